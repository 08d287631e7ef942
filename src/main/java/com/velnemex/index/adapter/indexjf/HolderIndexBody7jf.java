/*
 * Binds a block shown as a title, a subtitle and three cells that each hold an image, a name and
 * two price views. The constructor registers click positions 0 to 2 on the cell layouts and 995 on
 * the more control. setInfo sets both headings, applies the block's price flag to all six price
 * views, then binds content positions 0 to 2 into the cells in the same order as their click
 * positions.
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
 * Keeps the title and subtitle views plus four views per cell, all looked up once when the holder
 * is created.
 */
class HolderIndexBody7jf extends HolderIndexBodyBasejf {

    final TextView title;
    final TextView subtitle;
    final ImageView image10;
    final TextView name10;
    final TextView money10;
    final TextView money10_m;
    final ImageView image11;
    final TextView name11;
    final TextView money11;
    final TextView money11_m;
    final ImageView image12;
    final TextView name12;
    final TextView money12;
    final TextView money12_m;

    public HolderIndexBody7jf(View itemView, OnIndexJfHolderClickListener listener) {
        super(itemView, listener);
        title = itemView.findViewById(R.id.wannoo_list_index_body7_title);
        // The subtitle is the one view this layout adds over the other cell layouts, and it is
        // filled from getBlock_subname.
        subtitle = itemView.findViewById(R.id.wannoo_list_index_body7_subtitle);

        // With no lone image cell, positions start at 0, so the field suffixes 10 to 12 sit one
        // apart from click positions 0 to 2.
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

        // The more control reports 995, outside the cell positions 0 to 2.
        setOnClickListener(itemView, R.id.wannoo_list_index_body7_more, 995);
    }

    public void setInfo(InfoIndexBody bean) {
        title.setText(bean.getBlock_name());
        // The subtitle is set on every bind, so a reused holder never keeps the previous block's
        // text.
        subtitle.setText(bean.getBlock_subname());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> content = bean.getContent();

        // Hiding prices passes null for both price views of each cell, leaving only image and name
        // bound; the price views are hidden here.
        boolean isShowPrice = bean.isShowPrice();
        // All six price views follow the one flag, so each cell shows or hides its two price views
        // together.
        setPriceVisible(isShowPrice, money10, money10_m, money11, money11_m, money12, money12_m);
        // Cell image10 reads content entry 0, not 1: with isShowPrice true, money10 and money10_m
        // are filled from entry 0, which is also the click position registered on layout10.
        setInfoContent(context, content, 0, image10, name10, isShowPrice ? money10 : null, isShowPrice ? money10_m : null);
        setInfoContent(context, content, 1, image11, name11, isShowPrice ? money11 : null, isShowPrice ? money11_m : null);
        setInfoContent(context, content, 2, image12, name12, isShowPrice ? money12 : null, isShowPrice ? money12_m : null);
    }

}
