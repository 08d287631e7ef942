/*
 * Binds a block with a title, a subtitle and three entries, each with image, name and two price
 * views. With no separate image, the three entry layouts take click numbers 0 to 2 and content
 * indices 0 to 2, and 995 goes to the more link. setInfo fills the title and subtitle from the
 * block name and subname, then binds each entry. The price views handed on depend on the block's
 * isShowPrice flag and on AppName.isJFmall().
 */
package com.velnemex.index.adapter.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.info.InfoIndexBodyContent;

import java.util.ArrayList;

class HolderIndexBody7
        extends HolderIndexBodyBase {

    final TextView title, subtitle;
    final ImageView image10, image11, image12;
    final TextView name10, name11, name12;
    final TextView money10, money11, money12;
    final TextView money10_m, money11_m, money12_m;

    public HolderIndexBody7(
            View itemView,
            OnIndexHolderClickListener onIndexHolderClickListener) {
        super(itemView, onIndexHolderClickListener);

        title = itemView.findViewById(R.id.wannoo_list_index_body7_title);
        subtitle = itemView.findViewById(R.id.wannoo_list_index_body7_subtitle);

        // Click numbers start at 0 here. Each layout's number equals the content index bound to
        // its views in setInfo, so renumbering one side without the other breaks the match.
        setOnClickListener(itemView, R.id.wannoo_list_index_body7_layout10, 0);
        image10 = itemView.findViewById(R.id.wannoo_list_index_body7_image10);
        name10 = itemView.findViewById(R.id.wannoo_list_index_body7_name10);
        money10 = itemView.findViewById(R.id.wannoo_list_index_body7_money10);
        money10_m = itemView.findViewById(R.id.wannoo_list_index_body7_money10_m);
        setOnClickListener(itemView, R.id.wannoo_list_index_body7_layout11, 1);
        image11 = itemView.findViewById(R.id.wannoo_list_index_body7_image11);
        name11 = itemView.findViewById(R.id.wannoo_list_index_body7_name11);
        money11 = itemView.findViewById(R.id.wannoo_list_index_body7_money11);
        money11_m = itemView.findViewById(R.id.wannoo_list_index_body7_money11_m);
        setOnClickListener(itemView, R.id.wannoo_list_index_body7_layout12, 2);
        image12 = itemView.findViewById(R.id.wannoo_list_index_body7_image12);
        name12 = itemView.findViewById(R.id.wannoo_list_index_body7_name12);
        money12 = itemView.findViewById(R.id.wannoo_list_index_body7_money12);
        money12_m = itemView.findViewById(R.id.wannoo_list_index_body7_money12_m);

        // 995 marks the "more" link
        setOnClickListener(itemView, R.id.wannoo_list_index_body7_more, 995);
    }

    @Override
    public void setInfo(
            InfoIndexBody info) {
        title.setText(info.getBlock_name());
        // The subtitle is set on every bind, so a reused holder does not keep the previous block's
        // subname.
        subtitle.setText(info.getBlock_subname());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> codyList = info.getContent();

        boolean isShowPrice = info.isShowPrice();
        if (AppName.isJFmall()) {
            // Null price views are skipped when the block turns prices off, so they are hidden here.
            setPriceVisible(isShowPrice, money10, money10_m, money11, money11_m, money12, money12_m);
            // Example with isShowPrice false: entry 0 is bound as image10, name10, null, null,
            // false, so only the image and name views are passed on.
            setInfoContent(context, codyList, 0, image10, name10,
                    isShowPrice ? money10 : null,
                    isShowPrice ? money10_m : null, isShowPrice);
            setInfoContent(context, codyList, 1, image11, name11,
                    isShowPrice ? money11 : null,
                    isShowPrice ? money11_m : null, isShowPrice);
            setInfoContent(context, codyList, 2, image12, name12,
                    isShowPrice ? money12 : null,
                    isShowPrice ? money12_m : null, isShowPrice);

        } else {
            // This path passes only money10, money11 and money12; the _m views are neither filled
            // nor toggled here, so their visibility comes from the layout.
            setPriceVisible(isShowPrice, money10, money11, money12);
            setInfoContent(context, codyList, 0, image10, name10,
                    isShowPrice ? money10 : null, isShowPrice);
            setInfoContent(context, codyList, 1, image11, name11,
                    isShowPrice ? money11 : null, isShowPrice);
            setInfoContent(context, codyList, 2, image12, name12,
                    isShowPrice ? money12 : null, isShowPrice);
        }
    }
}
