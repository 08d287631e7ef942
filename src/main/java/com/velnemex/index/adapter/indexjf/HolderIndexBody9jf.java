/*
 * Binds a home-list block with a title, a subtitle and five product slots, each showing an image,
 * a name and two price lines. The constructor resolves the views once and makes each slot
 * container report its slot number, 0 to 4, through the shared base listener. A separate "more"
 * button reports clickMore. setInfo fills the slots by position from the block's content list.
 * When the block turns prices off, it blanks the price texts instead of hiding them, and the slots
 * then receive no price views.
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
 * 9号布局：两块五个商品
 */
class HolderIndexBody9jf extends HolderIndexBodyBasejf {

    final TextView title;
    final TextView subtitle;
    final ImageView image10;
    final TextView name10;
    /**
     * Each pair works like money10 and money10_m: the seven-argument setInfoContent puts the price
     * (with credit when nonzero) into the first and the store price into the second.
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
    final ImageView image22;
    final TextView name22;
    final TextView money22, money22_m;

    public HolderIndexBody9jf(View view, OnIndexJfHolderClickListener listener) {
        super(view, listener);

        title = (TextView) view.findViewById(R.id.wannoo_list_index_body9_title);
        subtitle = (TextView) view.findViewById(R.id.wannoo_list_index_body9_subtitle);

        setOnClickListener(view, R.id.wannoo_list_index_body9_layout10, 0);
        image10 = (ImageView) view.findViewById(R.id.wannoo_list_index_body9_image10);
        name10 = (TextView) view.findViewById(R.id.wannoo_list_index_body9_name10);
        money10 = (TextView) view.findViewById(R.id.wannoo_list_index_body9_money10);
        money10_m = (TextView) view.findViewById(R.id.wannoo_list_index_body9_money10_m);

        setOnClickListener(view, R.id.wannoo_list_index_body9_layout11, 1);
        image11 = (ImageView) view.findViewById(R.id.wannoo_list_index_body9_image11);
        name11 = (TextView) view.findViewById(R.id.wannoo_list_index_body9_name11);
        money11 = (TextView) view.findViewById(R.id.wannoo_list_index_body9_money11);
        money11_m = (TextView) view.findViewById(R.id.wannoo_list_index_body9_money11_m);

        setOnClickListener(view, R.id.wannoo_list_index_body9_layout20, 2);
        image20 = (ImageView) view.findViewById(R.id.wannoo_list_index_body9_image20);
        name20 = (TextView) view.findViewById(R.id.wannoo_list_index_body9_name20);
        money20 = (TextView) view.findViewById(R.id.wannoo_list_index_body9_money20);
        money20_m = (TextView) view.findViewById(R.id.wannoo_list_index_body9_money20_m);

        setOnClickListener(view, R.id.wannoo_list_index_body9_layout21, 3);
        image21 = (ImageView) view.findViewById(R.id.wannoo_list_index_body9_image21);
        name21 = (TextView) view.findViewById(R.id.wannoo_list_index_body9_name21);
        money21 = (TextView) view.findViewById(R.id.wannoo_list_index_body9_money21);
        money21_m = (TextView) view.findViewById(R.id.wannoo_list_index_body9_money21_m);

        // Slot 4 reports index 4, which is also the list position setInfo reads for image22, so a
        // tap and the shown item refer to the same entry.
        setOnClickListener(view, R.id.wannoo_list_index_body9_layout22, 4);
        image22 = (ImageView) view.findViewById(R.id.wannoo_list_index_body9_image22);
        name22 = (TextView) view.findViewById(R.id.wannoo_list_index_body9_name22);
        money22 = (TextView) view.findViewById(R.id.wannoo_list_index_body9_money22);
        money22_m = (TextView) view.findViewById(R.id.wannoo_list_index_body9_money22_m);

        setOnClickListener(view, R.id.wannoo_list_index_body9_more, clickMore);
    }

    public void setInfo(InfoIndexBody data) {
        title.setText(data.getBlock_name());
        subtitle.setText(data.getBlock_subname());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> list = data.getContent();

        boolean showPrice = data.isShowPrice();
        // With prices off, setInfoContent gets null for every price view and leaves it alone. The
        // text is cleared here so prices from an earlier bind of this recycled holder do not stay
        // on screen. Visibility is left as it was.
        if (!showPrice) {
            money10.setText("");
            money10_m.setText("");
            money11.setText("");
            money11_m.setText("");
            money20.setText("");
            money20_m.setText("");
            money21.setText("");
            money21_m.setText("");
            money22.setText("");
            money22_m.setText("");
        }

        // Each call reads list.get(index) for its slot. An index beyond the list, say 4 with a
        // four-item list, does not throw: it makes that slot's image and name INVISIBLE and, when
        // prices are on, sets its price lines GONE.
        setInfoContent(context, list, 0, image10, name10, showPrice ? money10 : null, showPrice ? money10_m : null);
        setInfoContent(context, list, 1, image11, name11, showPrice ? money11 : null, showPrice ? money11_m : null);
        setInfoContent(context, list, 2, image20, name20, showPrice ? money20 : null, showPrice ? money20_m : null);
        setInfoContent(context, list, 3, image21, name21, showPrice ? money21 : null, showPrice ? money21_m : null);
        setInfoContent(context, list, 4, image22, name22, showPrice ? money22 : null, showPrice ? money22_m : null);
    }
}
