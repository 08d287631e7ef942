// Stand-in for the Android support library Fragment: a piece of a screen that its FragmentManager
// attaches to a FragmentActivity and drives through the host's lifecycle.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    Fragment mParentFragment;
    Bundle mArguments;
    String mTag;
    int mContainerId;
    ViewGroup mContainer;
    View mView;
    boolean mAdded;
    boolean mDetached;
    boolean mHidden;

    public Fragment() {
    }

    /** Creates the named Fragment class through its public no-argument constructor. */
    public static Fragment instantiate(Context context, String fname) {
        return instantiate(context, fname, null);
    }

    public static Fragment instantiate(Context context, String fname, Bundle args) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass(fname);
            Fragment f = (Fragment) clazz.getConstructor().newInstance();
            if (args != null) {
                args.setClassLoader(f.getClass().getClassLoader());
                f.setArguments(args);
            }
            return f;
        } catch (Exception e) {
            throw new InstantiationException("Unable to instantiate fragment " + fname
                    + ": make sure class name exists, is public, and has an empty constructor that is public", e);
        }
    }

    public static class InstantiationException extends RuntimeException {
        public InstantiationException(String msg, Exception cause) {
            super(msg, cause);
        }
    }

    public void setArguments(Bundle args) {
        if (mState > INITIALIZING) {
            throw new IllegalStateException("Fragment already active");
        }
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    public final Resources getResources() {
        return requireActivity().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final LayoutInflater getLayoutInflater() {
        return inflater();
    }

    /** The inflater given to onCreateView: the host's, or (for a DialogFragment) its dialog's. */
    LayoutInflater inflater() {
        return requireActivity().getLayoutInflater();
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(mHost, this);
            mChildFragmentManager.dispatch(mState);
        }
        return mChildFragmentManager;
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public View getView() {
        return mView;
    }

    public final int getId() {
        return mContainerId;
    }

    public final String getTag() {
        return mTag;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isResumed() {
        return mState >= RESUMED;
    }

    public final boolean isHidden() {
        return mHidden;
    }

    public final boolean isVisible() {
        return isAdded() && !isHidden() && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    public void startActivity(Intent intent) {
        startActivity(intent, null);
    }

    public void startActivity(Intent intent, Bundle options) {
        requireActivity().startActivity(intent, options);
    }

    /** The result comes back to this fragment's onActivityResult through the host activity. */
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    /** Calls onAttach(Activity) too, as older fragments override that one. */
    public void onAttach(Context context) {
        if (mHost != null) {
            onAttach((Activity) mHost);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{')
                .append(Integer.toHexString(System.identityHashCode(this)));
        if (mContainerId != 0) {
            sb.append(" id=0x").append(Integer.toHexString(mContainerId));
        }
        if (mTag != null) {
            sb.append(' ').append(mTag);
        }
        return sb.append('}').toString();
    }
}
