/*
 * Binds one home-list block with a title, one image on its own and three entries, each with image,
 * name and price views. The constructor looks up every view once and registers click numbers: 0
 * for the lone image, 1 to 3 for the three entry layouts and 995 for the more link. setInfo then
 * fills the views from the block's content list, using the same numbers as list indices, so the
 * number a view reports on click is the index of the entry it shows. Price views are handed on
 * only when the block's price flag is set, and which ones are handed on depends on
 * AppName.isJFmall().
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

class HolderIndexBody5
        extends HolderIndexBodyBase {

    final TextView title;
    final ImageView image00,
            image10, image11, image12;
    final TextView name10, name11, name12;
    final TextView money10, money11, money12;
    /**
     * Second price view for each entry; setInfo shows and fills it only on the AppName.isJFmall()
     * path, and the other path leaves its visibility untouched.
     */
    final TextView money10_m, money11_m, money12_m;

    public HolderIndexBody5(
            View itemView,
            OnIndexHolderClickListener onIndexHolderClickListener) {
        super(itemView, onIndexHolderClickListener);

        title = itemView.findViewById(R.id.wannoo_list_index_body5_title);
        image00 = itemView.findViewById(R.id.wannoo_list_index_body5_image00);

        // The lone image is made clickable directly, while each of the three entries registers its
        // surrounding layout, so a tap anywhere in an entry reports that entry's number.
        setOnClickListener(image00, 0);
        setOnClickListener(itemView, R.id.wannoo_list_index_body5_layout10, 1);
        image10 = itemView.findViewById(R.id.wannoo_list_index_body5_image10);
        name10 = itemView.findViewById(R.id.wannoo_list_index_body5_name10);
        money10 = itemView.findViewById(R.id.wannoo_list_index_body5_money10);
        money10_m = itemView.findViewById(R.id.wannoo_list_index_body5_money10_m);
        setOnClickListener(itemView, R.id.wannoo_list_index_body5_layout11, 2);
        image11 = itemView.findViewById(R.id.wannoo_list_index_body5_image11);
        name11 = itemView.findViewById(R.id.wannoo_list_index_body5_name11);
        money11 = itemView.findViewById(R.id.wannoo_list_index_body5_money11);
        money11_m = itemView.findViewById(R.id.wannoo_list_index_body5_money11_m);
        setOnClickListener(itemView, R.id.wannoo_list_index_body5_layout12, 3);
        image12 = itemView.findViewById(R.id.wannoo_list_index_body5_image12);
        name12 = itemView.findViewById(R.id.wannoo_list_index_body5_name12);
        money12 = itemView.findViewById(R.id.wannoo_list_index_body5_money12);
        money12_m = itemView.findViewById(R.id.wannoo_list_index_body5_money12_m);

        // 995 marks the "more" link
        setOnClickListener(itemView, R.id.wannoo_list_index_body5_more, 995);
    }

    @Override
    public void setInfo(
            InfoIndexBody info) {
        title.setText(info.getBlock_name());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> codyList = info.getContent();

        // Entry 0 goes to the image alone, with no name or price views and false as the flag, so
        // it is bound without a price whatever the block's isShowPrice says.
        setInfoContent(context, codyList, 0, image00, false);

        boolean isShowPrice = info.isShowPrice();
        if (AppName.isJFmall()) {
            // Visibility is set ahead of the content calls because, when isShowPrice is false,
            // those calls get null for every price view and only this call reaches them.
            setPriceVisible(isShowPrice, money10, money10_m, money11, money11_m, money12, money12_m);
            setInfoContent(context, codyList, 1, image10, name10,
                    isShowPrice ? money10 : null,
                    isShowPrice ? money10_m : null, isShowPrice);
            setInfoContent(context, codyList, 2, image11, name11,
                    isShowPrice ? money11 : null,
                    isShowPrice ? money11_m : null, isShowPrice);
            setInfoContent(context, codyList, 3, image12, name12,
                    isShowPrice ? money12 : null,
                    isShowPrice ? money12_m : null, isShowPrice);

        } else {
            // Outside that app only the main price view of each entry is passed, so money10_m,
            // money11_m and money12_m keep whatever visibility the layout gave them.
            setPriceVisible(isShowPrice, money10, money11, money12);
            setInfoContent(context, codyList, 1, image10, name10,
                    isShowPrice ? money10 : null, isShowPrice);
            setInfoContent(context, codyList, 2, image11, name11,
                    isShowPrice ? money11 : null, isShowPrice);
            setInfoContent(context, codyList, 3, image12, name12,
                    isShowPrice ? money12 : null, isShowPrice);
        }
    }
}
