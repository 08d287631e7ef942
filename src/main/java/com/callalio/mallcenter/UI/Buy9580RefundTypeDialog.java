/*
 * Shows the refund types that the caller passed in the "typeArray" extra as a list docked at the
 * bottom of the screen. Tapping a row returns that type's numeric "value" and display "text" with
 * result code `SkipResult.REFUND_TYPE` and closes the screen. The caller reads both extras in
 * `onActivityResult`.
 */
package com.callalio.mallcenter.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.callalio.mallcenter.R;
import com.callalio.mallcenter.adapter.Buy9580RefundTypeAdapter;
import com.callalio.mallcenter.info.Buy9580InfoRefundApply;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.ArrayList;
import java.util.List;

/*
 * 退货类型选择
 */
public class Buy9580RefundTypeDialog extends BaseActivity {
    /**
     * Holds the type list parceled in by the caller; it is handed to the adapter unchanged.
     */
    private ArrayList<Buy9580InfoRefundApply.RefundTypesBean> typesBeanList;
    private RecyclerView buy9580TypeArray;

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
        // Shares its layout with the reason dialog, including the list id `buy9580_type_array`.
        setContentView(R.layout.buy9580_dialog_refund_type);
        initView();
    }

    private void initView() {
        typesBeanList = getIntent().getParcelableArrayListExtra("typeArray");
        Window window = getWindow();
        // Full width, wrap-content height and bottom gravity turn the activity window into a
        // bottom sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        buy9580TypeArray = (RecyclerView) findViewById(R.id.buy9580_type_array);
        buy9580TypeArray.setLayoutManager(new LinearLayoutManager(this));
        Buy9580RefundTypeAdapter refundTypeAdapter = new Buy9580RefundTypeAdapter(R.layout.buy9580_item_refund_type_refund, typesBeanList);
        refundTypeAdapter.openLoadAnimation(2);
        buy9580TypeArray.setAdapter(refundTypeAdapter);

        refundTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List infoUrlBean = adapter.getData();
                Intent intent = new Intent();
                // The caller reads "value" with `getIntExtra` and a default of 0, and its submit
                // check treats 0 as "no type chosen".
                intent.putExtra("value", ((Buy9580InfoRefundApply.RefundTypesBean) infoUrlBean.get(position)).getValue());
                intent.putExtra("text", ((Buy9580InfoRefundApply.RefundTypesBean) infoUrlBean.get(position)).getText());
                // Leaving with Back sets no result, so the caller keeps its previous type and
                // value.
                setResult(SkipResult.REFUND_TYPE, intent);
                finish();
            }
        });
    }
}
