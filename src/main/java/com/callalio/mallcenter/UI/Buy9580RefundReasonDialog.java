/*
 * Shows the refund reasons that the caller passed in the "reasonArray" extra as a list docked at
 * the bottom of the screen. Tapping a row returns that reason's text under "text" with result code
 * `SkipResult.REFUND_REASON` and closes the screen, and the caller's `onActivityResult` matches on
 * that code.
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
import com.callalio.mallcenter.adapter.Buy9580RefundReasonAdapter;
import com.callalio.mallcenter.info.Buy9580InfoRefundApply;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.ArrayList;
import java.util.List;

/*
 * 退货原因选择
 */
public class Buy9580RefundReasonDialog extends BaseActivity {
    /**
     * Holds the reason list parceled in by the caller; it is passed straight to the adapter
     * without being copied or checked.
     */
    private ArrayList<Buy9580InfoRefundApply.RefundReasonsBean> reasonsBeanArrayList;
    private RecyclerView buy9580ReasonArray;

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
        // Uses the same layout as the type dialog; both look up the list view
        // `buy9580_type_array`.
        setContentView(R.layout.buy9580_dialog_refund_type);
        initView();
    }

    private void initView() {
        reasonsBeanArrayList = getIntent().getParcelableArrayListExtra("reasonArray");
        Window window = getWindow();
        // Full width, wrap-content height and bottom gravity make this activity appear as a sheet
        // pinned to the bottom of the screen instead of a full page.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        buy9580ReasonArray = (RecyclerView) findViewById(R.id.buy9580_type_array);
        buy9580ReasonArray.setLayoutManager(new LinearLayoutManager(this));
        Buy9580RefundReasonAdapter reasonAdapter = new Buy9580RefundReasonAdapter(R.layout.buy9580_item_refund_type_refund, reasonsBeanArrayList);
        reasonAdapter.openLoadAnimation(2);
        buy9580ReasonArray.setAdapter(reasonAdapter);

        reasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // `position` indexes into the adapter's data, which is the list passed in through
                // the extra.
                List infoUrlBean = adapter.getData();
                Intent intent = new Intent();
                // Only the reason's text is returned. The caller displays this text and later
                // submits it as the "reason" parameter.
                intent.putExtra("text", ((Buy9580InfoRefundApply.RefundReasonsBean) infoUrlBean.get(position)).getText());
                // If the user leaves without tapping a row, this result code is not set, so the
                // caller's reason branch does not run.
                setResult(SkipResult.REFUND_REASON, intent);
                finish();
            }
        });
    }
}
