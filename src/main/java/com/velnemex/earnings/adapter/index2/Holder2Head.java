/*
 * Binds the header row, which shows the user's background, avatar, name and action button plus an
 * optional notice strip. The constructor looks up the views once and installs click listeners that
 * read the mutable info field, so they always act on whatever setInfo bound last. The button
 * passes the bound button URL to the shared listener, and tapping the notice opens it in a dialog.
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings2IndexTop;

class Holder2Head extends RecyclerView.ViewHolder {

    /**
     * Shared between setInfo and both click listeners; it stays null until the first bind.
     */
    private InfoEarnings2IndexTop info;

    private final View user;
    private final ImageView userImage;
    private final TextView userName;
    private final TextView userBtn;
    private final View notice;
    private final ImageView noticeImage;
    private final View noticeLine;
    private final TextView noticeText;

    Holder2Head(View view, final OnEarningsIndex2ItemClickListener li) {
        super(view);

        //== 布局：用户 ===================================================================================
        user = view.findViewById(R.id.wannoo_list_earnings_index2_head_user);
        userImage = view.findViewById(R.id.wannoo_list_earnings_index2_head_user_image);
        userName = view.findViewById(R.id.wannoo_list_earnings_index2_head_user_name);
        userBtn = view.findViewById(R.id.wannoo_list_earnings_index2_head_user_btn);
        userBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Ignores taps that arrive before any data is bound or after a null bind; the URL
                // itself is passed through unchecked, even when empty.
                if (info == null) return;

                li.onItemClick(v, info.getBtnurl());
            }
        });

        //== 布局：公告 ===================================================================================
        notice = view.findViewById(R.id.wannoo_list_earnings_index2_head_notice);
        noticeImage = view.findViewById(R.id.wannoo_list_earnings_index2_head_notice_image);
        noticeLine = view.findViewById(R.id.wannoo_list_earnings_index2_head_notice_line);
        noticeText = view.findViewById(R.id.wannoo_list_earnings_index2_head_notice_text);
        noticeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (info == null) return;

                // Shows the full notice text through ToolsDialog with a null third argument; the
                // strip itself may show it truncated.
                ToolsDialog.showHintDialogCancelableTrue(view.getContext(), info.getNotice(), null);
            }
        });
    }

    public void setInfo(InfoEarnings2IndexTop info) {

        this.info = info;

        // A null bind only clears the field; the views keep their current content.
        if (this.info == null) return;

        ToolsImage.loaderBackground(user.getContext(), info.getBgimg(), user);
        ToolsImage.loaderUser(userImage.getContext(), info.getHeadimgurl(), userImage);
        userName.setText(info.getNickname());
        userBtn.setText(info.getBtnword());
        ToolsImage.loaderBackground(userBtn.getContext(), info.getLbtnimg(), userBtn);

        String noticeStr = info.getNotice();
        // The whole notice strip disappears when there is no text, whatever image is set.
        if (TextUtils.isEmpty(noticeStr)) {

            notice.setVisibility(View.GONE);

        } else {

            notice.setVisibility(View.VISIBLE);

            String nbtnimg = info.getNbtnimg();
            // The icon and its divider line are shown or hidden together, so the line never
            // appears without an image.
            if (TextUtils.isEmpty(nbtnimg)) {
                noticeImage.setVisibility(View.GONE);
                noticeLine.setVisibility(View.GONE);
            } else {
                noticeImage.setVisibility(View.VISIBLE);
                noticeLine.setVisibility(View.VISIBLE);
                ToolsImage.loader(nbtnimg, noticeImage);
            }

            noticeText.setText(noticeStr);
        }
    }
}
