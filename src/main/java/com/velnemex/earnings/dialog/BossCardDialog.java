/*
 * Dialog that shows one AboutBean: its description in a text view, plus one inflated row per
 * content entry with that entry's title and description, stacked in a linear layout. The views are
 * built in onCreate, so the bean passed to the constructor is read only when the dialog is first
 * created. The close image dismisses the dialog.
 */
package com.velnemex.earnings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.jfmall.InfoBossCard;

import java.util.List;

/**
 * 功能：老板卡弹框
 */

public class BossCardDialog extends Dialog {
    private Context mContext;
    private InfoBossCard.AboutBean mAboutBean;
    private TextView mTvDesc;

    public BossCardDialog(@NonNull Context context, InfoBossCard.AboutBean aboutBean) {
        super(context, R.style.WannooDialog);
        mContext = context;
        // Must not be null: initUI reads its description and content list without checks, and a
        // null content list would throw in the loop.
        mAboutBean = aboutBean;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_boss_card);
        initUI();
    }

    private void initUI() {
        LinearLayout lnIntroduce = (LinearLayout) findViewById(R.id.ln_introduce);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mTvDesc.setText(mAboutBean.getDesc());
        // Clears any rows already in the container before the loop adds one row per entry, so an
        // empty content list leaves the container blank.
        lnIntroduce.removeAllViews();

        List<InfoBossCard.AboutBean.ContentBean> content = mAboutBean.getContent();
        for (int i = 0; i < content.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.boss_dialog_item, null);
            TextView tvItemTitle = (TextView) view.findViewById(R.id.tv_item_title);
            TextView tvItemDesc = (TextView) view.findViewById(R.id.tv_item_desc);
            tvItemTitle.setText(content.get(i).getTitle());
            tvItemDesc.setText(content.get(i).getDesc());

            lnIntroduce.addView(view);
        }

        findViewById(R.id.img_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
