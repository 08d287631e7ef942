// Stand-in for the Android support library FragmentTransaction: a list of add / replace / remove /
// hide / show / attach / detach steps that its FragmentManager runs on commit.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_HIDE = 4;
    static final int OP_SHOW = 5;
    static final int OP_DETACH = 6;
    static final int OP_ATTACH = 7;

    static final class Op {
        final int cmd;
        final Fragment fragment;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final ArrayList<Op> mOps = new ArrayList<>();
    private final FragmentManager mManager;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(OP_ADD, 0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(OP_ADD, containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return add(OP_ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        return add(OP_REPLACE, containerViewId, fragment, tag);
    }

    private FragmentTransaction add(int cmd, int containerViewId, Fragment fragment, String tag) {
        if (tag != null) {
            if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment);
            }
            fragment.mTag = tag;
        }
        if (containerViewId != 0) {
            if (fragment.mContainerId != 0 && fragment.mContainerId != containerViewId) {
                throw new IllegalStateException("Can't change container ID of fragment " + fragment);
            }
            fragment.mContainerId = containerViewId;
        }
        return op(cmd, fragment);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(OP_REMOVE, fragment);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(OP_HIDE, fragment);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(OP_SHOW, fragment);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(OP_DETACH, fragment);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(OP_ATTACH, fragment);
    }

    private FragmentTransaction op(int cmd, Fragment fragment) {
        mOps.add(new Op(cmd, fragment));
        return this;
    }

    public boolean isEmpty() {
        return mOps.isEmpty();
    }

    /** Runs on the main looper (or at the host's next lifecycle step, whichever comes first). */
    public int commit() {
        checkOnce();
        mManager.enqueue(this);
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    /** Runs at once. */
    public void commitNow() {
        checkOnce();
        mManager.executeNow(this);
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }

    private void checkOnce() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
    }
}
