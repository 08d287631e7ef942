/*
 * A form for creating a new shipping address or editing an existing one, chosen by whether an
 * addressListBean Parcelable extra was passed. CreateView wires the buttons and, in edit mode,
 * fills the fields and region ids from that bean. The region ids can also be replaced by a pick
 * from WannooRegionActivity, delivered through onActivityResult. Saving runs isNext to validate,
 * then isAddressAdd, which hides the keyboard and posts to either the add or the edit endpoint. On
 * code 0 the screen returns SkipResult.SUCCESS and closes, which the list screen checks before
 * refetching.
 */
package com.velnemex.mall.UI;

import android.content.Context;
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
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.WannooRegionActivity;
import com.velnemex.info.InfoMallAddress;
import com.velnemex.mall.R;

public class AddressEditActivity extends BaseActivity {
    private TextView textTitle, textCity, textSave;//标题、城市、保存按钮
    private EditText editName, editPhone, editAddress, editIDCard;//姓名、电话、地址、身份证
    /**
     * Null in add mode; when present it selects the edit endpoint and supplies the usad_id to
     * update.
     */
    private InfoMallAddress.AddressListBean addressListBean;
    private RadioButton radioDefault;
    /**
     * One of the three region ids, set from the edited bean or from the region picker, and sent as
     * province, city and prefecture.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    private View layoutDefault;

    //////////////////////////////////生命周期///////////////////////////////////////////////////////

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

        CreateView();//视图初始化
    }

    //判断填写内容是否合法
    private void isNext() {
        // The checks run in order and stop at the first failure, so only one field shows an error
        // at a time; trim makes whitespace-only input count as empty.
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

        if (TextUtils.isEmpty(provinceId) && TextUtils.isEmpty(cityId) && TextUtils.isEmpty(areaId)) {
            ToolsToast.showLongToast("省市区填写不完整");
            return;
        }

        // Reached only when every check above has passed.
        isAddressAdd();
    }

    /**
     * 隐藏键盘，并判断当前是新增地址还是编辑地址
     */
    private void isAddressAdd() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses editName's window token; any view in the same window shares that token.
        imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);

        if (addressListBean == null) {
            addressAdd();
        } else {
            addressEdit();
        }
    }

    //确认新增当前的地址
    private void addressAdd() {
        ToolsHttpMap param = new ToolsHttpMap();
        // The raw field text is sent untrimmed; validation trimmed it only to test for emptiness.
        param.put("username", editName.getText().toString());
        param.put("phone", editPhone.getText().toString());
        param.put("address", editAddress.getText().toString());
        param.put("idcard", editIDCard.getText().toString());
        param.put("province", provinceId);
        param.put("prefecture", areaId);
        param.put("city", cityId);
        // dft is "1" when the default box is checked and "2" otherwise.
        param.put("dft", radioDefault.isChecked() ? "1" : "2");
        ToolsHttp.post(this, "https://api.shop.example/Api/address/add", param, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (code == 0) {
                    ToolsToast.showLongToast("地址保存成功");
                    // This is the result the list screen tests with SkipResult.isSuccess before
                    // refetching.
                    setResult(SkipResult.SUCCESS);
                    finish();
                }
            }
        });
    }

    //确认编辑当前地址
    private void addressEdit() {
        ToolsHttpMap param = new ToolsHttpMap();
        // Sends the same fields as addressAdd plus usad_id, which names the stored address to
        // overwrite.
        param.put("usad_id", addressListBean.getAddress_id());
        param.put("username", editName.getText().toString());
        param.put("phone", editPhone.getText().toString());
        param.put("address", editAddress.getText().toString());
        param.put("idcard", editIDCard.getText().toString());
        param.put("province", provinceId);
        param.put("prefecture", areaId);
        param.put("city", cityId);
        param.put("dft", radioDefault.isChecked() ? "1" : "2");
        ToolsHttp.post(this, "https://api.shop.example/Api/address/edit", param, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (code == 0) {
                    ToolsToast.showLongToast("地址保存成功");
                    setResult(SkipResult.SUCCESS);
                    finish();
                }
            }
        });
    }

    private void CreateView() {
        // getParcelableExtra returns null when the extra was not passed, which is the add case
        // opened from the list's add button.
        addressListBean = getIntent().getParcelableExtra("addressListBean");
        textTitle = (TextView) findViewById(R.id.text_title);
        editName = (EditText) findViewById(R.id.edit_username);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editAddress = (EditText) findViewById(R.id.edit_address);
        editIDCard = (EditText) findViewById(R.id.edit_idcard);
        textCity = (TextView) findViewById(R.id.text_city);
        textSave = (TextView) findViewById(R.id.text_save);
        layoutDefault = findViewById(R.id.layout_set_default);
        radioDefault = (RadioButton) findViewById(R.id.radio_set_default);

        layoutDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row toggles the radio button, because tapping a checked RadioButton on
                // its own does not uncheck it.
                radioDefault.setChecked(!radioDefault.isChecked());
            }
        });
        textCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the region picker under ADDRESS_ADD; the chosen names and ids arrive in
                // onActivityResult.
                startActivityForResult(new Intent(AddressEditActivity.this, WannooRegionActivity.class), SkipRequest.ADDRESS_ADD);
            }
        });
        textSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNext();
            }
        });

        textTitle.setText(addressListBean == null ? "新增地址" : "编辑地址");//判断当前是否新增地址

        if (addressListBean != null) {
            //编辑地址，默认设置为当前地址信息
            editName.setText(addressListBean.getName());
            editIDCard.setText(addressListBean.getZip());
            editPhone.setText(addressListBean.getMobile());
            editAddress.setText(addressListBean.getAddress());
            // The label joins the three region names with no separator, the same way a picker
            // result is shown.
            textCity.setText(addressListBean.getProvince() + addressListBean.getCity() + addressListBean.getArea());
            // Prefilling the ids means an unchanged region is sent back as it was when saving.
            provinceId = addressListBean.getProvince_id();
            cityId = addressListBean.getCity_id();
            areaId = addressListBean.getArea_id();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (SkipRequest.ADDRESS_ADD == requestCode && SkipResult.isSuccess(resultCode)) {//城市选择器
            // The picker's result Intent carries an ExtraRegion under the key wannooData; its ids
            // replace any that came from the bean.
            ExtraRegion extraRegion = data.getParcelableExtra("wannooData");
            textCity.setText(extraRegion.getProvinceName() + extraRegion.getCityName() + extraRegion.getAreaName());
            provinceId = extraRegion.getProvinceId();
            areaId = extraRegion.getAreaId();
            cityId = extraRegion.getCityId();
        }
    }
}
