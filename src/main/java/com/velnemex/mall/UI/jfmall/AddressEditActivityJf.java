/*
 * Form for creating or editing a points-mall delivery address. Given an "addressListBean"
 * parcelable extra, it prefills the fields and region ids and saves through the edit endpoint;
 * without it, it saves through the add endpoint. The region comes from WannooRegionActivity, whose
 * result sets the province, city and area ids. Saving runs isNext to validate, then isAddressAdd
 * to hide the keyboard and choose the endpoint. On code 0 the screen returns SkipResult.SUCCESS
 * and finishes, which makes the address list reload.
 */
package com.velnemex.mall.UI.jfmall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.WannooRegionActivity;
import com.velnemex.info.InfoMallAddress;
import com.velnemex.mall.R;

public class AddressEditActivityJf extends BaseActivity {

    private TextView textTitle;
    private View layoutDefault;
    private RadioButton radioDefault;

    private EditText editName;
    private EditText editPhone;
    private EditText editAddress;
    private EditText editIDCard;

    /**
     * The region ids are set either from the prefilled address or from the region picker. They are
     * sent as province, city and prefecture.
     */
    private String provinceId;
    private String cityId;
    private String areaId;

    private TextView textCity;
    private TextView textSave;
    /**
     * Null means add mode; non-null means edit mode, and this address supplies the usad_id.
     */
    private InfoMallAddress.AddressListBean addressListBean;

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
        setContentView(R.layout.activity_address_edit);
        CreateView();
    }

    /**
     * Stops at the first failing field and shows both a toast and a field error. The ID card field
     * is not checked, and fields are trimmed only for this check.
     */
    private void isNext() {
        if (TextUtils.isEmpty(editName.getText().toString().trim())) {
            ToolsToast.showLongToast("收货人姓名必须填写");
            editName.setError("收货人姓名必须填写");
            return;
        }

        if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
            ToolsToast.showLongToast("收货人手机号必须填写");
            editPhone.setError("收货人手机号必须填写");
            return;
        }

        if (TextUtils.isEmpty(editAddress.getText().toString().trim())) {
            ToolsToast.showLongToast("详细地址必须填写");
            editAddress.setError("详细地址必须填写");
            return;
        }

        // Rejects only when all three ids are empty, so a single set id lets the save continue.
        if (TextUtils.isEmpty(provinceId) && TextUtils.isEmpty(cityId) && TextUtils.isEmpty(areaId)) {
            ToolsToast.showLongToast("省市区填写不完整");
            return;
        }

        isAddressAdd();
    }

    private void isAddressAdd() {
        // Hides the keyboard using editName's window token before either request is sent.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
        if (addressListBean == null) {
            addressAdd();
        } else {
            addressEdit();
        }
    }

    private void addressAdd() {
        ToolsHttpMapJf map = new ToolsHttpMapJf();
        map.put("username", editName.getText().toString());
        map.put("phone",    editPhone.getText().toString());
        map.put("address",  editAddress.getText().toString());
        map.put("idcard",   editIDCard.getText().toString());
        map.put("province", provinceId);
        // The area id is sent under the key "prefecture".
        map.put("prefecture", areaId);
        map.put("city", cityId);
        // "1" marks the address as default, "2" marks it as not default.
        map.put("dft", radioDefault.isChecked() ? "1" : "2");
        ToolsHttpJf.post(this, "https://points.shop.example/api/address/add", map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                // Any code other than 0 keeps the screen open with the entered data.
                if (code == 0) {
                    ToolsToast.showLongToast("地址保存成功");
                    setResult(SkipResult.SUCCESS);
                    finish();
                }
            }
        });
    }

    private void addressEdit() {
        ToolsHttpMapJf map = new ToolsHttpMapJf();
        // Same fields as addressAdd plus the existing address id, so the server updates that
        // address instead of creating one.
        map.put("usad_id",  addressListBean.getAddress_id());
        map.put("username", editName.getText().toString());
        map.put("phone",    editPhone.getText().toString());
        map.put("address",  editAddress.getText().toString());
        map.put("idcard",   editIDCard.getText().toString());
        map.put("province", provinceId);
        map.put("prefecture", areaId);
        map.put("city", cityId);
        map.put("dft", radioDefault.isChecked() ? "1" : "2");
        ToolsHttpJf.post(this, "https://points.shop.example/api/address/edit", map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                if (code == 0) {
                    ToolsToast.showLongToast("地址保存成功");
                    setResult(SkipResult.SUCCESS);
                    finish();
                }
            }
        });
    }

    private void CreateView() {
        // Null when the screen is opened without the extra, as the add button does.
        addressListBean = getIntent().getParcelableExtra("addressListBean");
        textTitle = (TextView) findViewById(R.id.text_title);

        editName        = (EditText) findViewById(R.id.edit_username);
        editPhone       = (EditText) findViewById(R.id.edit_phone);
        editAddress     = (EditText) findViewById(R.id.edit_address);
        editIDCard      = (EditText) findViewById(R.id.edit_idcard);
        textCity        = (TextView) findViewById(R.id.text_city);
        textSave        = (TextView) findViewById(R.id.text_save);
        layoutDefault   = findViewById(R.id.layout_set_default);
        radioDefault    = (RadioButton) findViewById(R.id.radio_set_default);

        // The whole row toggles the radio, so a tap anywhere on it flips the default choice.
        layoutDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioDefault.setChecked(!radioDefault.isChecked());
            }
        });
        textCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses ADDRESS_ADD as the request code, which onActivityResult checks before
                // reading the region.
                startActivityForResult(new Intent(AddressEditActivityJf.this, WannooRegionActivity.class), SkipRequest.ADDRESS_ADD);
            }
        });
        textSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNext();
            }
        });
        // When editing, the radio starts from the address's own default flag, so saving without
        // touching it keeps that status.
        textTitle.setText(addressListBean == null ? "新增地址" : "编辑地址");
        if (addressListBean != null) {
            editName.setText(addressListBean.getName());
            editIDCard.setText(addressListBean.getZip());
            editPhone.setText(addressListBean.getMobile());
            editAddress.setText(addressListBean.getAddress());
            // Names are joined with no separator, for display only; the ids below are what get
            // sent.
            textCity.setText(addressListBean.getProvince() + addressListBean.getCity() + addressListBean.getArea());
            provinceId = addressListBean.getProvince_id();
            cityId = addressListBean.getCity_id();
            areaId = addressListBean.getArea_id();
            radioDefault.setChecked("1".equals(addressListBean.getIs_default_address()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (SkipRequest.ADDRESS_ADD == requestCode) {
            if (SkipResult.isSuccess(resultCode)) {
                // The "wannooData" extra carries the chosen region's names and ids.
                ExtraRegion wannooData = data.getParcelableExtra("wannooData");
                textCity.setText(wannooData.getProvinceName() + wannooData.getCityName() + wannooData.getAreaName());
                // These replace any prefilled ids, so a later save sends the newly picked region.
                provinceId = wannooData.getProvinceId();
                areaId = wannooData.getAreaId();
                cityId = wannooData.getCityId();
            }
        }
    }
}
