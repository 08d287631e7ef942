/*
 * Shows a three-level category picker backed by one server endpoint. Each request sends the depth
 * and the name of the last tapped item, and the reply list for that depth is cached and shown.
 * Tapping a row adds its name to a dash-separated path and fetches the next depth; at depth three
 * the full path and the leaf name are returned to the caller and the screen closes. The back
 * button walks up one depth using the cached lists, or closes the screen at depth one.
 */
package com.callalio.customer.UI;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callalio.customer.Info.InfoCustomer;
import com.callalio.customer.R;
import com.callalio.customer.adapter.CustomerCategoryAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.statusbar.StatusbarColorUtils;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.ArrayList;
import java.util.List;

public class CustomerCategoryActivity extends BaseActivity {

    private RecyclerView recyclerCategory;
    private View imageBack;
    /**
     * Cached replies for depths one to three; the back button reuses them instead of fetching
     * again.
     */
    private ArrayList<InfoCustomer> customerArray1;
    private ArrayList<InfoCustomer> customerArray2;
    private ArrayList<InfoCustomer> customerArray3;
    private CustomerCategoryAdapter customerCategoryAdapter;
    /**
     * Current depth, from 1 to 3; it is read by the back and item-click handlers to decide what to
     * do.
     */
    private int level = 1;
    /**
     * Name of the last tapped item, sent as the "name" parameter so the server returns that item's
     * children; it is empty for the first request.
     */
    private String strName = "";

    /**
     * Path of tapped names, each followed by "-" except the final leaf, for example "A-B-" at
     * depth three.
     */
    private StringBuffer sbName = new StringBuffer();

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
        setContentView(R.layout.activity_customer_category);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(Color.parseColor("#0d2034"));
            StatusbarColorUtils.setBarDark(this, false);
        }
        CreateView();
    }

    private void CreateView() {
        recyclerCategory = (RecyclerView) findViewById(R.id.recycler_category);
        recyclerCategory.setLayoutManager(new LinearLayoutManager(this));
        imageBack = findViewById(R.id.image_back);
        initCustomerCategory(level);
    }

    /**
     * The parameter shadows the field, so the callback files the reply under the depth that was
     * requested, even if the field has changed since.
     */
    private void initCustomerCategory(final int level) {
        ToolsHttpMap toolsHttpMap = new ToolsHttpMap();
        toolsHttpMap.put("name", strName.toString());
        toolsHttpMap.put("level", level);
        ToolsHttp.post(this, "http://oem.store-api.example/Api/customer/category", toolsHttpMap,
                new HttpCallback<ArrayList<InfoCustomer>>() {
                    @Override
                    public void onSuccess(int code, String message, ArrayList<InfoCustomer> infoCustomerArrayList) {
                        switch (level) {
                            case 1:
                                customerArray1 = infoCustomerArrayList;
                                initRecyclerAdapter(customerArray1);
                                break;
                            case 2:
                                customerArray2 = infoCustomerArrayList;
                                initRecyclerAdapter(customerArray2);
                                break;
                            case 3:
                                customerArray3 = infoCustomerArrayList;
                                initRecyclerAdapter(customerArray3);
                                break;
                        }
                    }
                });
    }

    /**
     * Runs on every reply, building a new adapter and attaching both click listeners again each
     * time.
     */
    private void initRecyclerAdapter(ArrayList<InfoCustomer> customerArray) {
        customerCategoryAdapter = new CustomerCategoryAdapter(R.layout.item_caregory_item, customerArray);
        recyclerCategory.setAdapter(customerCategoryAdapter);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (level) {
                    case 1:
                        finish();
                        break;
                    case 2:
                        level = 1;
                        // At depth two the path holds only the first segment, so it is emptied
                        // entirely.
                        sbName.setLength(0);
                        customerCategoryAdapter.setNewData(customerArray1);
                        recyclerCategory.setAdapter(customerCategoryAdapter);
                        break;
                    case 3:
                        level = 2;
                        // Drops the last segment: for "A-B-" (length 4) the search for "-" starts
                        // at index 2 and finds index 1, so the length becomes 2 and the path
                        // becomes "A-".
                        sbName.setLength(sbName.lastIndexOf("-", sbName.length() - 2) + 1);
                        customerCategoryAdapter.setNewData(customerArray2);
                        recyclerCategory.setAdapter(customerCategoryAdapter);
                        break;
                }
            }
        });
        customerCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List data = adapter.getData();
                // The adapter holds InfoCustomer items, so the cast relies on the list given to
                // the constructor.
                strName = ((InfoCustomer) data.get(position)).getName();
                if (level == 3) {
                    sbName.append(strName);
                    Intent intent = new Intent();
                    // "category" carries the whole path, such as "A-B-C", and "store_cate" carries
                    // only the leaf "C".
                    intent.putExtra("category", sbName.toString());
                    intent.putExtra("store_cate", strName);
                    setResult(8936, intent);
                    finish();
                } else {
                    sbName.append(strName + "-");
                }
                // Moves one level deeper and fetches the children of the tapped item.
                level += 1;
                initCustomerCategory(level);
            }
        });
    }
}
