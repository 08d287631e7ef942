/*
 * Base screen for the credit-card lists. onCreate inflates the subclass layout, builds its views,
 * then loads the card list from the credit index endpoint. On each successful response an approval
 * dialog builder is created. If that dialog shows, the list is withheld, and the dialog's first
 * button closes it and backs out of the screen. Otherwise the list goes to the subclass's setData.
 * Login, approval, success and BACK results arriving in onActivityResult all reload the list, so
 * subclasses only supply a layout, their views and the rendering.
 */
package com.velnemex.mine.activity.credit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.dialog.approve.ApproveHelper;
import com.velnemex.base.tools.dialog.approve.DialogApprove;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.info.InfoMineCredit;

import java.util.List;

abstract class MineCreditBaseActivity extends BaseActivity {

    /**
     * Kept so the anonymous HTTP callback can pass the activity to DialogApprove.Builder, because
     * `this` inside the callback is the callback.
     */
    MineCreditBaseActivity thisActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so that findViewById calls in subclasses find
        // their views.
        setContentView(setLayoutId());

        initView();
        initData();
    }

    protected void initData() {
        L.e("Approve" + ToolsUser.getUserAuth());
        // The request is asynchronous and setData is only reached from this success callback, so a
        // subclass must build its adapter in initView, which runs earlier.
        ToolsHttp.post(context, "https://api.example/Api/credit/index", new HttpCallback<List<InfoMineCredit>>() {

            @Override
            public void onSuccess(int statusCode, String message, List<InfoMineCredit> array) {
                // A new builder is made for each response and kept in mBuilder so the button
                // listener can cancel that same dialog.
                mBuilder = new DialogApprove.Builder(thisActivity);
                mBuilder.setBtn0ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBuilder.cancelDialog();
                        onBackPressed();
                    }
                });
                // A true result from show() means the approval dialog is on screen, and the list
                // is then not rendered.
                if (mBuilder.show()) {
                    return;
                }

                setData(array);
            }
        });
    }

    abstract int setLayoutId();

    abstract void initView();

    abstract void setData(List<InfoMineCredit> array);

    private DialogApprove.Builder mBuilder;

    /**
     * 跳转添加信用卡
     */
    protected void toAddCredit() {
        // Request code 299. A success result from the add screen falls into the isSuccess branch
        // of onActivityResult and reloads the list.
        startActivityForResult(new Intent(context, MineCreditAddActivity.class), 299);
    }

    /* **********************************************************************************************
     * @Override
     * **********************************************************************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            L.e("Approve" + ToolsUser.getUserAuth());
            initData();
        } else if (ApproveHelper.isApproveSuccess(requestCode, resultCode)) {
            L.e("Approve" + ToolsUser.getUserAuth());
            initData();
            // Only the approval branch reports SUCCESS back to whoever started this screen. The
            // other branches just reload.
            setResult(SkipResult.SUCCESS);
        } else if (SkipResult.isSuccess(resultCode)) {
            L.e("Approve" + ToolsUser.getUserAuth());
            initData();
        } else if (resultCode == SkipResult.BACK) {
            initData();
        }
    }

}
