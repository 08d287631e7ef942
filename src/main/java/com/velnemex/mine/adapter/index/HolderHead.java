/*
 * Binds the header: a background loaded from a URL or a fixed color, plus the user's avatar, name
 * and a verification badge. With no user it shows a default avatar and fixed placeholder texts
 * that prompt login. A tap on the user area reports position -1 so the adapter can tell it apart
 * from menu rows.
 */
package com.velnemex.mine.adapter.index;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndexUser;

class HolderHead extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView name;
    private final TextView state;

    HolderHead(View itemView, final OnHolderClickListener l) {
        super(itemView);

        image = itemView.findViewById(R.id.wannoo_mine_list_head_image);
        name = itemView.findViewById(R.id.wannoo_mine_list_head_name);
        state = itemView.findViewById(R.id.wannoo_mine_list_head_state);

        itemView.findViewById(R.id.wannoo_mine_list_head_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is the header marker that the adapter's listener checks, and for it an empty
                // link is passed on.
                l.onClick(v, -1);
            }
        });
    }


    public void setInfo(InfoMineIndexUser info, String headBg) {

        // An empty or null URL falls back to the color resource, which also replaces a background
        // loaded by an earlier bind.
        if (TextUtils.isEmpty(headBg)) {
            itemView.setBackgroundResource(R.color.wannoo_mine_bg);
        } else {
            ToolsImage.loaderBackground(itemView.getContext(), headBg, itemView);
        }

        // null means no user is set, so defaults replace whatever an earlier bind showed.
        if (null == info) {

            image.setImageResource(R.drawable.wannoo_ic_image_user);
            name.setText("未登录");
            state.setText("请登录");
            state.setBackgroundResource(R.drawable.wannoo_oval_grey_dark);

        } else {

            ToolsImage.loaderUser(image.getContext(), info.getImage(), image);
            name.setText(info.getName());

            // isState picks both the badge text prefix and its color: true gives the green
            // background, false the same grey one the logged-out state uses.
            boolean authentication = info.isState();
            state.setText((authentication? "已" : "未") + "实名");
            state.setBackgroundResource(authentication ? R.drawable.wannoo_oval_green : R.drawable.wannoo_oval_grey_dark);
        }
    }

}
