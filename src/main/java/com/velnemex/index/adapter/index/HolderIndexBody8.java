/*
 * Binds a block with a title, a subtitle and four entries whose views carry the suffixes 10, 11,
 * 20 and 21. The constructor registers those layouts with click numbers 0 to 3 in that order, plus
 * 995 for the more link. setInfo binds content entries 0 to 3 to the same views, so a click number
 * is also the content index. Each entry has a main and a second price view. The second is used
 * only when AppName.isJFmall() holds, and either kind is passed only when the block's isShowPrice
 * flag is set.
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

class HolderIndexBody8
        extends HolderIndexBodyBase {

    final TextView title, subtitle;
    /**
     * The two-digit suffixes are only view names. The content index for each group runs 0, 1, 2, 3
     * in the order 10, 11, 20, 21, so image20 shows entry 2.
     */
    final ImageView image10, image11, image20, image21;
    final TextView name10, name11, name20, name21;
    final TextView money10, money11, money20, money21;
    final TextView money10_m, money11_m, money20_m, money21_m;

    public HolderIndexBody8(
            View itemView,
            OnIndexHolderClickListener onIndexHolderClickListener) {
        super(itemView, onIndexHolderClickListener);

        title = itemView.findViewById(R.id.wannoo_list_index_body8_title);
        subtitle = itemView.findViewById(R.id.wannoo_list_index_body8_subtitle);

        setOnClickListener(itemView, R.id.wannoo_list_index_body8_layout10, 0);
        image10 = itemView.findViewById(R.id.wannoo_list_index_body8_image10);
        name10 = itemView.findViewById(R.id.wannoo_list_index_body8_name10);
        money10 = itemView.findViewById(R.id.wannoo_list_index_body8_money10);
        money10_m = itemView.findViewById(R.id.wannoo_list_index_body8_money10_m);
        setOnClickListener(itemView, R.id.wannoo_list_index_body8_layout11, 1);
        image11 = itemView.findViewById(R.id.wannoo_list_index_body8_image11);
        name11 = itemView.findViewById(R.id.wannoo_list_index_body8_name11);
        money11 = itemView.findViewById(R.id.wannoo_list_index_body8_money11);
        money11_m = itemView.findViewById(R.id.wannoo_list_index_body8_money11_m);
        // Number 2 goes to layout20, the third registration, which keeps click numbers in step
        // with content indices even though the suffix jumps from 11 to 20.
        setOnClickListener(itemView, R.id.wannoo_list_index_body8_layout20, 2);
        image20 = itemView.findViewById(R.id.wannoo_list_index_body8_image20);
        name20 = itemView.findViewById(R.id.wannoo_list_index_body8_name20);
        money20 = itemView.findViewById(R.id.wannoo_list_index_body8_money20);
        money20_m = itemView.findViewById(R.id.wannoo_list_index_body8_money20_m);
        setOnClickListener(itemView, R.id.wannoo_list_index_body8_layout21, 3);
        image21 = itemView.findViewById(R.id.wannoo_list_index_body8_image21);
        name21 = itemView.findViewById(R.id.wannoo_list_index_body8_name21);
        money21 = itemView.findViewById(R.id.wannoo_list_index_body8_money21);
        money21_m = itemView.findViewById(R.id.wannoo_list_index_body8_money21_m);

        // 995 marks the "more" link
        setOnClickListener(itemView, R.id.wannoo_list_index_body8_more, 995);
    }

    @Override
    public void setInfo(
            InfoIndexBody info) {
        title.setText(info.getBlock_name());
        subtitle.setText(info.getBlock_subname());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> codyList = info.getContent();

        boolean isShowPrice = info.isShowPrice();
        if (AppName.isJFmall()) {
            // All eight price views are toggled in one call before binding, since the calls below
            // receive null for them when prices are off.
            setPriceVisible(isShowPrice, money10, money10_m, money11, money11_m, money20, money20_m,
                    money21, money21_m);
            setInfoContent(context, codyList, 0, image10, name10,
                    isShowPrice ? money10 : null,
                    isShowPrice ? money10_m : null, isShowPrice);
            setInfoContent(context, codyList, 1, image11, name11,
                    isShowPrice ? money11 : null,
                    isShowPrice ? money11_m : null, isShowPrice);
            setInfoContent(context, codyList, 2, image20, name20,
                    isShowPrice ? money20 : null,
                    isShowPrice ? money20_m : null, isShowPrice);
            setInfoContent(context, codyList, 3, image21, name21,
                    isShowPrice ? money21 : null,
                    isShowPrice ? money21_m : null, isShowPrice);

        } else {
            // Without the isJFmall branch, only the four main price views are toggled and passed;
            // money10_m to money21_m are left as the layout set them.
            setPriceVisible(isShowPrice, money10, money11, money20, money21);
            setInfoContent(context, codyList, 0, image10, name10,
                    isShowPrice ? money10 : null, isShowPrice);
            setInfoContent(context, codyList, 1, image11, name11,
                    isShowPrice ? money11 : null, isShowPrice);
            setInfoContent(context, codyList, 2, image20, name20,
                    isShowPrice ? money20 : null, isShowPrice);
            // Entry 3 is the last index read from the content list; this holder references only
            // indices 0 to 3, so any entries beyond them are not shown here.
            setInfoContent(context, codyList, 3, image21, name21,
                    isShowPrice ? money21 : null, isShowPrice);
        }
    }
}
