/*
 * Picker shown as a centred, full-width, content-height dialog window that a touch outside does
 * not close. It lists the loaded cards plus a final "add new card" entry. Tapping that entry opens
 * the add screen, and a successful add reloads the list through the base class. Tapping a real
 * card returns its cb_id to the caller with SUCCESS and closes the picker with a scale-out
 * animation.
 */
package com.velnemex.mine.activity.credit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnemex.base.adapter.AdapterTextClick;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineCredit;

import java.util.ArrayList;
import java.util.List;

public class MineCreditChoiceActivity extends MineCreditBaseActivity {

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

        // super.onCreate has already set the layout and started loading, so only the window size
        // and position are adjusted here.
        Window mWindow = getWindow();
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setGravity(Gravity.CENTER);

        // Only the list or the window's back action can close the picker.
        setFinishOnTouchOutside(false);
    }

    @Override
    int setLayoutId() {
        return R.layout.wannoo_activity_mine_credit_choice;
    }

    @Override
    void setData(List<InfoMineCredit> array) {
        // A null list is replaced so the add entry can still be appended. In that case the picker
        // shows just that one entry.
        if (array == null) {
            array = new ArrayList<>();
        }
        // Sentinel row: cb_id "-1" is what click() checks to open the add screen instead of
        // returning a card.
        InfoMineCredit bean = new InfoMineCredit();
        bean.setCb_id("-1");
        bean.setBank_name("添加新的信用卡");
        // The entry is appended to the list object received from the callback, so it always sits
        // last.
        array.add(bean);

        mAdapter.setData(array);
    }

    /* **********************************************************************************************
     * 初始化控件
     * **********************************************************************************************/

    private AdapterTextClick<InfoMineCredit> mAdapter;

    @Override
    void initView() {
        setTitleText("选择银行卡");

        mAdapter = new AdapterTextClick<>(new AdapterTextClick.OnTextItemListener<InfoMineCredit>() {
            @Override
            public void setText(TextView textView, InfoMineCredit data) {
                textView.setText(data.getBank_name());
            }

            @Override
            public void click(View view, int position, InfoMineCredit data) {
                // TextUtils.equals handles a null cb_id without throwing.
                if (TextUtils.equals("-1", data.getCb_id())) {
                    toAddCredit();
                    return;
                }

                Intent intent = new Intent();
                // The caller reads the chosen card id under the key "wannooData".
                intent.putExtra("wannooData", data.getCb_id());
                setResult(SkipResult.SUCCESS, intent);
                finish();
            }
        });

        RecyclerView mRecycler = findViewById(R.id.wannoo_mine_credit_choice_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied right after finish, with 0 for no enter animation and a
        // scale-out for the closing picker.
        overridePendingTransition(0, R.anim.scale_out_center);
    }
}
