/*
 * Match-parent popup for choosing an agent and entering a start and end number, which it then
 * hands to a callback. The constructor copies two parallel lists, where the nickname at index i
 * belongs to the chid at index i, then inflates the layout and wires its views. Tapping the agent
 * text opens a picker over the nicknames. Picking index i stores the chid at that index as the
 * current selection, which starts as the first chid. Confirm passes that chid and the trimmed
 * inputs to the callback and dismisses; tapping the outer layout dismisses without a callback.
 */
package com.velnemex.earnings.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.velnemex.earnings.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理运营中心
 */

public class PopOperation extends PopupWindow {
    private Context mContext;
    private View mPop;
    private List<String> mNickNameList = new ArrayList<>();
    private List<Integer> mChidList = new ArrayList<>();
    private ITPopOperation mItPopOperation;

    private TextView mTvChooseAgent;
    private EditText mEdEndNum;
    private EditText mEdStartNum;
    private int mChid;

    public PopOperation(Context context, List<String> nickNameList, List<Integer> chidList,
                        ITPopOperation itPopOperation) {
        mContext = context;
        mNickNameList.clear();
        mChidList.clear();
        mNickNameList.addAll(nickNameList);
        // The two lists must be the same length and in matching order, because the picker's index
        // is used to read both of them.
        mChidList.addAll(chidList);
        mItPopOperation = itPopOperation;

        initPop();
    }

    private void initPop() {
        mPop = LayoutInflater.from(mContext).inflate(R.layout.pop_operation, null);
        setContentView(mPop);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Zero ARGB value, so the background is fully transparent and only the inflated layout is
        // visible.
        ColorDrawable dw = new ColorDrawable(0x0000000);
        setBackgroundDrawable(dw);
        update();
        initUI();
    }

    private void initUI() {
        mTvChooseAgent = (TextView) mPop.findViewById(R.id.tv_choose_agent);
        mEdEndNum = (EditText) mPop.findViewById(R.id.ed_end_num);
        mEdStartNum = (EditText) mPop.findViewById(R.id.ed_start_num);
        // Default selection before any pick; chidList must be non-empty or this get(0) throws.
        mChid = mChidList.get(0);

        mTvChooseAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerView();
            }
        });
        mPop.findViewById(R.id.ln_par).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mPop.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String startNum = mEdStartNum.getText().toString().trim();
                String endNum = mEdEndNum.getText().toString().trim();
                // The numbers are passed as raw trimmed strings and may be empty; no parsing or
                // range check happens here.
                mItPopOperation.confirm(mChid, startNum, endNum);
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // From API 24 the height is set to the space below the anchor, e.g. a 1920 px screen
            // with the anchor's visible bottom at 300 gives 1620, so the popup runs from the
            // anchor to the bottom of the screen.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    private void showPickerView() {// 弹出选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mContext,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mChid = mChidList.get(options1);
                        mTvChooseAgent.setText(mNickNameList.get(options1));
                    }
                });
        builder.setSubmitColor(mContext.getResources().getColor(R.color.blue));
        builder.setSubmitText("分配");
        builder.setCancelColor(mContext.getResources().getColor(R.color.grey_66));

        OptionsPickerView pvOptions = new OptionsPickerView(builder);
        pvOptions.setPicker(mNickNameList);
        pvOptions.show();
    }

    /**
     * 弹窗回调
     */
    public interface ITPopOperation {
        void confirm(int chid, String startNum, String endNum);
    }
}
