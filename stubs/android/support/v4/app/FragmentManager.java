// Stand-in for the Android support library FragmentManager: keeps the fragments of an activity (or
// of a parent fragment), runs their transactions and moves them through the host's lifecycle
// states, putting each fragment's view into its container view.
package android.support.v4.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity mActivity;
    private final Fragment mParent;
    /** Fragments that are added or detached, in the order they came. */
    final ArrayList<Fragment> mActive = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };
    private int mState = Fragment.INITIALIZING;
    private boolean mExecuting;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    FragmentActivity host() {
        return mParent != null ? mParent.mHost : mActivity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** The added fragments, in the order they were added. */
    public List<Fragment> getFragments() {
        List<Fragment> added = new ArrayList<>();
        for (Fragment f : mActive) {
            if (f.mAdded) {
                added.add(f);
            }
        }
        return added;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mActive.size() - 1; tag != null && i >= 0; i--) {
            if (tag.equals(mActive.get(i).mTag)) {
                return mActive.get(i);
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = mActive.size() - 1; i >= 0; i--) {
            if (mActive.get(i).mAdded && mActive.get(i).mContainerId == id) {
                return mActive.get(i);
            }
        }
        return null;
    }

    void enqueue(FragmentTransaction transaction) {
        mPending.add(transaction);
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
    }

    void executeNow(FragmentTransaction transaction) {
        run(transaction);
    }

    public boolean executePendingTransactions() {
        if (mExecuting) {
            return false;
        }
        boolean did = false;
        while (!mPending.isEmpty()) {
            run(mPending.remove(0));
            did = true;
        }
        return did;
    }

    private void run(FragmentTransaction t) {
        boolean was = mExecuting;
        mExecuting = true;
        try {
            for (FragmentTransaction.Op op : t.mOps) {
                Fragment f = op.fragment;
                switch (op.cmd) {
                    case FragmentTransaction.OP_REPLACE:
                        for (Fragment old : new ArrayList<>(mActive)) {
                            if (old.mAdded && old != f && old.mContainerId == f.mContainerId) {
                                remove(old);
                            }
                        }
                        add(f);
                        break;
                    case FragmentTransaction.OP_ADD:
                        add(f);
                        break;
                    case FragmentTransaction.OP_REMOVE:
                        remove(f);
                        break;
                    case FragmentTransaction.OP_HIDE:
                    case FragmentTransaction.OP_SHOW:
                        setHidden(f, op.cmd == FragmentTransaction.OP_HIDE);
                        break;
                    case FragmentTransaction.OP_DETACH:
                        if (!f.mDetached) {
                            f.mDetached = true;
                            f.mAdded = false;
                            moveToState(f, Math.min(mState, Fragment.CREATED));
                        }
                        break;
                    case FragmentTransaction.OP_ATTACH:
                        if (f.mDetached) {
                            f.mDetached = false;
                            f.mAdded = true;
                            moveToState(f, mState);
                        }
                        break;
                    default:
                        break;
                }
            }
        } finally {
            mExecuting = was;
        }
    }

    private void add(Fragment f) {
        if (f.mFragmentManager != null && f.mFragmentManager != this) {
            throw new IllegalStateException("Fragment already added to another manager: " + f);
        }
        if (!mActive.contains(f)) {
            mActive.add(f);
        } else if (f.mAdded) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        f.mFragmentManager = this;
        f.mAdded = true;
        f.mDetached = false;
        moveToState(f, mState);
    }

    private void remove(Fragment f) {
        f.mAdded = false;
        moveToState(f, Fragment.INITIALIZING);
        mActive.remove(f);
        f.mFragmentManager = null;
    }

    private void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden != hidden) {
            f.mHidden = hidden;
            if (f.mView != null) {
                f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
            f.onHiddenChanged(hidden);
        }
    }

    /** Moves this manager, and every fragment it keeps, to the given lifecycle state. */
    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f, f.mAdded ? state : Math.min(state, Fragment.CREATED));
        }
        if (state > Fragment.INITIALIZING) {
            executePendingTransactions();
        }
    }

    private void moveToState(Fragment f, int target) {
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mHost = host();
                    f.mParentFragment = mParent;
                    f.mState = Fragment.CREATED;
                    f.onAttach((Context) f.mHost);
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    createView(f);
                    f.mState = Fragment.ACTIVITY_CREATED;
                    f.onActivityCreated(null);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.mState = Fragment.STARTED;
                    f.onStart();
                    break;
                default:
                    f.mState = Fragment.RESUMED;
                    f.onResume();
                    break;
            }
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatch(f.mState);
            }
        }
        while (f.mState > target) {
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatch(f.mState - 1);
            }
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.mState = Fragment.STARTED;
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.mState = Fragment.ACTIVITY_CREATED;
                    f.onStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.mState = Fragment.CREATED;
                    f.onDestroyView();
                    if (f.mContainer != null && f.mView != null) {
                        f.mContainer.removeView(f.mView);
                    }
                    f.mView = null;
                    f.mContainer = null;
                    break;
                default:
                    f.mState = Fragment.INITIALIZING;
                    f.mChildFragmentManager = null;
                    f.onDestroy();
                    f.onDetach();
                    f.mHost = null;
                    f.mParentFragment = null;
                    break;
            }
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.mContainerId != 0) {
            View root = mParent != null ? mParent.mView : null;
            View found = root != null ? root.findViewById(f.mContainerId) : null;
            if (found == null) {
                found = f.mHost.findViewById(f.mContainerId);
            }
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(f.mContainerId) + " for fragment " + f);
            }
            container = (ViewGroup) found;
        }
        f.mContainer = container;
        f.mView = f.onCreateView(f.inflater(), container, null);
        if (f.mView != null) {
            if (container != null) {
                container.addView(f.mView);
            }
            if (f.mHidden) {
                f.mView.setVisibility(View.GONE);
            }
            f.onViewCreated(f.mView, null);
        }
    }
}
