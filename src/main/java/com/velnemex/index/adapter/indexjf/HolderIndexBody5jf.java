/*
 * Binds one index-page block to a card with a title, a lone image cell and three cells that each
 * show an image, a name and two price views. The constructor looks up every view once and
 * registers click positions with the base holder: 0 for the lone image, 1 to 3 for the three cells
 * in layout order, and 995 for the more control. setInfo fills the title, then passes each cell's
 * views with the matching content position to the base setInfoContent, so a click position and the
 * content entry bound there are the same number.
 */
package com.velnemex.index.adapter.indexjf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.info.InfoIndexBodyContent;

import java.util.ArrayList;

/**
 * Holds the view references for one block of this layout; each is found once in the constructor
 * and reused every time the holder is rebound.
 */
class HolderIndexBody5jf extends HolderIndexBodyBasejf {

    final TextView title;
    final ImageView image00;
    final ImageView image10;
    final TextView name10;
    final TextView money10;
    /**
     * money10_m is the second price view of cell 1; it is hidden, shown and nulled together with
     * money10.
     */
    final TextView money10_m;
    final ImageView image11;
    final TextView name11;
    final TextView money11;
    final TextView money11_m;
    final ImageView image12;
    final TextView name12;
    final TextView money12;
    final TextView money12_m;

    public HolderIndexBody5jf(View itemView, OnIndexJfHolderClickListener listener) {
        super(itemView, listener);
        title = itemView.findViewById(R.id.wannoo_list_index_body5_title);

        image00 = itemView.findViewById(R.id.wannoo_list_index_body5_image00);
        // The lone image is itself the click target for position 0, while the later cells register
        // by layout id instead of by a looked-up view.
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

        // The more control reports 995, a value kept clear of the cell positions 0 to 3.
        setOnClickListener(itemView, R.id.wannoo_list_index_body5_more, 995);
    }

    public void setInfo(InfoIndexBody bean) {
        title.setText(bean.getBlock_name());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> content = bean.getContent();

        // Position 0 uses the image-only overload because this cell has no name or price views, so
        // it is bound the same way whatever isShowPrice is.
        setInfoContent(context, content, 0, image00);

        // When prices are hidden, null price views are passed so that setInfoContent leaves price
        // fields out; they are hidden here instead.
        boolean isShowPrice = bean.isShowPrice();
        setPriceVisible(isShowPrice, money10, money10_m, money11, money11_m, money12, money12_m);

        // Each cell reads the content entry at the position its layout registered for clicks; for
        // example, a tap on layout10 reports 1, and content entry 1 is what fills image10, name10
        // and its prices.
        setInfoContent(context, content, 1, image10, name10, isShowPrice ? money10 : null, isShowPrice ? money10_m : null);
        setInfoContent(context, content, 2, image11, name11, isShowPrice ? money11 : null, isShowPrice ? money11_m : null);
        setInfoContent(context, content, 3, image12, name12, isShowPrice ? money12 : null, isShowPrice ? money12_m : null);
    }

}
