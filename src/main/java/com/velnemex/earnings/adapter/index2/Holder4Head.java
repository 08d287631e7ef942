/*
 * Binds the header of an earnings index list: a background image, a grade block, a notice line and
 * a vertical list of type rows. The constructor looks up the views once, wires the notice and
 * right-button clicks, and adjusts the right button, logo, grade message and notice background for
 * each app variant. setInfo fills the views; the notice click handler reads the same info field,
 * so it does nothing until setInfo has stored a non-null value. The row views and the inflater
 * come from Holder4Body.
 */
package com.velnemex.earnings.adapter.index2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings3IndexTop;
import com.velnemex.earnings.info.InfoEarnings3IndexType;

import java.util.List;

class Holder4Head extends Holder4Body {

    private final ImageView bg;         // 背景图片

    private final LinearLayout gradeLayout;  // 等级
    private final ImageView gradeImage;
    private final TextView gradeTitle;
    private final TextView gradeMessage;

    private final ImageView noticeImage; // 公告
    private final TextView noticeText;

    private final LinearLayout itemLayout; // body

    /**
     * Null until setInfo receives a value; a later null call clears it again.
     */
    private InfoEarnings3IndexTop info;

    Holder4Head(View itemView, OnEarningsIndex4ItemClickListener listener) {
        super(itemView, listener);

        bg = itemView.findViewById(R.id.wannoo_list_earnings_index3_head_bg);

        /**
         * 等级
         */
        gradeLayout = itemView.findViewById(R.id.wannoo_list_earnings_index3_head_grade_layout);
        gradeImage = itemView.findViewById(R.id.wannoo_list_earnings_index3_head_grade_image);
        gradeTitle = itemView.findViewById(R.id.wannoo_list_earnings_index3_head_grade_title);
        gradeMessage = itemView.findViewById(R.id.wannoo_list_earnings_index3_head_grade_message);

        /**
         * 公告
         */
        noticeImage = itemView.findViewById(R.id.wannoo_list_earnings_index3_head_notice_image);
        noticeText = itemView.findViewById(R.id.wannoo_list_earnings_index3_head_notice_text);
        noticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without this guard, clicking before the first bind would dereference null.
                if (info == null) return;
                ToolsDialog.showHintDialogCancelableTrue(
                        v.getContext(), info.getNotice(), null
                );
            }
        });

        /**
         * 内容
         */
        itemLayout = itemView.findViewById(R.id.wannoo_list_earnings_index3_head_item_layout);
        TextView right = itemView.findViewById(R.id.wannoo_list_earnings_index4_head_grade_right);
        ImageView logo = itemView.findViewById(R.id.wannoo_list_earnings_index4_head_grade_logo);
        LinearLayout ln_gonggao = itemView.findViewById(R.id.ln_gonggao);
        // The Jbsc variant swaps the right button for a logo.
        if (AppName.isJbsc()){
            right.setVisibility(View.GONE);
            logo.setVisibility(View.VISIBLE);
        }

        // This check runs after the Jbsc one and sets the right button's visibility in both
        // branches, keeping the Jbsc hide.
        if (AppName.isXHM()){
            right.setVisibility(View.GONE);
            gradeMessage.setVisibility(View.GONE);
        }else {
            right.setVisibility(AppName.isJbsc() ? View.GONE : View.VISIBLE);
            gradeMessage.setVisibility(View.VISIBLE);
        }

        // WuJiuBa gets an ocean-coloured notice bar and button with a VIP label; every other
        // variant uses the brown theme and the level label.
        if (AppName.isWuJiuBa()){
            right.setText("升级VIP");
            ln_gonggao.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.earning_ocean));
            right.setBackgroundResource(R.drawable.wannoo_earnings3_index_head_btn_bg_ocean);
        }else {
            right.setText("会员等级");
            ln_gonggao.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.earning_brown1));
            right.setBackgroundResource(R.drawable.wannoo_earnings3_index_head_btn_bg);
        }
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login and never reach the level page.
                if (!Tools.isLogin()){
                    WannooLoginHelper.toLogin(itemView.getContext());
                    return;
                }
                // Wyc opens its own level page; all other variants share the default one.
                if (AppName.isWyc()) {
                    ToolsSkip.toActivity(v.getContext(), WebIdentifyName.level_WYC);
                }else {
                    ToolsSkip.toActivity(v.getContext(), WebIdentifyName.level);
                }
            }
        });
    }

    public void setInfo(InfoEarnings3IndexTop info, int lid) {
        // The field is assigned before the null check, so a null bind disables the notice dialog
        // but leaves the previously shown images and text in place.
        this.info = info;
        if (info == null) return;

        ToolsImage.loader(info.getBgimg(), bg);

        ToolsImage.loader(info.getLfimg(), gradeImage);
        gradeTitle.setText(info.getTip1());
        gradeMessage.setText(info.getTip2());

        ToolsImage.loader(info.getNbtnimg(), noticeImage);
        noticeText.setText(info.getNotice());

        // body
        itemLayout.removeAllViews();
        // getData() must return a non-null list here, because size() is called on it directly.
        List<InfoEarnings3IndexType> list = info.getData();
        final int size = list.size();
        for (int i = 0; i < size; ++i) {
            InfoEarnings3IndexType type = list.get(i);
            // Each row is tagged with the caller's lid before toAddView receives it.
            type.setLid(lid);
            toAddView(itemLayout, type);
            // Dividers go only between rows: with 3 items the layout becomes row, divider, row,
            // divider, row, giving 2 dividers. With WuJiuBa the same 3 items produce no dividers
            // at all.
            if (i == size - 1 || AppName.isWuJiuBa()) continue; // 最后一个或 WuJiuBa 不加分割线
            View divideView = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_divide, null);
            itemLayout.addView(divideView);
        }
    }

}
