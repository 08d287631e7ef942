/*
 * Lets the user rate a completed order and submit every rating as one JSON payload. onCreate
 * builds the list and the submit button first, then reads the order id and goods list from the
 * launching Intent into AdapterOrderAppraise. Star ratings from the adapter collect in the shared
 * PutOrderAppraise field. Image picks go out through WannooUploadHelper and come back through
 * onActivityResult. The submit click merges the adapter's per-goods appraisals into that same
 * object, then posts it with ToolsHttp.
 */
package com.velnemex.mall.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.AdapterOrderAppraise;
import com.velnemex.mall.adapter.OnOrderAppraiseClickListener;
import com.velnemex.mall.info.PutOrderAppraise;
import com.velnemex.mall.info.PutOrderAppraiseGoods;

import java.util.ArrayList;

/**
 * 订单评价
 */
public class OrderAppraiseActivity extends BaseActivity {

    /**
     * Held so the anonymous listener in initView can pass the activity to WannooUploadHelper,
     * since inside the listener this refers to the listener.
     */
    private Activity thisActivity = this;

    private AdapterOrderAppraise mAdapter;

    private String orderId;
    /**
     * Shared by the rating callback and the submit click and kept for the activity's lifetime, so
     * a second submit reuses the ratings and comments set by the first.
     */
    private PutOrderAppraise put = new PutOrderAppraise();

    /**
     * Row that asked for the pending image upload. Each add overwrites it, so if add fires twice
     * before a result arrives, the image goes to the later row.
     */
    private int imagePosition;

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
        setContentView(R.layout.wannoo_activity_order_appraise);
        // initView must run first because it creates mAdapter, which initData then fills.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // Without an order id the base error handler is called and the goods list is never loaded
        // into the adapter.
        if(TextUtils.isEmpty(orderId)){
            showDataErrorMustFinish();
            return;
        }

        ArrayList data = intent.getParcelableArrayListExtra("wannooData");
        mAdapter.setData(data);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setTitleText("评价");

        RecyclerView recycler = (RecyclerView) findViewById(R.id.wannoo_order_appraise_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));

        mAdapter = new AdapterOrderAppraise(new OnOrderAppraiseClickListener() {
            @Override
            public void add(final int position, int image) {
                imagePosition = position;
                WannooUploadHelper.toUpload(thisActivity);
            }

            @Override
            public void remove(int position, int image) {
                mAdapter.removeImage(position, image);
            }

            @Override
            public void rating(int position, int star) {
                // Maps the three shop-rating rows to fields; for example, rating(1, 4) sets the
                // logistics star to 4. Any other position is ignored.
                switch (position) {
                    case 0:
                        put.setDescribe_star(star);
                        break;
                    case 1:
                        put.setLogistics_star(star);
                        break;
                    case 2:
                        put.setService_star(star);
                        break;
                }
            }
        });
        recycler.setAdapter(mAdapter);

        final CheckBox btn = (CheckBox) findViewById(R.id.wannoo_order_appraise_anonymity);
        View view = findViewById(R.id.wannoo_order_appraise_btn);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission stops here until the rating object reports that it has been graded.
                if (put.isNoGraded()) {
                    ToolsToast.showToast("请对店铺进行评分");
                    return;
                }

                // The anonymity box is read only at submit time, so toggling it earlier does not
                // change put.
                put.setIsanonymous(btn.isChecked());

                ArrayList<PutOrderAppraiseGoods> appraise = mAdapter.getAppraise();
                for(PutOrderAppraiseGoods goods : appraise){
                    goods.getImgs();
                }
                put.setComments(appraise);

                // The whole PutOrderAppraise, holding the ratings and the per-goods comments, is
                // serialized and sent as a single string field beside order_id.
                final String json = new Gson().toJson(put);
                Log.e("wannoo", "上传数据" + json);
                if (TextUtils.isEmpty(json)) {
                    ToolsToast.showToast("评价内容出错！请返回重试");
                }

                ToolsHttpMap mapAppraise = new ToolsHttpMap();
                mapAppraise.put("order_id", orderId);
                mapAppraise.put("comment_list", json);
                ToolsHttp.post(context, "https://oem.shop.example/Api/order/comment", mapAppraise, new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        ToolsDialog.showHintDialog(context, "订单评价成功！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The activity closes only when the user dismisses the success
                                // dialog.
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the raw activity result to the upload helper; when it yields null, no row is
        // changed.
        InfoUpload info = WannooUploadHelper.getUploadData(requestCode, resultCode, data);
        if (info != null)
            mAdapter.setImage(imagePosition, info);
    }

    @Override
    public void btnFinish(View view) {
        // Hides the soft keyboard before the base class handles the back button.
        new ToolsKeyboard(this).hideKeyboard();
        super.btnFinish(view);
    }
}
