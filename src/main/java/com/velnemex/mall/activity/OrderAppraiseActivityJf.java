/*
 * Collects an order's shop ratings, anonymity choice and per-goods comments with images, then
 * posts them through ToolsHttpJf using a ToolsHttpMapJf. onCreate sets up the RecyclerView and
 * submit button before reading the order id and goods list from the Intent. The adapter reports
 * star ratings into the PutOrderAppraise field and asks for image uploads. Each upload returns
 * through onActivityResult to the row saved in imagePosition. On submit, the adapter's goods
 * appraisals are attached to the same object, which is serialized with Gson.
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
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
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

public class OrderAppraiseActivityJf extends BaseActivity {

    /**
     * Lets the upload listener in initView reach the activity, because inside the listener this
     * refers to the listener object.
     */
    private Activity thisActivity = this;

    private AdapterOrderAppraise mAdapter;

    private String orderId;
    /**
     * One instance spans every rating callback and every submit click on this screen, so values
     * set earlier stay in later submissions.
     */
    private PutOrderAppraise put = new PutOrderAppraise();

    /**
     * Only one pending upload row is remembered. A second add before the result arrives redirects
     * the image to the newer row.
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
        // Order matters here: initData calls mAdapter.setData, and mAdapter is only created in
        // initView.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // An empty or absent order id goes to the base error handler, and the adapter is left
        // without data.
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
                // Positions 0, 1 and 2 select describe, logistics and service stars; for example,
                // rating(2, 5) stores 5 as the service star. Other positions are dropped.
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
                // Blocks the request while the rating object still reports that no grade was
                // given.
                if (put.isNoGraded()) {
                    ToolsToast.showToast("请对店铺进行评分");
                    return;
                }

                // The anonymity checkbox is sampled when submitting, not when it is toggled.
                put.setIsanonymous(btn.isChecked());

                ArrayList<PutOrderAppraiseGoods> appraise = mAdapter.getAppraise();
                for(PutOrderAppraiseGoods goods : appraise){
                    goods.getImgs();
                }
                put.setComments(appraise);

                // Ratings and goods comments travel together as one JSON string in the
                // comment_list field.
                final String json = new Gson().toJson(put);
                Log.e("wannoo", "上传数据" + json);
                if (TextUtils.isEmpty(json)) {
                    ToolsToast.showToast("评价内容出错！请返回重试");
                }

                ToolsHttpMapJf mapAppraise = new ToolsHttpMapJf();
                mapAppraise.put("order_id", orderId);
                mapAppraise.put("comment_list", json);
                ToolsHttpJf.post(context, "https://jmall.shop.example/api/order/comment", mapAppraise, new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        ToolsDialog.showHintDialog(context, "订单评价成功！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The screen finishes after the user taps the success dialog's
                                // button.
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
        // A null from the upload helper leaves the adapter untouched.
        InfoUpload info = WannooUploadHelper.getUploadData(requestCode, resultCode, data);
        if (info != null)
            mAdapter.setImage(imagePosition, info);
    }

    @Override
    public void btnFinish(View view) {
        // The keyboard is hidden first so the base finish handling runs with the keyboard closed.
        new ToolsKeyboard(this).hideKeyboard();
        super.btnFinish(view);
    }
}
