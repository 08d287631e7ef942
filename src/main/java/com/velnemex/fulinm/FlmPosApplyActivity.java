package com.velnemex.fulinm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.user.WannooRegionActivity;
import com.velnemex.info.InfoPayway;

import java.io.Serializable;
import java.util.List;

/**
 * 机具申请：填写收货人和地址，提交申请后在 FlmPayDialog 里支付（结果码 523 为已支付）
 */
public class FlmPosApplyActivity extends BaseActivity {
    private EditText mEdName;
    private EditText mEdPhone;
    private EditText mEdAddress;
    private TextView mTvCity;
    private ExtraRegion mRegion = new ExtraRegion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_pos_apply);
        setTitleText("机具申请");
        mEdName = (EditText) findViewById(R.id.edit_name);
        mEdPhone = (EditText) findViewById(R.id.edit_phone);
        mEdAddress = (EditText) findViewById(R.id.edit_address);
        mTvCity = (TextView) findViewById(R.id.text_city);
        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(FlmPosApplyActivity.this, WannooRegionActivity.class), SkipRequest.ADDRESS_ADD);
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    private void apply() {
        final String name = mEdName.getText().toString().trim();
        final String phone = mEdPhone.getText().toString().trim();
        final String address = mEdAddress.getText().toString().trim();
        final ExtraRegion region = mRegion;
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("username", name);
        map.put("phone", phone);
        map.put("province", region.getProvinceId());
        map.put("city", region.getCityId());
        map.put("prefecture", region.getAreaId());
        map.put("address", address);
        ToolsHttp.postFlm(context, "https://api.example/Api/flm/applymach", map, new HttpCallback<List<InfoPayway>>() {
            @Override
            public void onSuccess(int code, String msg, List<InfoPayway> payway) {
                Intent intent = new Intent();
                intent.setClassName(Tools.getApplicationId(), "com.callalio.pay.UI.FlmPayDialog");
                intent.putExtra("pay_way", (Serializable) payway);
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                intent.putExtra("province", region.getProvinceId());
                intent.putExtra("city", region.getCityId());
                intent.putExtra("prefecture", region.getAreaId());
                intent.putExtra("addressDetail", address);
                startActivityForResult(intent, 9944);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SkipRequest.ADDRESS_ADD == requestCode && SkipResult.isSuccess(resultCode)) {
            mRegion = data.getParcelableExtra("wannooData");
            mTvCity.setText(mRegion.getProvinceName() + mRegion.getCityName() + mRegion.getAreaName());
        }
        // 已支付
        if (9944 == requestCode && SkipResult.isSuccess(resultCode)) {
            finish();
        }
    }
}
