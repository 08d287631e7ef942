/*
 * Collects business license details and submits them in one post. The start and end dates are
 * picked in CustomerEntityDialog, which is opened for a result with separate request codes. The
 * dialog's seconds timestamp is kept for the request and its date text is shown on screen. A
 * switch marks the license as long-term, which hides the end date and leaves it out of the
 * request. The license photo comes from the upload helper, and its id is sent only if an upload
 * finished.
 */
package com.callalio.customer.UI;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.customer.R;
import com.suke.widget.SwitchButton;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.statusbar.StatusbarColorUtils;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.upload.WannooUploadHelper;

public class CustomerEntityActivity extends BaseActivity {

    private View startDate;
    private View stopDate;
    /**
     * Display text of the last date the dialog returned; the start and end branches both overwrite
     * it.
     */
    private String date;
    /**
     * Seconds since the epoch as decimal strings from the dialog's "timeStamp" extra; each stays
     * null until its date is picked.
     */
    private String startTimeStamp;
    private String stopTimeStamp;
    private ImageView imagePhoto;
    private TextView buy9580BlStime;
    private TextView buy9580BlEtime;
    private TextView buy9580BlContact;
    private EditText buy9580BlNo;
    /**
     * Null until an upload succeeds; the submit then leaves out "blimg".
     */
    private InfoUpload infoUpload;
    /**
     * 1 when the long-term switch is on and 0 when it is off; it is sent as "blperiod" and decides
     * whether "bletime" is sent.
     */
    private int blPeriod = 0;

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
        setContentView(R.layout.activity_customer_entity);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(Color.parseColor("#0d2034"));
            StatusbarColorUtils.setBarDark(this, false);
        }
        initView();
    }

    private void initView() {
        buy9580BlNo = (EditText) findViewById(R.id.buy9580_bl_no);
        imagePhoto = (ImageView) findViewById(R.id.buy9580_bl_img);
        buy9580BlStime = (TextView) findViewById(R.id.buy9580_bl_s_time);
        buy9580BlEtime = (TextView) findViewById(R.id.buy9580_bl_e_time);
        buy9580BlContact = (TextView) findViewById(R.id.buy9580_bl_contact);
        startDate = findViewById(R.id.layout_start_date);
        stopDate = findViewById(R.id.layout_stop_date);
        findViewById(R.id.buy9580_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initCustomerEntity();
            }
        });
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two date rows open the same dialog; only the request code, START_ENTITY or
                // STOP_ENTITY, tells onActivityResult which field to fill.
                startActivityForResult(new Intent(context, CustomerEntityDialog.class), SkipRequest.START_ENTITY);
            }
        });
        stopDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, CustomerEntityDialog.class), SkipRequest.STOP_ENTITY);
            }
        });
        imagePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WannooUploadHelper.toUpload(CustomerEntityActivity.this);
            }
        });
        SwitchButton aSwitch = (SwitchButton) findViewById(R.id.buy9580_bl_period);
        // Starts unchecked, so blPeriod (0) and the visible end-date row agree with the switch.
        aSwitch.setChecked(false);
        aSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    blPeriod = 1;
                    stopDate.setVisibility(View.GONE);
                } else {
                    blPeriod = 0;
                    stopDate.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initCustomerEntity() {
        ToolsHttpMap httpMap = new ToolsHttpMap();
        // Long-term licenses send only the start time; otherwise both times are sent, for example
        // blstime "1600000000" and bletime "1700000000".
        if (1 == blPeriod) {
            httpMap.put("blstime", startTimeStamp);
        } else {
            httpMap.put("blstime", startTimeStamp);
            httpMap.put("bletime", stopTimeStamp);
        }
        httpMap.put("blperiod", blPeriod);
        // License number and contact are sent as whatever text the fields hold, including empty
        // strings.
        httpMap.put("blno", buy9580BlNo.getText().toString());
        httpMap.put("blcontact", buy9580BlContact.getText().toString());
        if (infoUpload != null) {
            httpMap.put("blimg", infoUpload.getImage_id());
        }
        ToolsHttp.post(this, "http://oem.store-api.example/Api/customer/entity", httpMap, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String message, Object o) {
                ToolsToast.showLongToast("上传成功。。。");
                setResult(SkipResult.CUSTOMER_ENTITY);
                finish();
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                super.onError(code, message, e);
                if (401001 == code) {
                    ToolsToast.showLongToast(message);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Upload results are checked first; the date branches need SkipResult.ENTITY, which the
        // dialog sets when its OK button is pressed.
        if (WannooUploadHelper.isUploadBack(requestCode) && SkipResult.isSuccess(resultCode)) {
            infoUpload = data.getParcelableExtra("wannooData");
            ToolsImage.loader(this, infoUpload.getImage_url(), imagePhoto);
        } else if (requestCode == SkipRequest.START_ENTITY && resultCode == SkipResult.ENTITY) {
            // The timestamp string is kept for the request, while the formatted date is only shown
            // on screen.
            startTimeStamp = data.getStringExtra("timeStamp");
            date = data.getStringExtra("date");
            buy9580BlStime.setText(date);
        } else if (requestCode == SkipRequest.STOP_ENTITY && resultCode == SkipResult.ENTITY) {
            stopTimeStamp = data.getStringExtra("timeStamp");
            date = data.getStringExtra("date");
            buy9580BlEtime.setText(date);
        }
    }
}
