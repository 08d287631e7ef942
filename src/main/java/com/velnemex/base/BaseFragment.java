/*
 * Base fragment that inflates its layout once and caches it, so later onCreateView calls return
 * the same view and init runs only on that first inflation. If the layout has the shared message
 * button it opens the message screen, and a hint view shows while BaseApplication reports unread
 * messages, refreshed on each resume while not hidden. It also uses BaseActivity's slide
 * transitions and swipe colour, and gives subclasses finish and setResult that act on the host
 * activity.
 */
package com.velnemex.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.base.tools.Tools;
import com.velnemex.base.user.message.WannooMessageHelper;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected View inflate;
    private View mMessageHint;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // context is refreshed on every call, while the cached layout is reused so anything set up
        // in init survives the view being recreated.
        context = getActivity();
        if (inflate == null) {
            inflate = inflater.inflate(getLayoutId(), container, false);
            // init runs before initMessageView, so subclasses may call findViewById in init, but
            // mMessageHint is still null there.
            init();
            initMessageView();
        }
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            getUnreadMessage();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    /**
     * Searches the cached layout and casts to the type the caller expects, so a mismatch fails
     * with ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(@IdRes int viewId) {
        return (T) inflate.findViewById(viewId);
    }

    //  获取消息View
    private void initMessageView() {
        // Without wannoo_fragment_message, findViewById returns null and setOnClickListener
        // throws; the catch leaves mMessageHint null, which turns off the unread-hint logic.
        try {
            inflate.findViewById(R.id.wannoo_fragment_message).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toMessage();
                        }
                    }
            );
            mMessageHint = inflate.findViewById(R.id.wannoo_fragment_message_hint);
        } catch (Exception e) {
            //  没有消息按钮，啥也不干
        }
    }

    //  跳转消息页
    protected void toMessage() {
        WannooMessageHelper.toMessage(this);
        // Hides the hint at once when messages are opened; the stored unread count is left
        // unchanged.
        if (null != mMessageHint) {
            mMessageHint.setVisibility(View.INVISIBLE);
        }
    }

    //  获取未读消息数量
    protected void getUnreadMessage() {
        // Returns early when there is no hint view or no logged-in user, leaving the hint as it
        // was.
        if (null == mMessageHint) {
            return;
        }
        if (!Tools.isLogin()) {
            return;
        }
        int unRead = BaseApplication.getUnread();
        mMessageHint.setVisibility(unRead > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    //  初始化下拉刷新
    protected SwipeRefreshLayout initSwipe(@IdRes int id) {
        return initSwipe(inflate, id);
    }

    //  初始化下拉刷新
    protected SwipeRefreshLayout initSwipe(View view, @IdRes int id) {
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view.findViewById(id);
        swipeRefresh.setColorSchemeResources(R.color.wannoo_theme);
        return swipeRefresh;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applies the same slide-in pair as BaseActivity through the host activity.
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * If you want  isolation the finish
     */
    protected void finish() {
        // Any exception here, such as from having no host activity, is logged instead of thrown.
        try {
            getActivity().finish();
        } catch (Exception e) {
            Log.e("wannoo", "通过片段关闭界面异常", e);
        }
    }

    /**
     * If you want  isolation the setResult
     */
    protected void setResult(int resultCode) {
        try {
            getActivity().setResult(resultCode);
        } catch (Exception e) {
            Log.e("wannoo", "通过片段返回标识异常", e);
        }
    }
}
