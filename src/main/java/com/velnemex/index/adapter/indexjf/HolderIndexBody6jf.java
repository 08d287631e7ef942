/*
 * Binds a block shown as a title over three cells, each with an image, a name, a price view and an
 * old-price view. The constructor registers click positions 0 to 2 on the cell layouts and 995 on
 * the more control. setInfo binds content positions 0 to 2 into the same cells, so a tap position
 * matches the content entry shown there. Price display is switched for the whole block by one flag
 * from the bean.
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
 * Every cell in this layout is a full cell, so each of the three rows keeps four views: image,
 * name, price and old price.
 */
class HolderIndexBody6jf extends HolderIndexBodyBasejf {

    final TextView title;
    final ImageView image00;
    final TextView name00;
    final TextView money00;
    final TextView old00;
    final ImageView image10;
    final TextView name10;
    final TextView money10;
    final TextView old10;
    final ImageView image20;
    final TextView name20;
    final TextView money20;
    final TextView old20;

    public HolderIndexBody6jf(View itemView, OnIndexJfHolderClickListener listener) {
        super(itemView, listener);
        title = itemView.findViewById(R.id.wannoo_list_index_body6_title);

        // Here the first cell is a full row registered on its layout, so click positions start at
        // 0 on a layout rather than on a lone image.
        setOnClickListener(itemView, R.id.wannoo_list_index_body6_layout00, 0);
        image00 = itemView.findViewById(R.id.wannoo_list_index_body6_image00);
        name00 = itemView.findViewById(R.id.wannoo_list_index_body6_name00);
        money00 = itemView.findViewById(R.id.wannoo_list_index_body6_money00);
        old00 = itemView.findViewById(R.id.wannoo_list_index_body6_old00);

        setOnClickListener(itemView, R.id.wannoo_list_index_body6_layout10, 1);
        image10 = itemView.findViewById(R.id.wannoo_list_index_body6_image10);
        name10 = itemView.findViewById(R.id.wannoo_list_index_body6_name10);
        money10 = itemView.findViewById(R.id.wannoo_list_index_body6_money10);
        old10 = itemView.findViewById(R.id.wannoo_list_index_body6_old10);

        setOnClickListener(itemView, R.id.wannoo_list_index_body6_layout20, 2);
        image20 = itemView.findViewById(R.id.wannoo_list_index_body6_image20);
        name20 = itemView.findViewById(R.id.wannoo_list_index_body6_name20);
        money20 = itemView.findViewById(R.id.wannoo_list_index_body6_money20);
        old20 = itemView.findViewById(R.id.wannoo_list_index_body6_old20);

        // 995 is the more control's position, apart from the row positions 0 to 2.
        setOnClickListener(itemView, R.id.wannoo_list_index_body6_more, 995);
    }

    public void setInfo(InfoIndexBody bean) {
        // Only the block name is shown as a heading; this layout has no subtitle.
        title.setText(bean.getBlock_name());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> content = bean.getContent();

        // With isShowPrice false, both price and old-price views are replaced by null for every
        // row, so they are hidden here.
        boolean isShowPrice = bean.isShowPrice();
        // One call covers all three rows, so the rows can never differ in whether prices are
        // visible.
        setPriceVisible(isShowPrice, money00, old00, money10, old10, money20, old20);

        // Row 0 example: with isShowPrice true, money00 and old00 are passed and are filled from
        // content entry 0; with it false, both arguments are null and only image00 and name00 are
        // filled.
        setInfoContent(context, content, 0, image00, name00, isShowPrice ? money00 : null, isShowPrice ? old00 : null);
        setInfoContent(context, content, 1, image10, name10, isShowPrice ? money10 : null, isShowPrice ? old10 : null);
        setInfoContent(context, content, 2, image20, name20, isShowPrice ? money20 : null, isShowPrice ? old20 : null);
    }

}
