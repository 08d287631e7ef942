/*
 * Binds a block with a title and three entries, each showing image, name, price and a second price
 * view named old. The constructor registers click numbers 0 to 2 on the entry layouts and 995 on
 * the more link, and setInfo reads content entries 0 to 2 into the same-numbered views. There is
 * no AppName branch here: every price view goes through one path gated only by the block's
 * isShowPrice flag.
 */
package com.velnemex.index.adapter.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.info.InfoIndexBodyContent;

import java.util.ArrayList;

class HolderIndexBody6
        extends HolderIndexBodyBase {

    final TextView title;
    final ImageView image00, image10, image20;
    final TextView name00, name10, name20;
    final TextView money00, money10, money20;
    /**
     * The old views are handled as price views: they share the visibility call and are passed as
     * null together with the main price when prices are off.
     */
    final TextView old00, old10, old20;

    public HolderIndexBody6(
            View itemView,
            OnIndexHolderClickListener onIndexHolderClickListener) {
        super(itemView, onIndexHolderClickListener);

        title = itemView.findViewById(R.id.wannoo_list_index_body6_title);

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

        // 995 marks the "more" link
        setOnClickListener(itemView, R.id.wannoo_list_index_body6_more, 995);
    }

    @Override
    public void setInfo(
            InfoIndexBody info) {
        title.setText(info.getBlock_name());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> codyList = info.getContent();

        boolean isShowPrice = info.isShowPrice();
        // Both price views of all three entries are toggled by one call, ahead of the content
        // calls, because those calls get null for them when isShowPrice is false. With the flag
        // false, for example, entry 1 is bound as image10, name10, null, null, false.
        setPriceVisible(isShowPrice, money00, old00, money10, old10, money20, old20);
        setInfoContent(context, codyList, 0, image00, name00,
                isShowPrice ? money00 : null,
                isShowPrice ? old00 : null, isShowPrice);
        setInfoContent(context, codyList, 1, image10, name10,
                isShowPrice ? money10 : null,
                isShowPrice ? old10 : null, isShowPrice);
        setInfoContent(context, codyList, 2, image20, name20,
                isShowPrice ? money20 : null,
                isShowPrice ? old20 : null, isShowPrice);
    }
}
