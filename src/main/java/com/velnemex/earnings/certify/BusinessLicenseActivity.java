/*
 * Collects business-license details for one channel and submits them. On creation it fetches any
 * saved license record to prefill the form, and loads the business-scope category tree that the
 * scope picker uses. A photo upload returns through onActivityResult, which stores the image id
 * and asks the server to read the license by OCR, filling the text fields. confirmNext checks that
 * the image id and every field are non-empty, posts them as one JSON string, and finishes with
 * result code 111. All three requests send the channel id taken from the launching intent.
 */
package com.velnemex.earnings.certify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.earnings.R;
import com.velnemex.earnings.dialog.RangePop;
import com.velnemex.earnings.info.jfmall.Bean;
import com.velnemex.earnings.info.jfmall.InfoBusiness;
import com.velnemex.earnings.info.jfmall.InfoOCR;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营业执照
 */

public class BusinessLicenseActivity extends BaseActivity {

    /**
     * Kept so the anonymous callbacks below can pass this activity as the context.
     */
    private BusinessLicenseActivity mActivity;   // 本类
    /**
     * Read once from the "channel_id" extra and sent as chn_id with every request; it stays null
     * if the extra is absent.
     */
    private String mChannelID;   // 当前通道id
    /**
     * Id of the license photo, set either from the saved record or from a fresh upload;
     * confirmNext refuses to submit while it is empty.
     */
    private String mImage_id;

    private ImageView mImgYYZZ;// 营业执照
    private ImageView mImgYYZZPhoto;// 营业执照拍照
    private FrameLayout mFlyyzz;// 营业执照（本地拍照，上传）
    private TextView mTvStartTime;//营业注册时间
    private TextView mTvEndTime;//营业执照结束时间
    private TextView mTvConfirm;//确认下一步
    private EditText mCompanyName;//公司名称
    private EditText mNum;//注册号
    private EditText mPerson;//法人
    private EditText mEditRange;  // 选择经营范围
    /**
     * Held so that a tap while the popup is already showing does not open a second one.
     */
    private RangePop mRangePop;

    /**
     * Top-level scope categories, each holding its child categories; the two indices returned by
     * the popup index into this list and then into a child list.
     */
    private List<Bean> mBeanList1 = new ArrayList<>();
    /**
     * Anchor view for showing the scope popup at the bottom of the screen.
     */
    private LinearLayout mLinearParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_license);
        mActivity = this;
        // Must be read before the two requests below, since both send it.
        mChannelID = getIntent().getStringExtra("channel_id");

        setTitleText("营业执照");

        // Views must be bound first, because the request callbacks and the listeners all write to
        // them.
        initView();// 初始化
        getBusinessData();//请求网络
        getRangeData();// 经营范围
        setListener();//点击事件
    }

    /**
     * Loads the saved "yyzz" item for this channel. With no data only the placeholder images are
     * set; otherwise every field is filled and mImage_id is set, so the user can confirm without
     * uploading again.
     */
    private void getBusinessData() {
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("code", "yyzz");//上传类型
        params.put("chn_id", mChannelID);// 通道ID

        ToolsHttp.post(this, "https://oem.shop.example/Api/channelItem/user_item_data", params, new HttpCallback<InfoBusiness>() {
            @Override
            public void onSuccess(int errno, String error, InfoBusiness data) {
                if (data == null) {
                    mImgYYZZ.setImageResource(R.drawable.certify);
                    mImgYYZZPhoto.setImageResource(R.drawable.take_photo_certify);
                } else {
                    // Concatenating with an empty string turns the image id into a String,
                    // whatever type the getter returns.
                    mImage_id = data.getLicense_photo().getImg_id() + "";
                    mImgYYZZPhoto.setImageResource(R.drawable.re_upload);
                    ToolsImage.loader(mActivity, data.getLicense_photo().getImg_url(), mImgYYZZ);
                    mNum.setText(data.getXydmz());
                    mTvStartTime.setText(data.getLicense_start());
                    mTvEndTime.setText(data.getLicense_end());
                    mPerson.setText(data.getCorporation());
                    mCompanyName.setText(data.getCompany_name());
                    mEditRange.setText(data.getCategory());
                }
            }
        });

    }

    /**
     * The "list" object maps a parent id to its child array. Key "1" holds the top-level
     * categories, and each top-level id is then used as the key for its children; for example a
     * top-level entry with id "12" takes its children from list["12"].
     */
    private void getRangeData() {

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("chn_id", mChannelID);// 通道ID
        ToolsHttp.post(this, "https://oem.shop.example/Api/channelItem/mcc_list", params, new HttpCallbackNull() {
            @Override
            public void onSuccess(int errno, String error, String data) {
                // Cleared first so a repeated response replaces the tree instead of appending to
                // it.
                mBeanList1.clear();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonObjectList = jsonObject.optJSONObject("list");
                    JSONArray jsonArray = jsonObjectList.optJSONArray("1");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String name = object.getString("name");
                        Bean bean = new Bean();
                        bean.setId(id);
                        bean.setName(name);
                        // optJSONArray gives null for a missing key, so a category with no entry
                        // under its id gets no child list.
                        JSONArray jsonArray1 = jsonObjectList.optJSONArray(id);
                        if (jsonArray1 != null && jsonArray1.length() > 0) {
                            List<Bean> beanList = new ArrayList<>();
                            beanList.clear();
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                Bean bean2 = new Bean();
                                bean2.setId(jsonArray1.getJSONObject(j).getString("id"));
                                bean2.setName(jsonArray1.getJSONObject(j).getString("name"));

                                List<Bean> beanList2 = new ArrayList<>();
                                beanList2.clear();
                                for (int z = 0; z < 10; z++) {
                                    Bean bean3 = new Bean();
                                    bean3.setId("9999");
                                    bean3.setName("保温杯");
                                    beanList2.add(bean3);
                                }
                                bean2.setBeanList(beanList2);
                                beanList.add(bean2);
                            }
                            bean.setBeanList(beanList);
                        }
                        mBeanList1.add(bean);
                    }

                } catch (JSONException e) {
                    // Parse errors are only printed; categories added before the failing entry
                    // stay in the list.
                    e.printStackTrace();
                }

                // The picker only becomes clickable once this response arrives, and it opens only
                // while at least one category was parsed.
                mEditRange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBeanList1 != null && mBeanList1.size() > 0) {
                            if (mRangePop != null && mRangePop.isShowing()) {
                                return;
                            }
                            mRangePop = new RangePop(mActivity, mBeanList1, new RangePop.ITRangeListener() {
                                @Override
                                public void confirmClick(int position1, int position2) {
                                    // position1 picks the top-level category and position2 its
                                    // child; the field shows both names joined by a hyphen, such
                                    // as "Retail-Clothing".
                                    String menu1 = mBeanList1.get(position1).getName();
                                    String menu2 = mBeanList1.get(position1).getBeanList().get(position2).getName();

                                    mEditRange.setText(menu1 + "-" + menu2);

                                }
                            });
                            mRangePop.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
                        }
                    }
                });
            }
        });
    }

    private void setListener() {
        // Starts the upload flow; its result comes back through onActivityResult.
        mFlyyzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照片上传
                WannooUploadHelper.toUpload(mActivity);
            }
        });
        mTvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始时间
                showStartTime();
            }
        });

        mTvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 结束时间
                showEndTime();
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确认下一步按钮
                confirmNext();
            }
        });
    }

    /**
     * Checks run in a fixed order: image, start date, end date, company, number, legal person,
     * scope. The first empty one shows a toast and stops the submit.
     */
    private void confirmNext() {
        String timeCharterStart = mTvStartTime.getText().toString().trim();
        String timeCharterEnd = mTvEndTime.getText().toString().trim();
        String companyName  =mCompanyName.getText().toString().trim();
        String regNum = mNum.getText().toString().trim();
        String powerAttorney = mPerson.getText().toString().trim();
        String businessScop = mEditRange.getText().toString().trim();

        if (TextUtils.isEmpty(mImage_id)) {

            ToolsToast.showToast("请上传营业执照");
            return;
        }

        if (TextUtils.isEmpty(timeCharterStart)) {
            ToolsToast.showToast("请选择营业注册时间");
            return;
        }

        if (TextUtils.isEmpty(timeCharterEnd)) {
            ToolsToast.showToast("请选择结束时间");
            return;
        }

        if (TextUtils.isEmpty(companyName)) {
            ToolsToast.showToast("请填写公司名称");
            return;
        }
        if (TextUtils.isEmpty(regNum)) {
            ToolsToast.showToast("请填写注册号");
            return;
        }

        if (TextUtils.isEmpty(powerAttorney)) {
            ToolsToast.showToast("请填写法人");
            return;
        }

        if (TextUtils.isEmpty(businessScop)) {
            ToolsToast.showToast("请输入经营范围");
            return;
        }

        // The request uses the same "yyzz" code as the fetch. The content JSON uses the same keys
        // that getBusinessData reads back, so a later visit can prefill the form from what was
        // submitted here.
        ToolsHttpMap tohttpMap = new ToolsHttpMap();
        tohttpMap.put("code", "yyzz");
        com.alibaba.fastjson.JSONObject com = new com.alibaba.fastjson.JSONObject();
        com.put("company_name", companyName);
        com.put("xydmz", regNum);
        com.put("corporation", powerAttorney);
        com.put("license_start", timeCharterStart);
        com.put("license_end", timeCharterEnd);
        com.put("category", businessScop);
        // Only the image id is sent, not the URL shown in the preview.
        com.put("license_photo", mImage_id);
        L.e("yyzz"+com.toString());
        tohttpMap.put("content", com.toString());
        tohttpMap.put("chn_id", mChannelID);

        ToolsHttp.post(mActivity, "https://oem.shop.example/Api/channelItem/item_commit", tohttpMap, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // The caller sees result code 111, and the screen closes only when the submit
                // request succeeds.
                setResult(111);
                finish();
            }
        });

    }


    /**
     * Builds a new year-month-day picker on every tap. A selection shows a toast of the formatted
     * date and writes it to the end-date field.
     */
    private void showEndTime() {

        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Toast.makeText(mActivity, getTime(date), Toast.LENGTH_SHORT).show();
                L.e("pvTime"+"onTimeSelect");
                mTvEndTime.setText(getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(R.color.white)
                .setLineSpacingMultiplier(1f)
                .setContentSize(20)
                .build();

        // The picker always opens on today's date, not on the date already in the field.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Same picker as showEndTime, except that the selection goes to the start-date field.
     */
    private void showStartTime() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Toast.makeText(mActivity, getTime(date), Toast.LENGTH_SHORT).show();
                L.e("pvTime"+"onTimeSelect");
                mTvStartTime.setText(getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(R.color.white)
                .setLineSpacingMultiplier(1f)
                .setContentSize(20)
                .build();

        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * monthOfYear is zero-based, so 1 is added. Nothing is zero-padded, so month 0 with day 5
     * gives "...-1-5".
     */
    private String getTimeStr(int year, int monthOfYear, int dayOfMonth) {
        return year + "-" + ((monthOfYear + 1)) + "-" + dayOfMonth;
    }

    /**
     * Builds a new formatter per call using the default locale; "MM" and "dd" pad to two digits,
     * so month 1 day 5 gives "...-01-05".
     */
    public String getTime(Date date) {// 格式化为 yyyy-MM-dd
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void initView() {
        mImgYYZZ = findViewById(R.id.img_yyzz);//营业执照
        mImgYYZZPhoto = findViewById(R.id.img_yyzz_take_photo);// 营业执照拍照
        // Placeholder images are shown until the saved record or an upload replaces them.
        mImgYYZZ.setImageResource(R.drawable.certify);
        mImgYYZZPhoto.setImageResource(R.drawable.take_photo_certify);
        mFlyyzz = findViewById(R.id.fl_yyzz);// 营业执照（本地拍照，上传）
        mTvStartTime = findViewById(R.id.tv_start_time);//营业注册时间
        mTvEndTime = findViewById(R.id.tv_end_time);//营业结束时间
        mCompanyName = findViewById(R.id.edit_company_name);//公司名称
        mNum = findViewById(R.id.edit_num);//注册号
        mPerson = findViewById(R.id.edit_person);//法人
        mEditRange = findViewById(R.id.edit_range);// 选择经营范围
        mLinearParent = findViewById(R.id.linear_parent);//父布局
        mTvConfirm = findViewById(R.id.tv_confirm);//确认下一步
    }

    /**
     * The upload helper decodes the returned intent into an InfoUpload, or null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照片上传营业执照
        InfoUpload info = WannooUploadHelper.getUploadData(requestCode, resultCode, data);
        if (info == null) {
            // With no upload result only the button image is reset; any earlier mImage_id is kept.
            mImgYYZZPhoto.setImageResource(R.drawable.take_photo_certify);
        } else {
            // The id is stored before OCR runs, so the form can still be submitted if recognition
            // fails or returns nothing.
            mImage_id = info.getImage_id();
            mImgYYZZPhoto.setImageResource(R.drawable.re_upload);
            ToolsImage.loader(mActivity, info.getImage_url(), mImgYYZZ);
            // OCR is only requested when the upload supplied an image id.
            if (info.getImage_id() != null) {
                toPermit(info.getImage_id());
            }
        }
    }

    /**
     * 调用OCR接口识别营业执照信息
     *
     * @param img_id
     */
    private void toPermit(String img_id) {
        // OCR works on the image already stored on the server, identified by its id.
        ToolsHttpMap param = new ToolsHttpMap();
        param.put("img_id", img_id);
        ToolsHttp.post(mActivity, "https://oem.shop.example/Api/channelItem/yyzz_ocr", param, new HttpCallback<InfoOCR>() {
            @Override
            public void onSuccess(int code, String msg, InfoOCR info) {

                // The server's message is shown whether or not any fields were recognised.
                ToolsToast.showToast(msg);
                // The fields are overwritten only when a result was returned.
                if (info != null) {
                    setPermitViewData(info);
                }

            }
        });
    }

    /**
     * 营业执照识别数据
     *
     * @param mInfo
     */
    private void setPermitViewData(InfoOCR mInfo) {
        // Replaces whatever the user typed in these five fields; the business-scope field is left
        // as it is. getDate fills the start date and getTime the end date.
        mCompanyName.setText(mInfo.getName());
        mNum.setText(mInfo.getCode());
        mPerson.setText(mInfo.getPers());
        mTvStartTime.setText(mInfo.getDate());
        mTvEndTime.setText(mInfo.getTime());
    }
}
