/*
 * Shows details for one team member, whose id arrives as the "wannooData" intent extra; a missing
 * id shows an error and finishes. onCreate binds the views in initView, then initData posts the
 * uid and fills them from the response. The three invite counts become buttons to the member's
 * juniors only when the response reports direct juniors; otherwise their arrows are hidden. The
 * top button opens either MineGradeFriendsActivity on builds where AppName.isJFmall() is true, or
 * the member's QR code otherwise. Returning from MineGradeFriendsActivity reloads the data.
 */
package com.velnemex.mine.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsPhone;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mine.R;
import com.velnemex.mine.activity.grade.MineGradeFriendsActivity;
import com.velnemex.mine.info.InfoMineTeamDetails;

/**
 * 团队详情
 *
 * 我的团队具体信息（POST）
 *
 * uid	:	会员id
 */
public class MineTeamDetailsActivity extends BaseActivity {

    /** 从上个页面点击的，将要进入的实例的id */
    private String userID;

    /**
     * Filled by each initData response.
     */
    private ImageView userImage;
    private TextView userName;
    private ImageView gradeImage;
    private TextView gradeName;

    private TextView userPhone;
    private TextView userTime;
    private TextView userAuth;
    private TextView money0;
    private TextView money1;

    /**
     * Passed to the junior screen; null until the first response.
     */
    private String userNickname;

    /** 用户微信二维码 */
    private String userQrcode;

    /** 点击查看下级的按钮 */
    private int numberBtnIds[] = {
            R.id.wannoo_mine_team_details_number0_btn,
            R.id.wannoo_mine_team_details_number1_btn,
            R.id.wannoo_mine_team_details_number2_btn,
    };
    /** 显示下级数量 */
    private int numberIds[] = {
            R.id.wannoo_mine_team_details_number0,
            R.id.wannoo_mine_team_details_number1,
            R.id.wannoo_mine_team_details_number2,
    };
    /** 当没有直接下级时候，不显示该箭头 */
    private int numberArrowIds[] = {
            R.id.wannoo_mine_team_details_number0_arrow,
            R.id.wannoo_mine_team_details_number1_arrow,
            R.id.wannoo_mine_team_details_number2_arrow,
    };

    /**
     * Index i refers to the same count in numberBtnIds, numberIds, numberArrowIds and numberText:
     * 0 total, 1 today, 2 month.
     */
    private TextView numberText[] = new TextView[numberIds.length];

    private View.OnClickListener numberClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // Falls back to position 0 if the clicked view matches none of the button ids.
            int pos = 0;
            for (int index = 0, length = numberBtnIds.length; index < length; index++) {
                if (id == numberBtnIds[index]) {
                    pos = index;
                    break;
                }
            }

            ExtraMineTeamJunior extra = new ExtraMineTeamJunior();
            extra.setUserName(userNickname);
            extra.setUserId(userID);
            // Sends the count the label shows, trimmed.
            extra.setNumber(numberText[pos].getText().toString().trim());
            // 时间类型为按钮位置加一
            extra.setTime(pos + 1);
            // For example, the second button (pos 1) sends time 2.
            MineTeamHelper.toTeamJuniorActivity(context, extra);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();

        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wannoo_activity_mine_team_details);

        // An empty or missing id both end the screen before any view is bound.
        userID = getIntent().getStringExtra("wannooData");
        if (TextUtils.isEmpty(userID)) {
            showDataErrorMustFinish();
            return;
        }

        // Views must exist before the request, since onSuccess writes into them.
        initView();
        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("uid", userID);

        ToolsHttp.post(context, "http://oem.mall.example/Api/user/detail", map,
                new HttpCallback<InfoMineTeamDetails>() {
                    @Override
                    public void onSuccess(int ret, String msg, InfoMineTeamDetails info) {

                        ToolsImage.loaderCircle(context, info.getUser_headimgurl(), userImage);
                        userNickname = info.getUser_nickname();
                        userName.setText(userNickname);
                        ToolsImage.loader(context, info.getUser_level_logo(), gradeImage);
                        gradeName.setText(info.getUser_level_name());

                        userPhone.setText(info.getUser_phone());
                        userTime.setText(info.getUser_register_time());
                        userAuth.setText(info.getUser_auth_status());
                        money0.setText(info.getTotal_trade_amount());
                        money1.setText(info.getTotal_brokerage_amount());

                        userQrcode = info.getUser_wechat_qrcode();

                        // Index 0 shows the total, 1 today, and any later index the month count.
                        for (int i = 0, length = numberText.length; i < length; i++) {
                            numberText[i].setText(
                                    i == 0 ? info.getTotal_invite() :
                                            i == 1 ? info.getToday_invite() :
                                                    info.getMonth_invite()
                            );
                        }

                        //有直接下级时可点击查看，否则隐藏箭头
                        boolean isFirstChild = info.getFirst_child();
                        // Click listeners are attached only when direct juniors exist, so the
                        // counts stay inert otherwise.
                        if (isFirstChild) {
                            for (int id : numberBtnIds) {
                                findViewById(id).setOnClickListener(numberClick);
                            }
                        } else {
                            for (int id : numberArrowIds) {
                                findViewById(id).setVisibility(View.GONE);
                            }
                        }



                    }
                });

    }

    private void initView() {
        setTitleText("客户详情");

        findViewById(R.id.wannoo_mine_team_details_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On these builds the displayed phone goes to MineGradeFriendsActivity with
                // request code 299. Otherwise the QR code is shown, which is null until data has
                // loaded.
                if ( AppName.isJFmall() ) {
                    //直接跳转
                    String phone = userPhone.getText().toString();
                    startActivityForResult(new Intent(MineTeamDetailsActivity.this,
                            MineGradeFriendsActivity.class).putExtra("phone",phone), 299);
                }  else {

                    MineTeamHelper.toQrcodeActivity(context, userQrcode);
                }
            }
        });

        userImage = (ImageView) findViewById(R.id.wannoo_mine_team_details_image);
        userName = (TextView) findViewById(R.id.wannoo_mine_team_details_name);
        gradeImage = (ImageView) findViewById(R.id.wannoo_mine_team_details_grade_image);
        gradeName = (TextView) findViewById(R.id.wannoo_mine_team_details_grade_text);

        userPhone = (TextView) findViewById(R.id.wannoo_mine_team_details_phone);
        // Dials whatever number the label currently shows.
        userPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打电话
                ToolsPhone.toPhoneActivity(context, userPhone.getText().toString());
            }
        });
        userTime = (TextView) findViewById(R.id.wannoo_mine_team_details_time);
        userAuth = (TextView) findViewById(R.id.wannoo_mine_team_details_auth);

        // numberText is filled in the same order as numberIds, which the click handler and
        // initData rely on.
        for (int i = 0, length = numberIds.length; i < length; i++) {
            numberText[i] = (TextView) findViewById(numberIds[i]);
        }

        money0 = (TextView) findViewById(R.id.wannoo_mine_team_details_money0);
        money1 = (TextView) findViewById(R.id.wannoo_mine_team_details_money1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 299 matches the request code used for MineGradeFriendsActivity; data reloads whatever
        // resultCode comes back.
        if (requestCode == 299){
            //返回后重新加载数据
            initData();
        }

    }
}
