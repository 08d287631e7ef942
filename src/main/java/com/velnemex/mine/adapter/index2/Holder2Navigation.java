/*
 * Binds one mid-section navigation button: its image, its title and two divider lines. Clicks are
 * reported as NAVIGATION with the bound button. A null or non-displayed button collapses the whole
 * cell instead.
 */
package com.velnemex.mine.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndex2Btn;

class Holder2Navigation extends RecyclerView.ViewHolder {

    private final View itemView;
    private final ImageView btnImage;
    private final TextView btnName;
    private final View lineLeft;
    private final View lineBottom;

    /**
     * Assigned even when the cell is hidden, so it always matches the last bind.
     */
    private InfoMineIndex2Btn info;

    public Holder2Navigation(View itemView, final OnMineIndex2ItemClickListener listener) {
        super(itemView);

        this.itemView = itemView;
        // The click target is a child view found by id, and the handler reads the info field at
        // click time.
        itemView.findViewById(R.id.wannoo_list_mine_index2_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, EnumMineIndex2ItemMode.NAVIGATION, info);
            }
        });
        btnImage = itemView.findViewById(R.id.wannoo_list_mine_index2_btn_image);
        btnName = itemView.findViewById(R.id.wannoo_list_mine_index2_btn_name);
        lineLeft = itemView.findViewById(R.id.wannoo_list_mine_index2_navigation_line_left);
        lineBottom = itemView.findViewById(R.id.wannoo_list_mine_index2_navigation_line_bottom);
    }

    /**
     * 数据加载
     */
    void setInfo(InfoMineIndex2Btn info, boolean isLeft, boolean isBottom) {
        this.info = info;
        if (info == null || !info.getDisplay()) {
            // GONE takes the cell out of layout, and the early return leaves the image, title and
            // lines as the previous bind set them.
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        ToolsImage.loader(info.getTitle_img(), btnImage);
        btnName.setText(info.getTitle());
        // The adapters pass true here for odd grid locations.
        lineLeft.setVisibility(isLeft ? View.VISIBLE : View.GONE);
        lineBottom.setVisibility(isBottom ? View.VISIBLE : View.GONE);
    }

}
