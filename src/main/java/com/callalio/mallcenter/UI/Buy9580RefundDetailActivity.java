/*
 * Shows the refund state of one order, taken from the order_id intent extra. After binding its
 * views, onCreate posts the id to the detail endpoint, and the response builds a step list, a row
 * of action buttons, and the status title, body and last replier's avatar. Each button carries a
 * link string that the click handler matches against the constants below to decide what to do,
 * such as cancelling the refund or opening the express screen.
 */
package com.callalio.mallcenter.UI;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.mallcenter.Buy9580Port;
import com.callalio.mallcenter.R;
import com.callalio.mallcenter.adapter.Buy9580RefundBtnAdapter;
import com.callalio.mallcenter.adapter.Buy9580RefundDetailAdapter;
import com.callalio.mallcenter.info.Buy9580InfoRefundDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.statusbar.StatusbarColorUtils;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.List;

public class Buy9580RefundDetailActivity extends BaseActivity {

    /**
     * Values of a button's btnlink; a link that matches none of them makes a tap do nothing.
     */
    private static final String APPLY = "apply";
    private static final String CANCEL = "cancel";
    private static final String EXPRESS = "express";
    private static final String VIEW_EXP = "viewexp";

    private String order_id;

    private RecyclerView buy9580RefundDetail;
    private TextView buy9580StatusTitle;
    private TextView buy9580StatusBody;
    private TextView buy9580LastRepler;
    private ImageView buy9580HeadImage;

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
        setContentView(R.layout.buy9580_activity_refund_detail);

        // The views must be bound before the detail request, because its response handler fills
        // them.
        initView();
        initRefundDetail();
    }

    private void initView() {
        // The status bar is recoloured only on Android M (API 23) and later; older devices keep
        // the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.parseColor("#DD4F4B"));
            StatusbarColorUtils.setBarDark(this, false);
        }
        buy9580RefundDetail = (RecyclerView) findViewById(R.id.buy9580_refund_details);
        buy9580RefundDetail.setLayoutManager(new LinearLayoutManager(this));
        buy9580StatusTitle = (TextView) findViewById(R.id.buy9580_status_title);
        buy9580StatusBody = (TextView) findViewById(R.id.buy9580_status_body);
        buy9580HeadImage= (ImageView) findViewById(R.id.buy9580_head_image);
    }

    private void initRefundDetail() {
        // Kept in a field because the cancel request and the express screen reuse the same id.
        order_id = getIntent().getStringExtra("order_id");
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", order_id);
        ToolsHttp.post(context, Buy9580Port.DETAIL, map, new HttpCallback<Buy9580InfoRefundDetail>() {
            @Override
            public void onSuccess(int json_state, String json_message, Buy9580InfoRefundDetail json_data) {
                initStatusDetails(json_data);
                initBtnArray(json_data);
                initText(json_data);
            }
        });
    }

    /**
     * 申请取消
     */
    private void startRefundCancel() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", order_id);
        // confirm is always sent as 1, so one tap on the cancel button posts the cancellation with
        // no further prompt.
        map.put("confirm", 1);
        ToolsHttp.post(context, Buy9580Port.CANCEL, map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int json_state, String json_message, Object json_data) {
                ToolsToast.showLongToast("退款成功，");
                // On success the refund list screen is started on top; this activity itself is not
                // finished.
                startActivity(new Intent(context, Buy9580RefundIndexActivity.class));
            }
        });
    }

    /**
     * 初始化按钮
     *
     * @param data
     */
    private void initBtnArray(final Buy9580InfoRefundDetail data) {
        List<Buy9580InfoRefundDetail.BtnsBean> data1 = data.getBtns();
        RecyclerView buy9580RefundBtnArray = (RecyclerView) findViewById(R.id.buy9580_refund_btn_array);
        // Vertical scrolling is disabled, so the wrapped lines of buttons never scroll inside this
        // list.
        buy9580RefundBtnArray.setLayoutManager(new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        Buy9580RefundBtnAdapter buy9580RefundBtnAdapter = new Buy9580RefundBtnAdapter(R.layout.buy9580_item_refund_btn, data1);
        buy9580RefundBtnAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        buy9580RefundBtnAdapter.isFirstOnly(false);
        buy9580RefundBtnArray.setAdapter(buy9580RefundBtnAdapter);
        buy9580RefundBtnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current list rather than the captured one, so the tapped
                // position always indexes the data the adapter is showing.
                List<Buy9580InfoRefundDetail.BtnsBean> data1 = adapter.getData();
                Intent intent = new Intent();
                switch (data1.get(position).getBtnlink()) {
                    case APPLY:
                        ToolsToast.showLongToast("重新提交");
                        break;
                    case CANCEL:
                        startRefundCancel();
                        break;
                    // Only this case uses the intent: it hands order_id to the express screen,
                    // which reads the same extra.
                    case EXPRESS:
                        intent.setClass(context, Buy9580RefundExpressActivity.class);
                        intent.putExtra("order_id", order_id);
                        startActivity(intent);
                        break;
                    case VIEW_EXP:
                        ToolsToast.showLongToast("查看物流");
                        break;
                }

            }
        });
    }

    /**
     * 初始化状态文本
     *
     * @param data
     */
    private void initText(Buy9580InfoRefundDetail data) {
        // The title, body and avatar come from the same detail response as the steps and the
        // buttons.
        buy9580StatusTitle.setText(data.getStatus_title());
        buy9580StatusBody.setText(data.getStatus_body());
        ToolsImage.loaderUser(context,data.getLast_replier_img(),buy9580HeadImage);
    }

    /**
     * 初始化步骤
     *
     * @param data
     */
    private void initStatusDetails(Buy9580InfoRefundDetail data) {
        // Edits the server's list in place: the operator line goes in at index 1 and the supplier
        // name and phone are appended, so steps [a, b] become [a, operator, b, name, phone]; with
        // an empty list, add(1, …) throws IndexOutOfBoundsException.
        List<String> listStatus = data.getStatus_details();
        listStatus.add(1, "当前操作者：" + data.getLast_replier());
        listStatus.add("商家名称：" + data.getSupplier_name());
        listStatus.add("商家电话：" + data.getSupplier_phone());
        Buy9580RefundDetailAdapter buy9580RefundDetailAdapter = new Buy9580RefundDetailAdapter(R.layout.buy9580_item_refund_detail, listStatus);
        buy9580RefundDetailAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        buy9580RefundDetailAdapter.isFirstOnly(false);
        buy9580RefundDetail.setAdapter(buy9580RefundDetailAdapter);
    }
}
