/*
 * Collects up to ten interior photos for a store and posts their image IDs to the server. The list
 * starts with one fixed placeholder tile, and each uploaded photo is inserted in front of it, so
 * the placeholder stays last and acts as the add button in a three-column grid. Tapping it opens
 * the upload screen, and onActivityResult adds the returned photo. The confirm button sends every
 * entry except the placeholder, then sets the result code the registration screen checks for and
 * closes.
 */
package com.callalio.customer.UI;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callalio.customer.Info.InfoInterior;
import com.callalio.customer.R;
import com.callalio.customer.adapter.Buy9580InteriorAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.statusbar.StatusbarColorUtils;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.upload.WannooUploadHelper;

import java.util.ArrayList;

/**
 * Description：customer_interior
 */
public class CustomerInteriorActivity extends BaseActivity {
    private RecyclerView buy9580Interior;
    /**
     * Shared by the adapter and the submit loop; its last element is always the placeholder from
     * initView, never an uploaded photo.
     */
    private ArrayList<InfoInterior> interiorArray = new ArrayList<>();
    private Buy9580InteriorAdapter buy9580InteriorAdapter;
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
        setContentView(R.layout.buy9580_activity_interior);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(Color.parseColor("#0d2034"));
            StatusbarColorUtils.setBarDark(CustomerInteriorActivity.this, false);// 设置状态栏的字体颜色
        }
        initView();
    }

    private void initView() {
        // The placeholder is added before the adapter is built, and uploads go in front of it, so
        // it stays at the last index.
        interiorArray.add(new InfoInterior(R.drawable.buy9580_icon_code_photo));
        buy9580Interior = (RecyclerView) findViewById(R.id.buy9580_interior);
        // The grid's own vertical scrolling is disabled; with 3 columns, 11 tiles fill four rows.
        buy9580Interior.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        buy9580InteriorAdapter = new Buy9580InteriorAdapter(R.layout.item_interior, interiorArray);
        buy9580Interior.setAdapter(buy9580InteriorAdapter);
        buy9580InteriorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // More than ten entries means ten photos plus the placeholder, so any tap then
                // only shows the limit toast. With nine photos the size is 10, so tapping the last
                // tile, index 9, still opens the upload screen and reaches the cap.
                if (adapter.getData().size() > 10) {
                    ToolsToast.showLongToast("最多上传10张内景照。。。");
                } else {
                    // Only the last position, the placeholder, starts an upload; taps on photo
                    // tiles do nothing.
                    if (adapter.getData().size() - 1 == position) {
                        WannooUploadHelper.toUpload(CustomerInteriorActivity.this);
                    }
                }

            }
        });

        findViewById(R.id.buy9580_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCustomerImg();
            }
        });
    }


    private void initCustomerImg() {
        StringBuffer stringBuffer = new StringBuffer();
        ToolsHttpMap tools = new ToolsHttpMap();
        tools.put("type",2);
        // Stops one short of the size to skip the placeholder. IDs come out newest first, each
        // followed by a comma: IDs 9 then 7 give "9,7,", and with no photos the string is empty.
        for (int i = 0; i < interiorArray.size() - 1; i++) {
            stringBuffer.append(interiorArray.get(i).getInteriorImageID() + ",");
        }
        tools.put("img", stringBuffer.toString());
        ToolsHttp.post(context, "https://api.shop.example/Api/customer/imgs", tools, new HttpCallback<Object>() {

            @Override
            public void onSuccess(int code, String message, Object data) {
                ToolsToast.showLongToast("内景照上传成功");
                // CustomerRegisterActivity checks for this result code under
                // SkipRequest.CUSTOMER_INTERIOR and marks the interior row as done.
                setResult(SkipResult.CUSTOMER_INTERIOR);
                finish();
            }

            @Override
            public void onError(int code, String message, Throwable error) {
                super.onError(code, message, error);
                // After the base handling, the server message is shown only for this one code.
                if (401001 == code) {
                    ToolsToast.showLongToast(message);
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (WannooUploadHelper.isUploadBack(requestCode) && SkipResult.isSuccess(resultCode)) {
            infoUpload = data.getParcelableExtra("wannooData");
            // Inserting at index 0 keeps the placeholder last, so the tap check and the submit
            // loop still find it at the end.
            interiorArray.add(0, new InfoInterior(infoUpload.getImage_url(), infoUpload.getImage_id()));
            buy9580InteriorAdapter.notifyDataSetChanged();

        }

    }
}
