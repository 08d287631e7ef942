/*
 * Dialog that joins a list of tips into one text block and shows it, with a close image that
 * dismisses the dialog.
 */
package com.velnemex.earnings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.jfmall.InfoRandom;

import java.util.ArrayList;
import java.util.List;

public class InstructDialog extends Dialog {
    private List<InfoRandom.TipsBean> mTips = new ArrayList<>();

    public InstructDialog(@NonNull Context context, List<InfoRandom.TipsBean> tips) {
        super(context, R.style.WannooDialog);
        // The tips are copied into the dialog's own list, so later changes to the caller's list
        // don't alter what is shown; a null argument throws in addAll.
        mTips.clear();
        mTips.addAll(tips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_instruct);
        initUI();
    }

    private void initUI() {
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mTips.size(); i++) {
            // Null titles or contents are skipped, and each present value is followed by a
            // newline, e.g. title A and content B give "A\nB\n".
            if (null != mTips.get(i).getTitle()) {
                sb.append(mTips.get(i).getTitle() + "\n");
            }
            if (null != mTips.get(i).getContent()) {
                sb.append(mTips.get(i).getContent() + "\n");
            }
        }

        tvDesc.setText(sb.toString());
    }
}
