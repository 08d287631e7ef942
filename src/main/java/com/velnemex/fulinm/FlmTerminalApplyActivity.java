/*
 * Registers a merchant in two server calls, then moves on to terminal binding. onCreate starts an
 * SDK query for the bound settlement card, which stores its result in mInfoSdkCardInfo, and then
 * wires up the views. The user picks a province and then a city in child screens, and
 * onActivityResult keeps their codes. Commit posts the city code to the register endpoint; only
 * after that succeeds does initCardInfo post the card details to the card-init endpoint, open
 * FlmBindTerminalActivity and close this screen. If the card query has not produced a result by
 * then, initCardInfo starts it again and the user has to commit again.
 */
package com.velnemex.fulinm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.fulinm.info.InfoFlmCity;
import com.velnemex.fulinm.info.InfoSdkCardInfo;
import com.velnemex.fulinm.listener.IExcuteListener;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.excute.SdkCardQuery;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.KeyCardQuery;

import org.json.JSONException;
import org.json.JSONObject;

public class FlmTerminalApplyActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous click listeners can pass it as the Context for new
     * Intents, where "this" would mean the listener itself.
     */
    private FlmTerminalApplyActivity mActivity;

    private LinearLayout mLnProvinces;
    private LinearLayout mLnCity;
    private TextView mTvProvinces;
    private TextView mTvCity;

    /**
     * Filled from the province screen's result; the city row refuses to open until it is set, and
     * its value is sent to the city list as "pcode".
     */
    private String mProvinceCode;
    /**
     * Set only when a city is picked, and sent as "area_code" by commit.
     */
    private String mCityCode;

    private String loadTip;
    private boolean showTip;

    /**
     * Written by the card query callback when a card is found, and read by initCardInfo after
     * registration succeeds.
     */
    private InfoSdkCardInfo mInfoSdkCardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flm_terminal_apply);
        mActivity = this;

        setTitleText("商户注册");
        // The card query starts first so it can finish while the user is still filling in the
        // form.
        getCardInfo();
        initView();
        // setListener relies on the views found in initView, so this order must not change.
        setListener();
    }

    public void getCardInfo() {

        PaySDK.net(SdkCardQuery.class).excute(this, new IExcuteListener<KeyCardQuery>() {
            @Override
            public void onNext(TAG tag, KeyCardQuery cardQuery) {
                // The listener may be called with other tags; only the card query result is used
                // here.
                if (TAG.CardQuery.equals(tag)) {
                    try {
                        // When no card is bound the user is only told so. mInfoSdkCardInfo stays
                        // null, and initCardInfo then stops after registration.
                        if (cardQuery.isEmpty()) {
                            ShowUtils.showToast("您尚未綁定結算卡！請綁定！");
                        } else {
                            // The card JSON is parsed, turned back into a string and mapped by
                            // Gson onto InfoSdkCardInfo; if parsing throws, the exception is only
                            // printed and the field keeps its old value.
                            JSONObject obj = new JSONObject(cardQuery.getJson());
                            Gson gson = new Gson();
                            mInfoSdkCardInfo = gson.fromJson(obj.toString(), InfoSdkCardInfo.class);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(TAG tag, String code, String message) {

            }
        });
    }


    private void setListener() {
        //选择省份
        mLnProvinces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen province comes back through onActivityResult under the PROVINCE
                // request code.
                startActivityForResult(new Intent(mActivity, FlmProvinceListActivity.class), SkipRequest.PROVINCE);
            }
        });
        //选择城市
        mLnCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // City choices depend on the province, so the city screen cannot open until a
                // province code exists.
                if (TextUtils.isEmpty(mProvinceCode)) {
                    ToolsToast.showToast("请先选择省份");
                    return;
                }
                Intent intent = new Intent(mActivity, FlmCityListActivity.class);
                intent.putExtra("pcode", mProvinceCode);
                startActivityForResult(intent, SkipRequest.CITY);
            }
        });

        //点击完成
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    //提交区域信息
    private void commit() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("area_code", mCityCode);
        ToolsHttp.postFlm(this, "https://api.example/Api/flm/register", map, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToolsToast.showToast(msg);
                // Card setup runs only after registration reports success, which makes these two
                // server calls strictly ordered.
                initCardInfo();

            }
        });
    }


    /**
     * Needs mInfoSdkCardInfo from getCardInfo. If the card query has not finished or found no
     * card, the user is told and the query is started again.
     */
    private void initCardInfo() {
        if (mInfoSdkCardInfo == null) {
            ToolsToast.showToast("未获取到结算卡信息");
            getCardInfo();
            return;
        }
        // Each card field from the SDK result is sent under the parameter name the card-init
        // endpoint expects.
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("acc_no",mInfoSdkCardInfo.getCardNo() );
        map.put("bank_id",mInfoSdkCardInfo.getBankId() );
        map.put("branch",mInfoSdkCardInfo.getBankBranchName() );
        map.put("bank_number",mInfoSdkCardInfo.getBankBranchId() );
        map.put("province_id",mInfoSdkCardInfo.getBankProvinceId() );
        map.put("city_id",mInfoSdkCardInfo.getBankCityId() );
        ToolsHttp.postFlm(context, "https://api.example/Api/flm/cardinit", map, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // finish closes this screen, so going back from terminal binding does not return
                // to this form.
                startActivity(new Intent(mActivity,FlmBindTerminalActivity.class));
                finish();

            }
        });
    }


    private void initView() {
        mTvProvinces = (TextView) findViewById(R.id.tv_provinces);
        mTvCity = (TextView) findViewById(R.id.tv_city);

        mLnProvinces = (LinearLayout) findViewById(R.id.ln_provinces);
        mLnCity = (LinearLayout) findViewById(R.id.ln_city);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra is read only when the request code matches and the child screen reported
        // success, so a cancelled pick changes nothing.
        if (SkipRequest.PROVINCE == requestCode && SkipResult.isSuccess(resultCode)) {
            InfoFlmCity.ListBean bean = (InfoFlmCity.ListBean) data.getSerializableExtra("wannooData");
            mTvProvinces.setText(bean.getName());

            // Stores the province code, which unlocks the city row for the next pick.
            mProvinceCode = bean.getCode();

        }

        if (SkipRequest.CITY == requestCode && SkipResult.isSuccess(resultCode)) {
            InfoFlmCity.ListBean bean = (InfoFlmCity.ListBean) data.getSerializableExtra("wannooData");
            mTvCity.setText(bean.getName());

            // Stores the city code that commit will send as area_code.
            mCityCode = bean.getCode();


        }

    }
}
