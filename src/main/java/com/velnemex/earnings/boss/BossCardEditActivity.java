/*
 * Lists the default and user-made BOSS cards in a three-column grid loaded from the card edit
 * endpoint, and lets the user delete, edit, add or pick one. The selection passed in by
 * BossCardActivity as "defaulPos" and "userPos" goes to the adapter before the list loads. Picking
 * a card posts its id to the save endpoint. On success it sets result code 333 with the chosen
 * beans and a "user" or "defaul" flag. Editing and adding open BossCustomActivity, and a result
 * code of 333 from it reloads the list.
 */
package com.velnemex.earnings.boss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.jfmall.AdapterBossEdit;
import com.velnemex.earnings.info.jfmall.InfoBossEdit;

import java.util.List;

public class BossCardEditActivity extends BaseActivity {

    private AdapterBossEdit mAdapterBossEdit;
    private InfoBossEdit.DefaultBean mDefaultBean;
    private InfoBossEdit.UserAddBean mUserAddBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_card_edit);
        setTitleText("BOSS卡编辑");
        // The extras are read before initView, which hands them to the adapter through
        // setSelectBean.
        mDefaultBean = (InfoBossEdit.DefaultBean) getIntent().getSerializableExtra("defaulPos");
        mUserAddBean = (InfoBossEdit.UserAddBean) getIntent().getSerializableExtra("userPos");
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        // The adapter is created in initView, so this must run after it.
        mAdapterBossEdit.setListener(new AdapterBossEdit.ITListener() {

            // These fields belong to the listener object. Assignments in onCheckClick land here,
            // not in the activity's fields of the same name.
            private InfoBossEdit.UserAddBean mUserAddBean;
            private InfoBossEdit.DefaultBean mDefaultBean;

            @Override
            public void deleteBossCard(String id) {

                ToolsHttpMap httpMap = new ToolsHttpMap();
                httpMap.put("id", id);
                // On success, the list is reloaded so the deleted card disappears from the grid.
                ToolsHttp.post(BossCardEditActivity.this, "http://api.example/Api/card/del", httpMap, new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        ToolsToast.showToast("删除成功");
                        initData();
                    }
                }, false);
            }

            @Override
            public void onItemClick(String id, String mFlag) {
                // Only user-made cards open the editor. Taps on default cards do nothing here.
                if (TextUtils.equals("user", mFlag)) {
                    startActivityForResult(new Intent(BossCardEditActivity.this, BossCustomActivity.class)
                            .putExtra("id", id)
                            .putExtra("flag", "edit"), 333);
                }

            }

            @Override
            public void onCheckClick(String id, InfoBossEdit.DefaultBean defaultX, InfoBossEdit.UserAddBean userAdd, String flag) {

                mDefaultBean = defaultX;
                mUserAddBean = userAdd;
                ToolsHttpMap httpMap = new ToolsHttpMap();
                httpMap.put("id", id);
                ToolsHttp.post(BossCardEditActivity.this, "http://api.example/Api/card/save", httpMap, new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {

                        // The result is set but the screen is not finished. BossCardActivity
                        // receives it under request 333 when this screen closes, and the last
                        // successful pick wins.
                        Intent intent = new Intent();
                        if (TextUtils.equals("user", flag)) {
                            intent.putExtra("flag", "user");
                        } else {
                            intent.putExtra("flag", "defaul");
                        }
                        intent.putExtra("defaulPos", mDefaultBean);
                        intent.putExtra("userPos", mUserAddBean);

                        setResult(333, intent);
                    }
                }, false);
            }

            @Override
            public void onFootItemClick() {
                startActivityForResult(new Intent(BossCardEditActivity.this, BossCustomActivity.class)
                        .putExtra("flag", "add"), 333);
            }
        });
    }

    private void initData() {

        ToolsHttp.post(BossCardEditActivity.this, "http://api.example/Api/card/edit", new HttpCallback<InfoBossEdit>() {
            @Override
            public void onSuccess(int code, String msg, InfoBossEdit data) {

                // Each load replaces both lists in the adapter together.
                List<InfoBossEdit.DefaultBean> defaultX = data.getDefaultX();
                List<InfoBossEdit.UserAddBean> userAdd = data.getUser_add();

                mAdapterBossEdit.setData(defaultX, userAdd);

            }

        });

    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        mAdapterBossEdit = new AdapterBossEdit(this);
        mAdapterBossEdit.setSelectBean(mDefaultBean, mUserAddBean);
        recyclerView.setAdapter(mAdapterBossEdit);

        // Any ACTION_UP in the grid calls setVisi(false). Returning false lets the event still
        // reach the rows and scrolling.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() != 0) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        mAdapterBossEdit.setVisi(false);
                    }
                }
                return false;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks the result code, not the request code. Both editor launches use 333, and any
        // other result, such as a cancel, leaves the list as it is.
        if (resultCode == 333) {
            initData();


        }
    }
}
