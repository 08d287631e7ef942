package com.velnemex.mall.UI.jfmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580SpecListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 购物车里改一件商品的规格：每项规格选一个值后点确定，以 "skuID" 返回这些值对应的 sku_id
 */
public class Buy9580SpecModifyDialog extends BaseActivity {

    private InfoGoodsDetail.GoodsBean goodsBeen;
    private final HashMap<Integer, String> chosen = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy9580_dialog_spec);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        goodsBeen = getIntent().getParcelableExtra("goodsBeen");
        ToolsImage.loader(this, goodsBeen.getDbgd_tbimage(), findViewById(R.id.image));
        ((TextView) findViewById(R.id.price)).setText(BaseApplication.CURRENCY + ToolsNum.toWan(goodsBeen.getDbgd_price()));
        ((TextView) findViewById(R.id.buy9580_amount)).setText("库存剩余：" + goodsBeen.getDbgd_num() + "件");
        findViewById(R.id.buy9580_add_cart).setVisibility(View.GONE);
        findViewById(R.id.buy9580_edit_num).setVisibility(View.GONE);

        Buy9580SpecListAdapter adapter = new Buy9580SpecListAdapter(this, goodsBeen.getSpec_text());
        adapter.setSpecIDCallBack(new Buy9580SpecListAdapter.SpecIDCallBack() {
            @Override
            public void CallSpecID(HashMap<Integer, String> skuMap, int position) {
            }

            @Override
            public void CallSpecText(HashMap<Integer, String> skuMap) {
                chosen.clear();
                chosen.putAll(skuMap);
            }
        });
        ((ListView) findViewById(R.id.buy9580_spec_list)).setAdapter(adapter);

        TextView ok = (TextView) findViewById(R.id.buy9580_buy);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toResult();
            }
        });
    }

    private void toResult() {
        List<InfoGoodsDetail.GoodsBean.SpecTextBean> specs = goodsBeen.getSpec_text();
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < specs.size(); i++) {
            if (!chosen.containsKey(i)) {
                missing.append(specs.get(i).getSpec_name()).append(" ");
            }
        }
        if (missing.length() > 0) {
            ToolsToast.showToast("请选择" + missing);
            return;
        }
        // 每个选中的值是 ";规格id:值id"，sku 的 key_val 由它们连成，如 ";1:11;2:21;"
        for (InfoGoodsDetail.GoodsBean.SkuBean sku : goodsBeen.getSku()) {
            boolean all = true;
            for (String value : chosen.values()) {
                all &= sku.getKey_val().contains(value + ";");
            }
            if (all) {
                setResult(RESULT_OK, new Intent().putExtra("skuID", sku.getSku_id()));
                finish();
                return;
            }
        }
        ToolsToast.showToast("该规格已无货");
    }
}
