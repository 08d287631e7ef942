/*
 * Lets a merchant view and edit their shop profile (name, business hours, main business, address,
 * phone, industry) for the channel id passed in the intent, then submit it. Setup first fetches
 * the two-level industry list, and only when that arrives does it load the saved profile, so the
 * stored industry ids can be turned back into names from that list. The industry picker and the
 * hours picker each write to the screen and to shared fields (idList, mIndex1..mIndex4). confirm
 * reads those fields when it builds the submit request. A location-permission check and its result
 * handler re-trigger the address view once access is granted.
 */
package com.velnemex.earnings.certify;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.earnings.R;
import com.velnemex.earnings.dialog.RangePop;
import com.velnemex.earnings.dialog.TimePop;
import com.velnemex.earnings.info.jfmall.Bean;
import com.velnemex.earnings.info.jfmall.InfoShopInformation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家信息
 */
public class BusinessInformationActivity extends BaseActivity {

    private BusinessInformationActivity mActivity;
    private LinearLayout mParent;// 父容器
    private EditText     mEditName;// 店铺名称
    private EditText     mEditBusiness;// 主营业务
    private TextView     mEditAddress;// 店铺地址
    private EditText     mEditPhone;// 店铺电话
    private TextView     mEditTime;// 营业时间

    private RangePop mRangePop;
    private TextView mTvIndustry;
    /**
     * Top-level industries, each holding its child industries in its own bean list; filled only by
     * the response of getRangeData.
     */
    private List<Bean> mBeanList1 = new ArrayList<>();// 商家行业
    private String mId1;
    private String mId2;
    private String mChannelID;
    /**
     * The selected parent id and child id, in that order; getRangeIds joins them for submission,
     * and both the picker and the loaded profile replace it.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Wheel positions last chosen in the hours picker, passed back in so reopening it starts at
     * the previous choice.
     */
    private int mIndex1;
    private int mIndex2;
    private int mIndex3;
    private int mIndex4;

    private TimePop mTimePop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_information);
        mActivity = BusinessInformationActivity.this;
        setTitleText("商家信息");

        // Every request in this screen sends this value as chn_id, so it must be supplied by the
        // launching intent.
        mChannelID = getIntent().getStringExtra("channel_id");

        initView();

        // Only this call is made here; the profile request is chained from its callback so the
        // industry names are available when the profile arrives.
        getRangeData();
        setListener();
    }

    /**
     * 请求行业数据
     */
    private void getRangeData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("chn_id", mChannelID);
        ToolsHttp.post(BusinessInformationActivity.this, "http://oem.mall.example/Api/channelItem/mcc_list", map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                mBeanList1.clear();
                try {
                    JSONObject data0 = new JSONObject(data);
                    // The response nests everything under "list": key "1" holds the top-level
                    // industries, and each top-level id is also a key holding that industry's
                    // children, e.g.
                    // {"1":[{"id":"7","name":"Food"}],"7":[{"id":"71","name":"Cafe"}]}.
                    JSONObject dataObj = data0.optJSONObject("list");
                    JSONArray array = dataObj.optJSONArray("1");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");

                        Bean bean = new Bean();
                        bean.setId(id);
                        bean.setName(name);

                        // A top-level entry with no child array, or an empty one, is added without
                        // a child list.
                        JSONArray jsonArray = dataObj.optJSONArray(id);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<Bean> list = new ArrayList<>();
                            list.clear();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                Bean bean1 = new Bean();
                                bean1.setId(jsonArray.getJSONObject(j).getString("id"));
                                bean1.setName(jsonArray.getJSONObject(j).getString("name"));
                                list.add(bean1);
                            }
                            bean.setBeanList(list);
                        }
                        mBeanList1.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                getShopInfoData();

                // The picker listener is attached only after the list has loaded, so tapping the
                // industry field earlier does nothing.
                mTvIndustry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBeanList1 != null && mBeanList1.size() > 0) {
                            if (mRangePop != null) {
                                // A second tap while the popup is open is ignored rather than
                                // stacking another popup.
                                if (mRangePop.isShowing()) {
                                    return;
                                }
                            }
                            mRangePop = new RangePop(mActivity, mBeanList1, new RangePop.ITRangeListener() {
                                @Override
                                public void confirmClick(int index1, int index2) {
                                    // index1 selects the top-level industry and index2 selects a
                                    // child within it, so a choice of (0,0) on the sample above
                                    // shows "Food-Cafe" and stores ids 7 and 71.
                                    String name1 = mBeanList1.get(index1).getName();
                                    String name2 = mBeanList1.get(index1).getBeanList().get(index2).getName();
                                    mId1 = mBeanList1.get(index1).getId();
                                    mId2 = mBeanList1.get(index1).getBeanList().get(index2).getId();
                                    idList.clear();
                                    idList.add(mId1);
                                    idList.add(mId2);
                                    mTvIndustry.setText(name1 + "-" + name2);
                                }
                            });
                            mRangePop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
                        }
                    }
                });
            }
        });
    }

    /**
     * Joins idList with "|" and removes the trailing separator: ["7","71"] becomes "7|71|" and
     * then "7|71".
     */
    public String getRangeIds() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < idList.size(); i++) {
            stringBuffer.append(idList.get(i) + "|");
        }
        return stringBuffer.substring(0, stringBuffer.toString().length() - 1);
    }

    private void getShopInfoData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("code", "store");
        map.put("chn_id", mChannelID);

        // Asks for the stored "store" record of this channel, the same code that confirm submits
        // under.
        ToolsHttp.post(BusinessInformationActivity.this, "https://oem.mall.example/Api/channelItem/user_item_data", map, new HttpCallback<InfoShopInformation>() {
            @Override
            public void onSuccess(int code, String msg, InfoShopInformation infoShopInformation) {
                if(null==infoShopInformation){
                    return;
                }
                L.e("getShopInfoData" + infoShopInformation.getIndustry());
                String id1;
                String id2;
                // With no saved industry the method returns before any field is filled, so the
                // name, phone and other views stay empty too.
                if(TextUtils.isEmpty(infoShopInformation.getIndustry())){
                    return;
                }
                // Expects the saved value in the parent|child form that getRangeIds produces, and
                // takes its first two parts as the parent and child ids.
                String[] ids = infoShopInformation.getIndustry().split("\\|");
                L.e("getShopInfoData" + ids[0] + ids[1]);
                StringBuffer stringBuffer = new StringBuffer();
                id1 = "";
                id2 = "";
                for (int i = 0; i < ids.length; i++) {
                    id1 = ids[0];
                    id2 = ids[1];
                }
                idList.clear();
                idList.add(id1);
                idList.add(id2);
                // Builds the display label by searching every top-level entry for id1 (appending
                // "Name-") and every child list for id2 (appending the child name), giving
                // "Food-Cafe" for "7|71".
                for (int i = 0; i < mBeanList1.size(); i++) {
                    if (TextUtils.equals(id1, mBeanList1.get(i).getId())) {
                        stringBuffer.append(mBeanList1.get(i).getName() + "-");
                    }

                    for (int j = 0; j < mBeanList1.get(i).getBeanList().size(); j++) {
                        if (TextUtils.equals(id2, mBeanList1.get(i).getBeanList().get(j).getId())) {
                            stringBuffer.append(mBeanList1.get(i).getBeanList().get(j).getName());
                        }
                    }

                }
                L.e("getShopInfoData" + stringBuffer.toString());

                mEditName.setText(infoShopInformation.getName());
                mEditTime.setText(infoShopInformation.getService_time());//营业时间
                mEditBusiness.setText(infoShopInformation.getBusiness());//主营业务
                mEditAddress.setText(infoShopInformation.getAddress());
                mTvIndustry.setText(stringBuffer.toString());
                mEditPhone.setText(infoShopInformation.getPhone());
            }
        }, false);
    }

    private void setListener() {
        mEditTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hours field is tapped rather than typed into, so the keyboard is closed
                // before the picker opens.
                Tools.hideKeyboard(v);
                showTimePop();
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void showTimePop() {

        if (mTimePop != null && mTimePop.isShowing()) {
            return;
        }

        mTimePop = new TimePop(mActivity, mIndex1, mIndex2, mIndex3, mIndex4, new TimePop.ITTimeListener() {
            @Override
            public void confirmClick(String text1, String text2, String text3, String text4,int index1, int index2, int index3, int index4) {
                mIndex1 = index1;
                mIndex2 = index2;
                mIndex3 = index3;
                mIndex4 = index4;
                // Formats the four picker values as start-end, e.g. "09", "00", "18", "30" gives
                // "09:00-18:30".
                mEditTime.setText(text1 + ":" + text2 + "-" + text3 + ":" + text4);
            }
        });

        mTimePop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Checks each field in the order shown and stops at the first empty one with its own prompt;
     * only when all six are filled does it send the request.
     */
    private void confirm() {
        String name = mEditName.getText().toString().trim();//店铺名称
        String time = mEditTime.getText().toString().trim();//营业时间
        String business = mEditBusiness.getText().toString().trim();//主营业务
        String address = mEditAddress.getText().toString().trim();//店铺地址
        String phone = mEditPhone.getText().toString().trim();//店铺电话
        String industry = mTvIndustry.getText().toString().trim();//行业
        if (TextUtils.isEmpty(name)) {            ToolsToast.showToast("请输入店铺名称");
            return;
        }
        if (TextUtils.isEmpty(time)){
            ToolsToast.showToast("请输入营业时间");
            return;
        }
        if (TextUtils.isEmpty(business)) {
            ToolsToast.showToast("请输入主营业务");
            return;
        }
        if (TextUtils.isEmpty(address)){
            ToolsToast.showToast("请输入店铺地址");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToolsToast.showToast("请输入店铺电话");
            return;
        }

        if (TextUtils.isEmpty(industry)) {
            ToolsToast.showToast("请选择行业");
            return;
        }
        L.e("getRangeIds" + getRangeIds());
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("code", "store");
        // The profile goes as one JSON string in the "content" parameter, with the industry sent
        // as ids from idList and not as the displayed label.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("name",name);
        jsonObject.put("service_time", time);//营业时间
        jsonObject.put("business",business);
        jsonObject.put("address",address);
        jsonObject.put("phone",phone);
        jsonObject.put("industry", getRangeIds());
        map.put("content",jsonObject.toString());
        map.put("chn_id", mChannelID);
        ToolsHttp.post(mActivity, "https://oem.mall.example/Api/channelItem/item_commit", map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // The launching screen receives result code 555 only after the server accepts the
                // submission; on other outcomes this screen stays open.
                setResult(555);
                finish();
            }
        });

    }
    private void initView() {
        mParent = (LinearLayout) findViewById(R.id.linear_parent);
        mEditName = (EditText) findViewById(R.id.edit_name);
        mEditTime = (TextView) findViewById(R.id.edit_time);
        mEditBusiness = (EditText) findViewById(R.id.edit_business);
        mEditAddress = (TextView) findViewById(R.id.edit_address);
        mEditPhone = (EditText) findViewById(R.id.edit_phone);
        mTvIndustry = (TextView) findViewById(R.id.tv_industry);
    }

    /**
     * 是否有定位权限
     * true  有权限;false  没有权限
     */
    private boolean isGetPermission() {
        // Below API 23 permissions are granted at install, so only newer versions check and
        // request at runtime, using request code 123.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ToolsToast.showToast("需打开定位权限，请点击允许");
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
            return false;
        }
        return true;
    }

    /**
     * 选择权限监听，弹窗
     *
     * @param requestCode  权限请求码
     * @param permissions  权限
     * @param grantResults 权限授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to the 123 request made by isGetPermission are handled here.
        if (123 != requestCode) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Once granted, the address view is clicked again so the action that needed location
            // runs without another tap.
            mEditAddress.performClick();
        } else {
            // On denial the user may open the app's system settings to grant location by hand.
            ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用打开位置权限，无法定位。\n是否跳转应用权限设置界面？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToolsPermissionManagement.toSetting(context);
                }
            });
        }
    }
}
