/*
 * Binds one menu row: an icon, a title, a remark hint and two divider views, exactly one of which
 * is shown based on the item's space flag. Taps on the row layout send the holder's layout
 * position minus one to the listener, which is the index into the adapter's menu list.
 */
package com.velnemex.mine.adapter.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndexItem;

class Holder extends RecyclerView.ViewHolder {

    private final View line0;
    private final View line1;
    private final ImageView image;
    private final TextView name;
    private final TextView hint;

    Holder(View itemView, final OnHolderClickListener l) {
        super(itemView);

        line0 = itemView.findViewById(R.id.wannoo_list_mine_line0);
        line1 = itemView.findViewById(R.id.wannoo_list_mine_line1);
        image = itemView.findViewById(R.id.wannoo_list_mine_image);
        name = itemView.findViewById(R.id.wannoo_list_mine_name);
        hint = itemView.findViewById(R.id.wannoo_list_mine_hint);

        itemView.findViewById(R.id.wannoo_list_mine_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows moves; the header sits at 0,
                // so layout position 1 reports index 0.
                l.onClick(v, getLayoutPosition() - 1);
            }
        });
    }

    public void setInfo(InfoMineIndexItem info) {
        if (info == null) {
            return;
        }

        boolean flag = info.getSpace();

        // space true shows line0 and hides line1; false does the reverse.
        line0.setVisibility(flag ? View.VISIBLE : View.GONE);
        line1.setVisibility(flag ? View.GONE : View.VISIBLE);

        ToolsImage.loader(info.getTitle_img(), image);

        name.setText(info.getTitle());

        setHint(info.getRemark());
    }

    /**
     * Public so the hint can be set on its own; setInfo also routes the remark through here.
     */
    public void setHint(String hint) {
        this.hint.setText(hint);
    }

}
