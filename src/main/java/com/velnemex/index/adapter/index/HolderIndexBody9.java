/*
 * Binds a block of five product cells, plus a title, a subtitle and a "more" control, into one
 * RecyclerView row. The constructor looks up each view once and registers click handlers through
 * the base class, which report the row position and a cell index to the shared listener. setInfo
 * writes the header texts and gives each cell its entry of the content list. The
 * AppName.isJFmall() branch fills a second price line per cell; the other branch does not touch
 * those views.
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

/**
 * 2 + 3
 */
class HolderIndexBody9 extends HolderIndexBodyBase {

    /**
     * Header texts, filled from the block name and subname in setInfo.
     */
    final TextView title;
    final TextView subtitle;

    /**
     * First cell, fed from content index 0; the groups below follow the same pattern for indices 1
     * to 4 in declaration order. In each group, money is the main price and the _m view is the
     * secondary price line.
     */
    final ImageView image10;
    final TextView name10;
    final TextView money10;
    final TextView money10_m;

    final ImageView image11;
    final TextView name11;
    final TextView money11;
    final TextView money11_m;

    final ImageView image20;
    final TextView name20;
    final TextView money20;
    final TextView money20_m;

    final ImageView image21;
    final TextView name21;
    final TextView money21;
    final TextView money21_m;


    final ImageView image22;
    final TextView name22;
    final TextView money22;
    final TextView money22_m;

    public HolderIndexBody9(View itemView,
                            OnIndexHolderClickListener listener) {
        super(itemView, listener);
        title = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_title);
        subtitle = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_subtitle);

        // Handlers go on the enclosing layouts, so a tap anywhere in a cell reports that cell's
        // index: layout10 gives 0, layout11 gives 1, layout20 gives 2, layout21 gives 3 and
        // layout22 gives 4.
        setOnClickListener(itemView, R.id.wannoo_list_index_body9_layout10, 0);
        image10 = (ImageView) itemView.findViewById(R.id.wannoo_list_index_body9_image10);
        name10 = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_name10);
        money10 = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_money10);
        money10_m = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_money10_m);

        setOnClickListener(itemView, R.id.wannoo_list_index_body9_layout11, 1);
        image11 = (ImageView) itemView.findViewById(R.id.wannoo_list_index_body9_image11);
        name11 = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_name11);
        money11 = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_money11);
        money11_m = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_money11_m);


        setOnClickListener(itemView, R.id.wannoo_list_index_body9_layout20, 2);
        image20 = (ImageView) itemView.findViewById(R.id.wannoo_list_index_body9_image20);
        name20 = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_name20);
        money20 = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_money20);
        money20_m = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_money20_m);


        setOnClickListener(itemView, R.id.wannoo_list_index_body9_layout21, 3);
        image21 = (ImageView) itemView.findViewById(R.id.wannoo_list_index_body9_image21);
        name21 = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_name21);
        money21 = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_money21);
        money21_m = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_money21_m);


        setOnClickListener(itemView, R.id.wannoo_list_index_body9_layout22, 4);
        image22 = (ImageView) itemView.findViewById(R.id.wannoo_list_index_body9_image22);
        name22 = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_name22);
        money22 = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_money22);
        money22_m = (TextView) itemView.findViewById(R.id.wannoo_list_index_body9_money22_m);

        // The more control reports clickMore (995) instead of a cell index, so a listener can tell
        // it apart from the cells, which use 0 to 4.
        setOnClickListener(itemView, R.id.wannoo_list_index_body9_more, clickMore);
    }

    /**
     * Title, subtitle and all five cells are written again on each call, so a recycled holder does
     * not keep them from its previous block.
     */
    public void setInfo(InfoIndexBody info) {

        title.setText(info.getBlock_name());
        subtitle.setText(info.getBlock_subname());

        // The context is taken from the row view at bind time and is used by the base class for
        // image loading and resource lookups.
        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> content = info.getContent();
        // One flag covers all five cells; when it is false, each price view is hidden here and
        // then passed on as null.
        boolean showPrice = info.isShowPrice();

        if (AppName.isJFmall()) {
            // Passing null for the price views when showPrice is false skips them entirely,
            // so their visibility is set here first.
            setPriceVisible(showPrice, money10, money10_m, money11, money11_m, money20, money20_m,
                    money21, money21_m, money22, money22_m);
            // Example: with showPrice true and three content entries, cells 0 to 2 are filled.
            // Cells 3 and 4 hit an out-of-range index in the base class, so their image and name
            // become invisible and both price lines become gone.
            setInfoContent(context, content, 0, image10, name10, showPrice ? money10 : null,
                    showPrice ? money10_m : null, showPrice);
            setInfoContent(context, content, 1, image11, name11, showPrice ? money11 : null,
                    showPrice ? money11_m : null, showPrice);
            setInfoContent(context, content, 2, image20, name20, showPrice ? money20 : null,
                    showPrice ? money20_m : null, showPrice);
            setInfoContent(context, content, 3, image21, name21, showPrice ? money21 : null,
                    showPrice ? money21_m : null, showPrice);
            setInfoContent(context, content, 4, image22, name22, showPrice ? money22 : null,
                    showPrice ? money22_m : null, showPrice);
        } else {
            // The seven-argument overload is used here, so only image, name and price are set for
            // each cell; a null price view is skipped, so its visibility is set here first.
            setPriceVisible(showPrice, money10, money11, money20, money21, money22);
            // The same three-entry example here hides the image, name and main price of cells 3
            // and 4, while their money*_m views keep the text and visibility they already had.
            setInfoContent(context, content, 0, image10, name10, showPrice ? money10 : null,
                    showPrice);
            setInfoContent(context, content, 1, image11, name11, showPrice ? money11 : null,
                    showPrice);
            setInfoContent(context, content, 2, image20, name20, showPrice ? money20 : null,
                    showPrice);
            setInfoContent(context, content, 3, image21, name21, showPrice ? money21 : null,
                    showPrice);
            setInfoContent(context, content, 4, image22, name22, showPrice ? money22 : null,
                    showPrice);
        }
    }
}
