/*
 * Binds the header row of an earnings list: a grade icon with two tip lines, a scrolling notice, a
 * row per earnings type, and a background image stretched to the header's height. The constructor
 * looks up the views and applies per-app text, colours and click targets, so it runs once per
 * inflated header. setInfo then fills those views from one data object and stores it, so the
 * notice click shows whatever notice was bound most recently.
 */
package com.velnemex.earnings.adapter.index2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.earnings.EarningsRechargeActivity;
import com.velnemex.earnings.MarqueTextView;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings3IndexTop;
import com.velnemex.earnings.info.InfoEarnings3IndexType;

import java.util.List;

class Holder4HeadWdb extends Holder4BodyWdb {

    private final ImageView bg;

    private final LinearLayout gradeLayout;
    private final ImageView gradeImage;
    private final TextView gradeTitle;
    private final TextView gradeMessage;
    private final ImageView noticeImage;
    private final MarqueTextView noticeText;

    private final LinearLayout itemLayout;
    private final TextView gradeRight; //等级按钮
    private final ImageView gradeLogo;
    /**
     * Set on every setInfo call, even to null; the notice click handler reads it and does nothing
     * while it is null.
     */
    private InfoEarnings3IndexTop info;

    Holder4HeadWdb(View itemView, OnEarningsIndex4ItemClickListener listener) {
        super(itemView, listener);
        bg = (ImageView) itemView.findViewById(R.id.wannoo_list_earnings_index3_head_bg);

        gradeLayout = (LinearLayout) itemView.findViewById(R.id.wannoo_list_earnings_index3_head_grade_layout);

        gradeImage = (ImageView) itemView.findViewById(R.id.wannoo_list_earnings_index3_head_grade_image);

        gradeTitle = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_index3_head_grade_title);

        gradeMessage = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_index3_head_grade_message);

        noticeImage = (ImageView) itemView.findViewById(R.id.wannoo_list_earnings_index3_head_notice_image);

        noticeText = (MarqueTextView) itemView.findViewById(R.id.wannoo_list_earnings_index3_head_notice_text);
        // Opens the full notice text in a cancelable hint dialog, since the marquee shows only a
        // scrolling line of it.
        noticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info == null) {
                    return;
                }
                ToolsDialog.showHintDialogCancelableTrue(
                        view.getContext(), info.getNotice(), null);
            }
        });

        itemLayout = (LinearLayout) itemView.findViewById(R.id.wannoo_list_earnings_index3_head_item_layout);

        gradeRight = itemView.findViewById(R.id.wannoo_list_earnings_index4_head_grade_right);
        gradeLogo = itemView.findViewById(R.id.wannoo_list_earnings_index4_head_grade_logo);
        // JFmall gets a red button that opens the recharge screen and hides the logo; the four
        // apps in the next branch open the level web page; any other app keeps the button as laid
        // out, with no click handler.
        if (AppName.isJFmall()) {
            gradeRight.setTextColor(itemView.getContext().getResources().getColor(R.color.red));
            gradeRight.setText("升级商户");
            gradeLogo.setVisibility(View.GONE);
            gradeRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), EarningsRechargeActivity.class));
                }
            });
        } else if (AppName.isWyc() || AppName.isLuqijiu() || AppName.isTynb() || AppName.isHaitun()) {
            gradeRight.setTextColor(itemView.getContext().getResources().getColor(R.color.wdb_app_theme_sel));
            gradeRight.setText("会员等级");
            gradeRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToolsSkip.toActivity(view.getContext(), WebIdentifyName.level);
                }
            });
        }

        // This strip follows the same app split: red for JFmall, the theme colour for every other
        // app.
        LinearLayout layout = itemView.findViewById(R.id.ln_notify_color);
        if (AppName.isJFmall()) {
            layout.setBackgroundResource(R.color.earning_red);
        } else {
            layout.setBackgroundResource(R.color.wdb_app_theme);
        }

    }

    /**
     * Calling with null clears the stored info and leaves every view showing its previous content.
     */
    public void setInfo(InfoEarnings3IndexTop info, int lid) {
        this.info = info;
        if (this.info == null) {
            return;
        }

        ToolsImage.loader(info.getLfimg(), gradeImage);

        gradeTitle.setText(info.getTip1());

        gradeMessage.setText(info.getTip2());

        noticeText.setText(info.getNotice());

        // Cleared for every app, so apps other than Haitun and JFmall end up with an empty row
        // area.
        itemLayout.removeAllViews();
        List<InfoEarnings3IndexType> beans = info.getData();
        int size = beans.size();

        if (AppName.isHaitun()) {

            for (int i = 0; i < size; i++) {
                InfoEarnings3IndexType bean = beans.get(i);
                // Each bean is stamped with the caller's lid before being passed to the inherited
                // toAddView.
                bean.setLid(lid);
                toAddView(itemLayout, bean);

                // A divider goes only between rows: with three beans, dividers follow indexes 0
                // and 1, giving two.
                if (i != size - 1) {
                    View line = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_divide, null);
                    itemLayout.addView(line);
                }
            }
        } else if (AppName.isJFmall() && size > 0) {

            // JFmall shows only the first type, and no row when the list is empty.
            InfoEarnings3IndexType bean = beans.get(0);
            bean.setLid(lid);
            toAddView(itemLayout, bean);
        }

        // Size the background to the laid-out header once the views have been measured
        itemLayout.postDelayed(new Runnable() {
            // Uses the setInfo parameter, not the field, so each posted task loads the background
            // of the call that posted it, even if setInfo runs again within the delay.
            @Override
            public void run() {
                // For example, a 300 px item layout and a 200 px grade layout give a 500 px
                // background.
                int headHeight = itemLayout.getHeight() + gradeLayout.getHeight();
                // The cast requires bg's parent to be a RelativeLayout; another parent would throw
                // here.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) bg.getLayoutParams();
                param.height = headHeight;
                bg.setLayoutParams(param);
                ToolsImage.loader(info.getBgimg(), bg);
            }
        }, 1000);
    }

}
