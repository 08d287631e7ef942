/*
 * Shows the bank branches for a chosen province, city and bank and returns the tapped one to the
 * caller. The three ids come in as Intent extras. They are sent through the PaySDK branch query,
 * and the JSON list it answers with is turned into InfoFlmBranch items that back a one-line text
 * list. Tapping a row sends that item back under "wannooData" with SkipResult.SUCCESS and closes
 * the screen. The adapter is built in initView, which must run before the query, because the
 * response callback writes into it.
 */
package com.velnemex.fulinm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.AdapterTextClick;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.fulinm.info.InfoFlmBranch;
import com.velnemex.fulinm.listener.IExcuteListener;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.excute.SdkQueryBranch;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.KeyQueryBranch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result-returning picker: launched with startActivityForResult and answering with one
 * InfoFlmBranch.
 */
public class FlmBranchListActivity extends BaseActivity {

    private String provinceId;
    private String cityId;
    private String bankId;

    /**
     * Reused for every response and cleared at the start of each, so a repeated answer replaces
     * rather than appends.
     */
    private List<InfoFlmBranch> branchs = new ArrayList<>();

    private AdapterTextClick<InfoFlmBranch> mAdapterBranch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_branch_list);
        // These extra keys must match the ones the launching screen puts, as
        // FlmChangeBindCreditActivity does with "provinceid", "cityid" and "dataBankID".
        provinceId = getIntent().getStringExtra("provinceid");
        cityId = getIntent().getStringExtra("cityid");
        bankId = getIntent().getStringExtra("dataBankID");
        setTitleText("选择支行");
        // initView comes first so mAdapterBranch is non-null when the query callback calls
        // setData.
        initView();
        initDataBrand();
    }

    private void initDataBrand() {

        // Any missing id shows a toast and skips the request, so the list stays empty and the user
        // can only go back.
        if (TextUtils.isEmpty(provinceId)) {
            ShowUtils.showToast("请先选择银行省份！");
            return;
        }

        if (TextUtils.isEmpty(cityId)) {
            ShowUtils.showToast("请先选择银行城市！");
            return;
        }

        if (TextUtils.isEmpty(bankId)) {
            ShowUtils.showToast("请先选择开户银行！");
            return;
        }

        PaySDK.net(SdkQueryBranch.class)
                .province(provinceId).city(cityId).bankId(bankId)
                .excute(this, new IExcuteListener<KeyQueryBranch>() {
                    @Override
                    public void onNext(TAG tag, KeyQueryBranch keyOrder) {
                        try {
                            branchs.clear();
                            String str = keyOrder.list();
                            // list() is parsed as a JSON array. Each element must carry "bankId"
                            // and "bankName", since getString throws JSONException when a key is
                            // absent; "bankIcon" is optional.
                            JSONArray jsonArray = new JSONArray(str);
                            int length = jsonArray.length();

                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                InfoFlmBranch infoBranch = new InfoFlmBranch();
                                infoBranch.setBankId(jsonObject.getString("bankId"));
                                infoBranch.setBankName(jsonObject.getString("bankName"));

                                if (jsonObject.has("bankIcon")) {
                                    infoBranch.setBankIcon(jsonObject.getString("bankIcon"));

                                }
                                branchs.add(infoBranch);
                            }
                            mAdapterBranch.setData(branchs);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        RecyclerView view = (RecyclerView) findViewById(R.id.recyclerview);
        view.setLayoutManager(new LinearLayoutManager(this));
        mAdapterBranch = new AdapterTextClick<>(new AdapterTextClick.OnTextItemListener<InfoFlmBranch>() {
            @Override
            public void setText(TextView view, InfoFlmBranch infoBranch) {
                view.setText(infoBranch.getBankName());
            }

            @Override
            public void click(View v, int p, InfoFlmBranch infoBranch) {
                Intent intent = new Intent();
                // The caller reads this back with getSerializableExtra and casts it to
                // InfoFlmBranch.
                intent.putExtra("wannooData", infoBranch);
                // The caller accepts the pick only when SkipResult.isSuccess holds for this result
                // code.
                setResult(SkipResult.SUCCESS, intent);
                finish();
            }
        });
        view.setAdapter(mAdapterBranch);
    }
}
