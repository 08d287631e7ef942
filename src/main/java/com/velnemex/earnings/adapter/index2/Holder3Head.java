/*
 * Binds the header row of an earnings index list. The constructor looks up the header's views and
 * sets a click on the notice text that opens a cancelable hint dialog showing the current notice.
 * setInfo stores the top info and fills the grade and notice texts and images. It then rebuilds
 * the item rows with dividers between them, and one second later sizes the background to cover the
 * grade and item areas before loading its image.
 */
package com.velnemex.earnings.adapter.index2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings3IndexTop;
import com.velnemex.earnings.info.InfoEarnings3IndexType;

import java.util.List;

class Holder3Head extends Holder3Body {

    private final ImageView bg;
    private final LinearLayout gradeLayout;
    private final ImageView gradeImage;
    private final TextView gradeTitle;
    private final TextView gradeMessage;
    private final ImageView noticeImage;
    private final TextView noticeText;
    private final LinearLayout itemLayout;

    /**
     * Last value passed to setInfo, read later by the notice click listener and the delayed
     * background task.
     */
    private InfoEarnings3IndexTop info;

    Holder3Head(final View view, final OnEarningsIndex3ItemClickListener li) {
        super(view, li);

        bg = view.findViewById(R.id.wannoo_list_earnings_index3_head_bg);

        gradeLayout = view.findViewById(R.id.wannoo_list_earnings_index3_head_grade_layout);
        gradeImage = view.findViewById(R.id.wannoo_list_earnings_index3_head_grade_image);
        gradeTitle = view.findViewById(R.id.wannoo_list_earnings_index3_head_grade_title);
        gradeMessage = view.findViewById(R.id.wannoo_list_earnings_index3_head_grade_message);

        noticeImage = view.findViewById(R.id.wannoo_list_earnings_index3_head_notice_image);
        noticeText = view.findViewById(R.id.wannoo_list_earnings_index3_head_notice_text);
        noticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A click before any info is bound, or after binding null, does nothing.
                if (info == null) return;

                ToolsDialog.showHintDialogCancelableTrue(v.getContext(), info.getNotice(), null);
            }
        });

        itemLayout = view.findViewById(R.id.wannoo_list_earnings_index3_head_item_layout);
    }

    public void setInfo(final InfoEarnings3IndexTop info) {
        this.info = info;

        // Binding null only clears the stored info; views keep whatever they showed before.
        if (info == null) return;

        ToolsImage.loader(info.getLfimg(), gradeImage);

        gradeTitle.setText(info.getTip1());

        gradeMessage.setText(info.getTip2());

        ToolsImage.loader(info.getNbtnimg(), noticeImage);

        noticeText.setText(info.getNotice());

        // Rows are rebuilt on every bind, so without clearing they would pile up after the old
        // ones.
        itemLayout.removeAllViews();
        final List<InfoEarnings3IndexType> data = info.getData();
        final int size = data.size();
        for (int i = 0; i < size; i++) {
            final InfoEarnings3IndexType type = data.get(i);

            toAddView(itemLayout, type);

            // Dividers go only between rows: three types give row, divider, row, divider, row.
            if (i != size - 1) {
                View v = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_divide, null);
                itemLayout.addView(v);
            }
        }

        // 等布局完成后，让背景高度覆盖等级区和条目区
        itemLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // By then both layouts should have measured heights; for example, 200 plus 120
                // gives a background 320 pixels tall.
                int height = itemLayout.getHeight() + gradeLayout.getHeight();

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bg.getLayoutParams();
                lp.height = height;
                bg.setLayoutParams(lp);

                // The background image is loaded only after the view has its new height.
                ToolsImage.loader(info.getBgimg(), bg);
            }
        }, 1000);
    }

}
