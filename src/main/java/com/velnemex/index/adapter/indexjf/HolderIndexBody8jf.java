/*
 * Binds one home-list block with a title, a subtitle and four product slots, each holding an
 * image, a name and two price lines. The constructor looks up every view once. It wires each
 * slot's container to report its slot number (0 to 3) through the shared base listener, and the
 * "more" button to report clickMore. setInfo then fills the slots by position from the block's
 * content list, first hiding the price lines when the block turns prices off.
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
 * 8号布局：两块四个商品
 */
class HolderIndexBody8jf extends HolderIndexBodyBasejf {

    final TextView title;
    final TextView subtitle;
    final ImageView image10;
    final TextView name10;
    /**
     * The seven-argument setInfoContent puts the price (with credit when nonzero) into money10 and
     * the store price into money10_m.
     */
    final TextView money10, money10_m;
    final ImageView image11;
    final TextView name11;
    final TextView money11, money11_m;
    final ImageView image20;
    final TextView name20;
    final TextView money20, money20_m;
    final ImageView image21;
    final TextView name21;
    final TextView money21, money21_m;

    public HolderIndexBody8jf(View view, OnIndexJfHolderClickListener listener) {
        super(view, listener);

        title = (TextView) view.findViewById(R.id.wannoo_list_index_body8_title);
        subtitle = (TextView) view.findViewById(R.id.wannoo_list_index_body8_subtitle);

        // The number passed here is also the content-list index this slot displays, so a tap on
        // layout10 reports 0, the same item setInfo loads into image10.
        setOnClickListener(view, R.id.wannoo_list_index_body8_layout10, 0);
        image10 = (ImageView) view.findViewById(R.id.wannoo_list_index_body8_image10);
        name10 = (TextView) view.findViewById(R.id.wannoo_list_index_body8_name10);
        money10 = (TextView) view.findViewById(R.id.wannoo_list_index_body8_money10);
        money10_m = (TextView) view.findViewById(R.id.wannoo_list_index_body8_money10_m);

        setOnClickListener(view, R.id.wannoo_list_index_body8_layout11, 1);
        image11 = (ImageView) view.findViewById(R.id.wannoo_list_index_body8_image11);
        name11 = (TextView) view.findViewById(R.id.wannoo_list_index_body8_name11);
        money11 = (TextView) view.findViewById(R.id.wannoo_list_index_body8_money11);
        money11_m = (TextView) view.findViewById(R.id.wannoo_list_index_body8_money11_m);

        setOnClickListener(view, R.id.wannoo_list_index_body8_layout20, 2);
        image20 = (ImageView) view.findViewById(R.id.wannoo_list_index_body8_image20);
        name20 = (TextView) view.findViewById(R.id.wannoo_list_index_body8_name20);
        money20 = (TextView) view.findViewById(R.id.wannoo_list_index_body8_money20);
        money20_m = (TextView) view.findViewById(R.id.wannoo_list_index_body8_money20_m);

        setOnClickListener(view, R.id.wannoo_list_index_body8_layout21, 3);
        image21 = (ImageView) view.findViewById(R.id.wannoo_list_index_body8_image21);
        name21 = (TextView) view.findViewById(R.id.wannoo_list_index_body8_name21);
        money21 = (TextView) view.findViewById(R.id.wannoo_list_index_body8_money21);
        money21_m = (TextView) view.findViewById(R.id.wannoo_list_index_body8_money21_m);

        // clickMore (995) lies outside the slot range 0 to 3, so the listener can tell the "more"
        // button from a product tap.
        setOnClickListener(view, R.id.wannoo_list_index_body8_more, clickMore);
    }

    public void setInfo(InfoIndexBody data) {
        title.setText(data.getBlock_name());
        subtitle.setText(data.getBlock_subname());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> list = data.getContent();

        // When prices are off, the money views are passed as null. setInfoContent then leaves them
        // untouched, so they are hidden here.
        boolean showPrice = data.isShowPrice();
        // This must run before setInfoContent. With prices shown, it sets every price view
        // VISIBLE, and setInfoContent may then set one GONE for an empty price; in the reverse
        // order that GONE would be undone.
        setPriceVisible(showPrice, money10, money10_m, money11, money11_m, money20, money20_m,
                money21, money21_m);

        // The name view receives the goods name. A slot past the end of the list is not an error:
        // a three-item list leaves slot 3 with its image and name INVISIBLE but still taking
        // space.
        setInfoContent(context, list, 0, image10, name10, showPrice ? money10 : null, showPrice ? money10_m : null);
        setInfoContent(context, list, 1, image11, name11, showPrice ? money11 : null, showPrice ? money11_m : null);
        setInfoContent(context, list, 2, image20, name20, showPrice ? money20 : null, showPrice ? money20_m : null);
        setInfoContent(context, list, 3, image21, name21, showPrice ? money21 : null, showPrice ? money21_m : null);
    }
}
