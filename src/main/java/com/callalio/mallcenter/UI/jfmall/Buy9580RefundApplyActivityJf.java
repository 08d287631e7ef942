/*
 * Builds the refund application form for the order whose id arrives in the "order_id" extra.
 * `initData` fetches the refund limit, types and reasons. On success it fills in the amount and
 * connects the type and reason rows to their selection dialogs. `onActivityResult` copies each
 * dialog's choice, and each uploaded image, into this screen's fields and views. `initSubmit`
 * checks the type, reason and amount in that order and then posts the form. The type and reason
 * text views are looked up only inside the apply request's success path.
 */
package com.callalio.mallcenter.UI.jfmall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callalio.mallcenter.R;
import com.callalio.mallcenter.UI.Buy9580RefundReasonDialog;
import com.callalio.mallcenter.UI.Buy9580RefundTypeDialog;
import com.callalio.mallcenter.adapter.Buy9580RefundImageAdapter;
import com.callalio.mallcenter.info.Buy9580InfoRefundApply;
import com.callalio.mallcenter.info.Buy9580InfoRefundImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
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
public class Buy9580RefundApplyActivityJf extends BaseActivity {
    private TextView buy9580TextType, buy9580TextReason, buy9580AmountLimit;
    private EditText buy9580Amount;
    private TextView buy9580Desc;

    /**
     * Keeps the most recent upload result from `onActivityResult`.
     */
    private InfoUpload infoUpload;
    /**
     * Index 0 is always the add-photo tile. Uploaded images follow it in upload order.
     */
    private ArrayList<Buy9580InfoRefundImage> buy9580InfoRefundImages;
    private Buy9580RefundImageAdapter buy9580ImageAdapter;
    private RecyclerView buy9580ImageArray;
    private String order_id;
    /**
     * The chosen refund type's value; 0 means no type has been chosen.
     */
    private int value;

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
        // `initData` only sends the request. The views its callback fills are bound by `initView`,
        // which runs right after the request is sent.
        initData();
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.buy9580_currency)).setText(BaseApplication.CURRENCY);
        buy9580Desc = (TextView) findViewById(R.id.buy9580_desc);
        buy9580Amount = (EditText) findViewById(R.id.buy9580_amount);
        buy9580ImageArray = (RecyclerView) findViewById(R.id.buy9580_image_array);
        buy9580AmountLimit = (TextView) findViewById(R.id.buy9580_refund_amount_limit);
        //初始化图片数组
        buy9580InfoRefundImages = new ArrayList<>();
        // This placeholder tile at position 0 opens the image picker; it is never uploaded.
        buy9580InfoRefundImages.add(new Buy9580InfoRefundImage(R.drawable.buy9580_icon_code_photo));
        buy9580ImageAdapter = new Buy9580RefundImageAdapter(R.layout.buy9580_item_refund_image, buy9580InfoRefundImages);
        buy9580ImageAdapter.openLoadAnimation(2);
        buy9580ImageAdapter.isFirstOnly(false);
        buy9580ImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A size of 6 means the placeholder plus 5 photos, the limit. Below that, only the
                // placeholder at position 0 starts an upload, and taps on photos do nothing.
                if (adapter.getData().size() == 6) {
                    ToolsToast.showLongToast("最多上传5张照片");
                } else {
                    if (position == 0) {
                        //图片选择
                        WannooUploadHelper.toUpload(Buy9580RefundApplyActivityJf.this);
                    }
                }
            }
        });
        // Shows three image tiles per row.
        buy9580ImageArray.setLayoutManager(new GridLayoutManager(context, 3));
        buy9580ImageArray.setAdapter(buy9580ImageAdapter);
        //申请提交
        findViewById(R.id.buy9580_refund_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSubmit();
            }
        });
    }

    /**
     * 退货数据提交
     */
    private void initSubmit() {
        ToolsHttpMapJf httpMap = new ToolsHttpMapJf();
        httpMap.put("order_id", order_id);
        // The checks run in order, and the first one that fails shows a toast and returns before
        // anything is sent.
        if (value == 0) {
            ToolsToast.showLongToast("未选择退款类型");
            return;
        } else if ("请选择".equals(buy9580TextReason.getText().toString())) {
            ToolsToast.showLongToast("未选择退款原因");
            return;
        } else if (TextUtils.isEmpty(buy9580Amount.getText().toString())
                || 0.00 == parseAmount(buy9580Amount.getText().toString())) {
            ToolsToast.showLongToast("未填写退款金额");
            return;
        } else {
            // The text "选填" is treated as an empty description, in which case "desc" is left out
            // of the request.
            if (!"选填".equals(buy9580Desc.getText().toString())) {
                httpMap.put("desc", buy9580Desc.getText().toString());
            }
            //图片请求
            if (buy9580InfoRefundImages.size() > 1) {
                StringBuffer images = new StringBuffer();
                // Starts at 1 to skip the placeholder. The ids are joined with a trailing comma,
                // so two images with ids a and b give "a,b,".
                for (int i = 1; i < buy9580InfoRefundImages.size(); i++) {
                    images.append(buy9580InfoRefundImages.get(i).getImageID() + ",");
                }
                httpMap.put("images", images.toString());
            }
        }
        httpMap.put("type", value);
        httpMap.put("reason", buy9580TextReason.getText().toString());
        // The amount is sent as the raw field text, not the parsed number, and it is not checked
        // against the fetched limit.
        httpMap.put("amount", buy9580Amount.getText().toString());

        // The success callback is empty, so after submitting the form stays open and unchanged.
        ToolsHttpJf.post(context, "https://mall.shop.example/api/refund/submit", httpMap, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String message, Object returnData) {
            }
        });
    }

    /**
     * Returns 0 when the text is not a valid number, which `initSubmit` treats as "no amount".
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 退款申请初始化 数据
     */
    private void initData() {
        order_id = getIntent().getStringExtra("order_id");

        ToolsHttpMapJf httpMap = new ToolsHttpMapJf();
        httpMap.put("order_id", order_id);
        // The type and reason rows get their tap handlers only in this success path, so before the
        // response arrives tapping them does nothing.
        ToolsHttpJf.post(context, "http://jmall.shop.example/api/refund/apply", httpMap, new HttpCallback<Buy9580InfoRefundApply>() {
            @Override
            public void onSuccess(int code, String message, Buy9580InfoRefundApply returnData) {
                initText(returnData);
                initTypeArray(returnData.getRefund_types());
                initReasonArray(returnData.getRefund_reasons());
            }
        });
    }

    private void initText(Buy9580InfoRefundApply returnData) {
        // `toWan` formats the limit only for the label; the edit field receives the raw string.
        String limitAmount = ToolsNum.toWan(returnData.getRefund_amount_limit());
        //默认用于请求的 数值处理
        buy9580AmountLimit.setText("最多：" + BaseApplication.CURRENCY + limitAmount);
        // Prefills the amount with the full limit, so submitting without editing asks for the
        // maximum refund.
        buy9580Amount.setText(returnData.getRefund_amount_limit());
    }

    /**
     * 退款原因
     *
     * @param reasonsBeanList reasonsBeanList
     */
    private void initReasonArray(final ArrayList<Buy9580InfoRefundApply.RefundReasonsBean> reasonsBeanList) {
        // Bound here rather than in `initView`, so this view is set only after the apply request
        // succeeds.
        buy9580TextReason = (TextView) findViewById(R.id.buy9580_text_reason);
        findViewById(R.id.buy9580_layout_reason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent reasonIntent = new Intent(Buy9580RefundApplyActivityJf.this, Buy9580RefundReasonDialog.class);
                // The caller's reason list is sent to the dialog as a parcelable extra.
                reasonIntent.putParcelableArrayListExtra("reasonArray", reasonsBeanList);
                startActivityForResult(reasonIntent, SkipRequest.REFUND_REASON);
            }
        });
    }

    /**
     * 退款类型
     *
     * @param typesBeanList typesBeanList
     */
    private void initTypeArray(final ArrayList<Buy9580InfoRefundApply.RefundTypesBean> typesBeanList) {
        buy9580TextType = (TextView) findViewById(R.id.buy9580_text_type);
        findViewById(R.id.buy9580_layout_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent typeIntent = new Intent(Buy9580RefundApplyActivityJf.this, Buy9580RefundTypeDialog.class);
                typeIntent.putParcelableArrayListExtra("typeArray", typesBeanList);
                // The request code sent here is the one `onActivityResult` matches, together with
                // the dialog's result code.
                startActivityForResult(typeIntent, SkipRequest.REFUND_TYPE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the request code and the result code to match, so a cancelled
        // dialog leaves the current choice unchanged.
        if (SkipRequest.REFUND_TYPE == requestCode && SkipResult.REFUND_TYPE == resultCode) {
            //退款类型选择结果
            buy9580TextType.setTextColor(getResources().getColor(R.color.wannoo_black_text));
            buy9580TextType.setText(data.getStringExtra("text"));
            // A missing "value" extra falls back to 0, which `initSubmit` reads as "type not
            // chosen".
            value = data.getIntExtra("value", 0);
        } else if (SkipRequest.REFUND_REASON == requestCode && SkipResult.REFUND_REASON == resultCode) {
            //退款原因选择结果
            buy9580TextReason.setTextColor(getResources().getColor(R.color.wannoo_black_text));
            buy9580TextReason.setText(data.getStringExtra("text"));
        } else if (WannooUploadHelper.isUploadBack(requestCode) && SkipResult.isSuccess(resultCode)) {
            //图片上传结果
            infoUpload = data.getParcelableExtra("wannooData");
            String url = infoUpload.getImage_url();
            String imageId = infoUpload.getImage_id();
            // Appending after the placeholder increases the tile count that the six-tile limit in
            // the click listener checks.
            buy9580InfoRefundImages.add(new Buy9580InfoRefundImage(url, imageId));
            buy9580ImageAdapter.notifyDataSetChanged();
        }
    }
}
