/*
 * Lets the user pick a reason for cancelling one order and posts it to the cancel endpoint, shown
 * as a sheet along the bottom of the screen. The order id comes from the "wannooData" intent
 * extra, and without it the screen ends through showDataErrorMustFinish. After a success the user
 * confirms a hint dialog, then the activity returns SkipResult.SUCCESS and slides out downward.
 */
package com.velnemex.index.jiasudu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.index.R;
import com.velnemex.index.adapter.index4.AdapterJiasuduOrderCancel;
import com.velnemex.index.info.jiasudu.InfoJiasuduOrderCancel;

import java.util.ArrayList;
import java.util.List;

public class IndexJiasuduOrderCancelActivity extends BaseActivity {

    /**
     * Order id taken from the intent, sent as order_id together with the chosen reason.
     */
    private String mOrderId;
    private AdapterJiasuduOrderCancel mAdapter;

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
        setContentView(R.layout.wannoo_activity_index_jiasudu_order_cancel);

        Window window = getWindow();
        // Full width and content height, pinned to the bottom, so it appears as a sheet over the
        // screen beneath.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(false);// 点击窗口外部，不可关闭

        // initView must come before initData because initData fills mAdapter.
        initView();
        initData();
    }

    // 获取数据
    private void initData() {
        mOrderId = getIntent().getStringExtra("wannooData");
        // Null and empty both count as missing; the return keeps the reason list from being
        // filled.
        if (TextUtils.isEmpty(mOrderId)) {
            showDataErrorMustFinish();
            return;
        }

        // The reasons are fixed in the client; the first argument is the id sent as cid, which
        // jumps from 4 to 9 for the catch-all reason.
        List<InfoJiasuduOrderCancel> list = new ArrayList<>();
        list.add(new InfoJiasuduOrderCancel("1", "我不想参与了"));
        list.add(new InfoJiasuduOrderCancel("2", "信息填写错误，重新拍"));
        list.add(new InfoJiasuduOrderCancel("3", "活动已过期"));
        list.add(new InfoJiasuduOrderCancel("4", "同城见面交易"));
        list.add(new InfoJiasuduOrderCancel("9", "其他原因"));
        mAdapter.setData(list);
    }

    // 初始化 View 控件
    private void initView() {
        RecyclerView view = (RecyclerView) findViewById(R.id.wannoo_pay_recycler);
        // 布局管理器
        view.setLayoutManager(new LinearLayoutManager(context));

        // 列表 Adapter
        mAdapter = new AdapterJiasuduOrderCancel();
        view.setAdapter(mAdapter);

        // 按钮点击事件
        findViewById(R.id.wannoo_index_jiasudu_order_cancel_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter supplies the selected reason, and only its id is posted.
                        toCancel(mAdapter.getInfo().getCancelId());
                    }
                });
    }

    // 取消订单
    private void toCancel(String cid) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", mOrderId);
        map.put("cid", cid);

        ToolsHttp.post(context, "https://oem.shop.example/Api/jsdjy/cancel", map,
                new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        ToolsDialog.showHintDialog(context, "订单取消成功！",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Reached only when the user dismisses the success hint,
                                        // so the result is set just before the screen closes.
                                        setResult(SkipResult.SUCCESS);
                                        finish();
                                    }
                                });
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // This exit animation pairs with the in_from_bottom enter used when the order list opens
        // this screen.
        overridePendingTransition(0, R.anim.out_to_bottom);
    }
}
