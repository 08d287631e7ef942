/*
 * Shows the detail of one refund, chosen by the order_id passed in the Intent extra "order_id".
 * onCreate binds the views and then posts that order_id to the refund detail endpoint. When that
 * request succeeds, the same response fills the status line list, the row of action buttons and
 * the status header. The server supplies the buttons, and each one's btnlink picks its action:
 * cancel posts a cancel request and then opens the refund index screen, and express opens the
 * express screen for the same order. The order_id field is set before the detail request and is
 * read again by the cancel and express actions.
 */
package com.callalio.mallcenter.UI.jfmall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.mallcenter.R;
import com.callalio.mallcenter.adapter.Buy9580RefundBtnAdapter;
import com.callalio.mallcenter.adapter.Buy9580RefundDetailAdapter;
import com.callalio.mallcenter.info.Buy9580InfoRefundDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.statusbar.StatusbarColorUtils;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.List;

public class Buy9580RefundDetailActivityJf extends BaseActivity {

    /**
     * Matched against the btnlink string of each button the server returns; the trailing comments
     * name each action.
     */
    private static final String APPLY = "apply";//重新提交

    private static final String CANCEL = "cancel";//取消退款

    private static final String EXPRESS = "express";//填写物流

    private static final String VIEW_EXP = "viewexp";//查看物流

    private RecyclerView buy9580RefundDetail;//详情列表

    private TextView buy9580StatusTitle;//退款状态的标题

    private TextView buy9580StatusBody;//退款状态的描述

    private ImageView buy9580HeadImage;//头像

    private TextView buy9580LastRepler;//当前操作者

    /**
     * Filled from the Intent in initRefundDetail and reused later by startRefundCancel and the
     * express button; it is null when the extra was not supplied.
     */
    private String order_id;//订单ID

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with ToolsUmeng.onPause below, so every resume is matched by a pause.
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
        // Must come before initView, because findViewById only finds views in the layout that is
        // already set.
        setContentView(R.layout.buy9580_activity_refund_detail);
        initView();
        // The request is asynchronous, so the list, buttons and header stay empty until onSuccess
        // fills them.
        initRefundDetail();
    }

    private void initView() {
        // The status bar is recolored only on API 23 and later; older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.parseColor("#DD4F4B"));
            StatusbarColorUtils.setBarDark(this, false);
        }
        buy9580RefundDetail = (RecyclerView) findViewById(R.id.buy9580_refund_details);
        // Only the layout manager is set here; initStatusDetails attaches the adapter once data
        // arrives.
        buy9580RefundDetail.setLayoutManager(new LinearLayoutManager(this));
        buy9580StatusTitle = (TextView) findViewById(R.id.buy9580_status_title);
        buy9580StatusBody = (TextView) findViewById(R.id.buy9580_status_body);
        buy9580HeadImage = (ImageView) findViewById(R.id.buy9580_head_image);
    }

    private void initRefundDetail() {
        order_id = getIntent().getStringExtra("order_id");
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("order_id",order_id);
        ToolsHttpJf.post(context, "https://mall.shop.example/api/refund/detail", params, new HttpCallback<Buy9580InfoRefundDetail>() {
            @Override
            public void onSuccess(int code, String msg, Buy9580InfoRefundDetail infoRefundDetail) {
                // All three calls read the same response object; initStatusDetails changes its
                // status_details list in place, and the other two never read that list.
                initStatusDetails(infoRefundDetail);
                initBtnArray(infoRefundDetail);
                initText(infoRefundDetail);
            }
        });
    }

    private void startRefundCancel() {
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("order_id",order_id);
        params.put("confirm",1);
        ToolsHttpJf.post(context, "https://mall.shop.example/api/refund/cancel", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                ToolsToast.showLongToast("退款成功，");
                // A new index screen is started on top, and this detail activity stays on the back
                // stack because nothing here calls finish.
                startActivity(new Intent(context,Buy9580RefundIndexActivityJf.class));
            }
        });
    }

    private void initBtnArray(Buy9580InfoRefundDetail infoRefundDetail) {
        // The adapter receives this list as is, and the click handler later reads each button's
        // btnlink from it.
        List<Buy9580InfoRefundDetail.BtnsBean> btnArray = infoRefundDetail.getBtns();
        RecyclerView buy9580RefundBtnArray = findViewById(R.id.buy9580_refund_btn_array);
        // FlowLayoutManager wraps the buttons onto new lines, and canScrollVertically returning
        // false turns off vertical scrolling in this list.
        buy9580RefundBtnArray.setLayoutManager(new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        Buy9580RefundBtnAdapter refundBtnAdapter = new Buy9580RefundBtnAdapter(R.layout.buy9580_item_refund_btn,btnArray);
        refundBtnAdapter.openLoadAnimation(5);
        // With isFirstOnly(false), the load animation plays each time an item appears, not only
        // the first time.
        refundBtnAdapter.isFirstOnly(false);
        buy9580RefundBtnArray.setAdapter(refundBtnAdapter);
        refundBtnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data, so position indexes the same button list that
                // was passed in.
                List<Buy9580InfoRefundDetail.BtnsBean> data = adapter.getData();
                Intent refundExpressIntent = new Intent();
                // Chooses the action by the button's btnlink string; a value other than the four
                // constants does nothing. Cancel withdraws the refund; express opens the express
                // screen with the same order_id.
                switch (data.get(position).getBtnlink()){
                    case APPLY:
                        ToolsToast.showLongToast("重新提交");
                        break;
                    case CANCEL:
                        startRefundCancel();
                        break;
                    case EXPRESS:
                        refundExpressIntent.setClass(context,Buy9580RefundExpressActivityJf.class);
                        refundExpressIntent.putExtra("order_id",order_id);
                        startActivity(refundExpressIntent);
                        break;
                    case VIEW_EXP:
                        ToolsToast.showLongToast("查看物流");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initText(Buy9580InfoRefundDetail infoRefundDetail) {
        buy9580StatusTitle.setText(infoRefundDetail.getStatus_title());
        buy9580StatusBody.setText(infoRefundDetail.getStatus_body());
        ToolsImage.loaderUser(context,infoRefundDetail.getLast_replier_img(),buy9580HeadImage);
    }

    private void initStatusDetails(Buy9580InfoRefundDetail infoRefundDetail) {
        List<String> statusDetails = infoRefundDetail.getStatus_details();
        // Changes the server's list in place. For example, ["A","B"] becomes
        // ["A","当前操作者：X","B","商家名称：Y","商家电话：Z"]. Inserting at index 1 needs at least one existing
        // entry, because add(1, …) on an empty list throws IndexOutOfBoundsException.
        statusDetails.add(1,"当前操作者："+infoRefundDetail.getLast_replier());
        statusDetails.add("商家名称："+infoRefundDetail.getSupplier_name());
        statusDetails.add("商家电话："+infoRefundDetail.getSupplier_phone());
        // Each string in the list becomes one row of the detail list.
        Buy9580RefundDetailAdapter refundDetailAdapter = new Buy9580RefundDetailAdapter(R.layout.buy9580_item_refund_detail,statusDetails);
        refundDetailAdapter.openLoadAnimation(2);
        refundDetailAdapter.isFirstOnly(false);
        buy9580RefundDetail.setAdapter(refundDetailAdapter);
    }

}
