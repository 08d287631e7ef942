/*
 * Lets the user file a refund request for one order. onCreate reads order_id from the launching
 * intent and posts it to the APPLY endpoint. When that succeeds, the response fills the amount
 * limit and default amount and links the type and reason rows to picker activities. Picker and
 * upload results return through onActivityResult, which stores the type code, the reason text and
 * each uploaded image shown in a three-column grid. Submitting checks the type, reason and amount,
 * then posts them with an optional description and image ids to SUBMIT.
 */
package com.callalio.mallcenter.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callalio.mallcenter.Buy9580Port;
import com.callalio.mallcenter.R;
import com.callalio.mallcenter.adapter.Buy9580RefundImageAdapter;
import com.callalio.mallcenter.info.Buy9580InfoRefundApply;
import com.callalio.mallcenter.info.Buy9580InfoRefundImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.upload.WannooUploadHelper;

import java.util.ArrayList;

/**
 * 退款申请
 */
public class Buy9580RefundApplyActivity extends BaseActivity {
    private TextView buy9580AmountLimit;
    /**
     * The type and reason labels are looked up only when the APPLY response arrives, in
     * initTypeArray and initReasonArray, not in initView.
     */
    private TextView buy9580TextType;
    private TextView buy9580TextReason;
    private TextView buy9580Desc;
    private EditText buy9580Amount;

    /**
     * Taken from the intent extra "order_id" and sent with both the APPLY and SUBMIT requests.
     */
    private String order_id;
    /**
     * Refund type code returned by the type picker; 0 means no type chosen, and initSubmit refuses
     * to send in that case.
     */
    private int value;

    private Buy9580RefundImageAdapter buy9580ImageAdapter;
    /**
     * Index 0 always holds the camera-icon placeholder and uploaded images follow it, so the size
     * minus one is the upload count.
     */
    private ArrayList<Buy9580InfoRefundImage> buy9580InfoRefundImages;

    private RecyclerView buy9580ImageArray;

    /**
     * Holds the most recent upload result; its url and id are copied into a new list entry.
     */
    private InfoUpload infoUpload;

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
        setContentView(R.layout.buy9580_activity_refund_apply);

        initData();
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.buy9580_currency)).setText(BaseApplication.CURRENCY);
        buy9580Desc = (TextView) findViewById(R.id.buy9580_desc);
        buy9580Amount = (EditText) findViewById(R.id.buy9580_amount);
        buy9580ImageArray = (RecyclerView) findViewById(R.id.buy9580_image_array);
        buy9580AmountLimit = (TextView) findViewById(R.id.buy9580_refund_amount_limit);
        buy9580InfoRefundImages = new ArrayList<>();
        // The placeholder tile is the only one that starts an upload when tapped.
        buy9580InfoRefundImages.add(new Buy9580InfoRefundImage(R.drawable.buy9580_icon_code_photo));

        buy9580ImageAdapter = new Buy9580RefundImageAdapter(R.layout.buy9580_item_refund_image, buy9580InfoRefundImages);
        buy9580ImageAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        buy9580ImageAdapter.isFirstOnly(false);
        buy9580ImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A size of 6 means the placeholder plus 5 uploads. The limit is checked before
                // the position, so once full even the placeholder only shows the toast. Taps on
                // uploaded images do nothing.
                if (adapter.getData().size() == 6) {
                    ToolsToast.showLongToast("最多上传5张照片");
                } else {
                    if (position == 0) {
                        WannooUploadHelper.toUpload(Buy9580RefundApplyActivity.this);
                    }

                }
            }

        });
        buy9580ImageArray.setLayoutManager(new GridLayoutManager(context, 3));
        buy9580ImageArray.setAdapter(buy9580ImageAdapter);

        findViewById(R.id.buy9580_refund_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSubmit();
            }
        });
    }

    /**
     * 提交
     */
    private void initSubmit() {
        // The map is built before validation and simply dropped if a check fails.
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", order_id);
        if (value == 0) {
            ToolsToast.showLongToast("未选择退款类型");
            return;
        }
        // Only onActivityResult changes this label, so while it still reads 请选择 no reason has been
        // picked.
        if ("请选择".equals(buy9580TextReason.getText().toString())) {
            ToolsToast.showLongToast("未选择退款原因");
            return;
        }
        // An empty amount is caught first, so Double.valueOf never sees "". Text that is not a
        // number, such as ".", counts as zero.
        if (buy9580Amount.getText().toString().isEmpty()
                || 0 == parseAmount(buy9580Amount.getText().toString())) {
            ToolsToast.showLongToast("未填写退款金额");
            return;
        }
        // The description is sent only when its text differs from the 选填 prompt.
        if (!"选填".equals(buy9580Desc.getText().toString())) {
            map.put("desc", buy9580Desc.getText().toString());
        }
        // A size of 1 means only the placeholder is present, so the "images" key is left out.
        if (buy9580InfoRefundImages.size() > 1) {
            StringBuffer buffer = new StringBuffer();
            // The placeholder at index 0 is skipped, so only uploaded ids are joined. Every entry ends
            // with a comma, e.g. three entries give "a,b,c,".
            for (Buy9580InfoRefundImage image : buy9580InfoRefundImages.subList(1, buy9580InfoRefundImages.size())) {
                buffer.append(image.getImageID() + ",");
            }
            map.put("images", buffer.toString());
        }

        // The amount goes out as the raw field text, not the parsed double: "12.50" is sent as
        // "12.50".
        map.put("type", value);
        map.put("reason", buy9580TextReason.getText().toString());
        map.put("amount", buy9580Amount.getText().toString());

        ToolsHttp.post(context, Buy9580Port.SUBMIT, map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int json_state, String json_message, Object json_data) {

            }
        });

    }

    /**
     * Returns the parsed value, or 0 when the text is not a number. A literal "0" also returns 0,
     * so the caller rejects both alike.
     */
    private double parseAmount(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void initData() {
        order_id = getIntent().getStringExtra("order_id");
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", order_id);
        ToolsHttp.post(context, Buy9580Port.APPLY, map, new HttpCallback<Buy9580InfoRefundApply>() {
            @Override
            public void onSuccess(int json_state, String json_message, Buy9580InfoRefundApply json_data) {
                // The type and reason rows get their click listeners only here, so tapping them
                // before the response arrives opens nothing.
                initText(json_data);
                initTypeArray(json_data.getRefund_types());
                initReasonArray(json_data.getRefund_reasons());
            }
        });

    }

    /**
     * 初始化文本
     *
     * @param data
     */
    private void initText(Buy9580InfoRefundApply data) {
        // toWan formats the limit for the label only, while the editable field gets the raw
        // string. The amount therefore defaults to the full limit, so a limit of "300" puts "300"
        // in the field.
        String wanAmount = ToolsNum.toWan(data.getRefund_amount_limit());
        buy9580AmountLimit.setText("最多：" + BaseApplication.CURRENCY + wanAmount);
        buy9580Amount.setText(data.getRefund_amount_limit());
    }


    /**
     * 初始化原因选择
     *
     * @param reasonsBeanList
     */
    private void initReasonArray(final ArrayList<Buy9580InfoRefundApply.RefundReasonsBean> reasonsBeanList) {
        buy9580TextReason = (TextView) findViewById(R.id.buy9580_text_reason);
        findViewById(R.id.buy9580_layout_reason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Buy9580RefundApplyActivity.this, Buy9580RefundReasonDialog.class);
                // The reason list is passed whole as "reasonArray"; the picker reports its choice
                // back through the "text" extra.
                intent.putParcelableArrayListExtra("reasonArray", reasonsBeanList);
                startActivityForResult(intent, SkipRequest.REFUND_REASON);
            }
        });
    }

    /**
     * 初始化类型选择
     *
     * @param typesBeanList
     */
    private void initTypeArray(final ArrayList<Buy9580InfoRefundApply.RefundTypesBean> typesBeanList) {
        buy9580TextType = (TextView) findViewById(R.id.buy9580_text_type);
        findViewById(R.id.buy9580_layout_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Buy9580RefundApplyActivity.this, Buy9580RefundTypeDialog.class);
                // The type list is passed as "typeArray"; the result carries both a display "text"
                // and an int "value".
                intent.putParcelableArrayListExtra("typeArray", typesBeanList);
                startActivityForResult(intent, SkipRequest.REFUND_TYPE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result codes must match, so a cancelled picker leaves the label and
        // value unchanged. The label turns black to show a choice was made, and a missing "value"
        // extra falls back to 0, which initSubmit treats as unchosen.
        if (SkipRequest.REFUND_TYPE == requestCode && SkipResult.REFUND_TYPE == resultCode) {
            buy9580TextType.setTextColor(getResources().getColor(R.color.wannoo_black_text));
            buy9580TextType.setText(data.getStringExtra("text"));
            value = data.getIntExtra("value", 0);
        } else if (SkipRequest.REFUND_REASON == requestCode && SkipResult.REFUND_REASON == resultCode) {
            buy9580TextReason.setTextColor(getResources().getColor(R.color.wannoo_black_text));
            buy9580TextReason.setText(data.getStringExtra("text"));
        } else if (WannooUploadHelper.isUploadBack(requestCode) && SkipResult.isSuccess(resultCode)) {
            infoUpload = data.getParcelableExtra("wannooData");
            String image_url = infoUpload.getImage_url();
            String image_id = infoUpload.getImage_id();
            buy9580InfoRefundImages.add(new Buy9580InfoRefundImage(image_url,image_id));
            buy9580ImageAdapter.notifyDataSetChanged();
        }
    }

}
