/*
 * Loads the POS menu page from the server, optionally shows its tip dialog, and builds one row per
 * menu entry into ln_index. A row's button shows a tip when the entry is disabled, opens the
 * entry's link, or, for the flmapply and flmbind routes, first asks the payment SDK for the user's
 * authentication state and opens a screen chosen from that state. Click handlers read mIndexPage1
 * at click time, and every activity result reloads it and rebuilds the rows.
 */
package com.velnemex.fulinm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socks.library.KLog;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.web.WebRoute;
import com.velnemex.fulinm.info.InfoPosIndex;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.SdkUserQuery;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.KeyUserQuery;

public class FlmPosIndexActivity extends BaseActivity {
    /**
     * Same object as this, kept so anonymous listeners can pass the activity as a Context.
     */
    private FlmPosIndexActivity mActivity;
    /**
     * Page data from the latest successful response; null until the first load completes, and read
     * both when rows are built and when a row is clicked.
     */
    private InfoPosIndex.Page1Bean mIndexPage1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_pos_index);
        mActivity = this;
        setTitleText("POS申领");
        initData();
    }

    private void initData() {
        ToolsHttp.postFlm(context, "https://api.example/Api/flm/idx", new HttpCallback<InfoPosIndex>() {
            @Override
            public void onSuccess(int code, String msg, InfoPosIndex posIndex) {
                mIndexPage1 = posIndex.getPage1();
                initToast();
                initViewData();
            }
        });
    }

    //提示
    private void initToast() {
        if (mIndexPage1.getshow_tip()) {
            ToolsDialog.showHintDialog(context, mIndexPage1.getload_tip());
        }
    }


    //设置数据
    private void initViewData() {
        LinearLayout lnIndex = (LinearLayout) findViewById(R.id.ln_index);
        // Cleared first because initData runs again after every activity result; without this each
        // reload would append a second copy of every row.
        lnIndex.removeAllViews();

        for (int i = 0; i < mIndexPage1.getMenus().size(); i++) {
            // Inflated against the container's parent with attachToRoot false, so layout params
            // are resolved but the row is attached only by addView below.
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.flm_item_pos_index,
                    (ViewGroup) lnIndex.getParent(), false);
           ImageView imgIcon = (ImageView) inflate.findViewById(R.id.img);
            Button button = (Button) inflate.findViewById(R.id.btn);
            TextView tvTag = (TextView) inflate.findViewById(R.id.tv_tag);

            // The tag view is hidden only on the final row, e.g. with three menus only the row at
            // index 2 loses it.
            if (i == mIndexPage1.getMenus().size() - 1) {
                tvTag.setVisibility(View.GONE);
            }
            // Hidden rows are still inflated and added, just set to GONE, so row indexes keep
            // matching menu positions.
            if (1 == mIndexPage1.getMenus().get(i).getHidden()) {
                inflate.setVisibility(View.GONE);
            } else {
                inflate.setVisibility(View.VISIBLE);
            }
            // Captured as finals so the click listener sees this row's values; 1 means disabled,
            // and any other value is treated as enabled.
            final int disable = mIndexPage1.getMenus().get(i).getDisable();
            final String tips = mIndexPage1.getMenus().get(i).getTips();
            if (1==disable) {
                button.setBackgroundResource(R.drawable.flm_btn_commit_circle_grey);
            }else{
                button.setBackgroundResource(R.drawable.flm_btn_commit_circle);
            }
            ToolsImage.loader(mActivity, mIndexPage1.getMenus().get(i).getIcon(), imgIcon);
            button.setText(mIndexPage1.getMenus().get(i).getBtnword());

            final int position = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1==disable){
                        // A disabled entry with an empty or null tip does nothing on click.
                        if (!TextUtils.isEmpty(tips)){
                            ToolsToast.showToast(tips);
                        }
                    }
                    else {
                        String route = WebRoute
                                .getRouteIdentify(mIndexPage1.getMenus().get(position).getLink_url());

                        // Only these two route identifiers go through the SDK state check; every
                        // other link opens directly.
                        if (TextUtils.equals("flmapply", route) || TextUtils.equals("flmbind", route)) {
                            gotoAuthRealBindTerminal(position);
                        } else {
                            ToolsSkip.toActivityByUrl(mActivity, mIndexPage1.getMenus().get(position).getLink_url());
                        }
                    }
                }
            });

            lnIndex.addView(inflate);

        }
    }


    /**
     * Queries the SDK for the user identified by the stored phone number and routes on the
     * returned authenFlag string; position selects which menu link to open when the state allows
     * going straight through.
     */
    private void gotoAuthRealBindTerminal(final int position) {

        PaySDK.net(SdkUserQuery.class)
                .phone(ToolsUser.getUserPhone())
                .excute(this, new ExcuteListener<KeyUserQuery>() {

                    @Override
                    public void onNext(TAG tag, KeyUserQuery data) {
                        // Read from the SDK singleton after the query; the real-name flag is only
                        // logged, while the bind-card flag decides case 3.
                        boolean flag = PaySDK.getInstance().isRealName();
                        boolean bindcard =PaySDK.getInstance().isBindCard();

                        KLog.e("用户信息查询成功，状态" + data.authenFlag());
                        KLog.e("realName:"+flag+"=="+"bindcard:"+bindcard);

                        // route by the SDK's authentication state
                        switch (data.authenFlag()) {
                            case "0":
                                startActivity(new Intent(mActivity, FlmAuthActivity.class));
                                break;
                            case "1":
                                startActivity(new Intent(mActivity, FlmManualRealAuthSecondActivity.class).putExtra("flag","auth"));
                                break;
                            case "2":
                                startActivity(new Intent(mActivity, FlmAuthenFlagStatusActivity.class));
                                break;
                            // Only this state opens the menu's own link, and only once a card is
                            // bound; otherwise the card binding screen comes first.
                            case "3":
                                if (!bindcard) {
                                    startActivity(new Intent(mActivity, FlmBindCreditActivity.class));
                                }else {
                                    ToolsSkip.toActivityByUrl(mActivity, mIndexPage1.getMenus().get(position).getLink_url());
                                }
                                break;
                            case "4":
                                startActivity(new Intent(mActivity, FlmAuthActivity.class));
                                break;
                            // State 5, like any value not listed, starts no activity.
                            case "5":
                                break;
                        }
                    }


                    @Override
                    public void onError(TAG tag, String code, String message) {
                        ToolsToast.showToast("用户信息查询失败，状态" + code);
                    }
                },false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning activity regardless of request or result code, so the menu is
        // rebuilt from fresh server data.
        initData();
    }
}
