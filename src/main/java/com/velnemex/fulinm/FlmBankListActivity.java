package com.velnemex.fulinm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsara.sdk.PaySDK;
import com.galsara.sdk.excute.SdkQueryBank;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.KeyQueryBank;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.AdapterTextClick;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.fulinm.info.InfoFlmBank;
import com.velnemex.fulinm.listener.IExcuteListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the banks the payment SDK supports and returns the tapped bank to the caller as the
 * "wannooData" extra with result code 523.
 */
public class FlmBankListActivity extends BaseActivity {
    private AdapterTextClick<InfoFlmBank> mAdapterBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_branch_list);
        setTitleText("选择银行");
        initView();
        initData();
    }

    private void initData() {
        PaySDK.net(SdkQueryBank.class).excute(this, new IExcuteListener<KeyQueryBank>() {
            @Override
            public void onNext(TAG tag, KeyQueryBank key) {
                List<InfoFlmBank> banks = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(key.list());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        InfoFlmBank bank = new InfoFlmBank();
                        bank.setBankId(obj.getString("bankId"));
                        bank.setBankName(obj.getString("bankName"));
                        banks.add(bank);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdapterBank.setData(banks);
            }
        });
    }

    private void initView() {
        RecyclerView view = (RecyclerView) findViewById(R.id.recyclerview);
        view.setLayoutManager(new LinearLayoutManager(this));
        mAdapterBank = new AdapterTextClick<>(new AdapterTextClick.OnTextItemListener<InfoFlmBank>() {
            @Override
            public void setText(TextView view, InfoFlmBank bank) {
                view.setText(bank.getBankName());
            }

            @Override
            public void click(View v, int p, InfoFlmBank bank) {
                Intent intent = new Intent();
                intent.putExtra("wannooData", bank);
                setResult(SkipResult.SUCCESS, intent);
                finish();
            }
        });
        view.setAdapter(mAdapterBank);
    }
}
