/*
 * Binds one gift row: setInfo stores the gift and fills its image, title and price. Two click
 * targets, the whole row layout and a separate button, both report the stored gift's id to the
 * listener: false for the row, true for the button. Handlers read the field at click time, so a
 * recycled holder reports the gift it currently shows.
 */
package com.velnemex.mine.adapter.grade3;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGrade3GiftList;

class Holder3Body extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView title;
    private final TextView money;

    /**
     * Set by setInfo and read by both click handlers; it stays null until the first bind.
     */
    private InfoMineGrade3GiftList info;


    Holder3Body(View itemView, final OnMineGrade3Listener li) {
        super(itemView);

        itemView.findViewById(R.id.wannoo_list_mine_grade3_body_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click before any bind, or after binding null, is ignored.
                        if (info == null) {
                            return;
                        }
                        li.onGiftClick(info.getId(), false);
                    }
                });

        image = itemView.findViewById(R.id.wannoo_list_mine_grade3_body_image);
        title = itemView.findViewById(R.id.wannoo_list_mine_grade3_body_title);
        money = itemView.findViewById(R.id.wannoo_list_mine_grade3_body_money);

        itemView.findViewById(R.id.wannoo_list_mine_grade3_body_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info == null) {
                            return;
                        }
                        // Passes true as the buy flag, which tells the button apart from the row
                        // tap above.
                        li.onGiftClick(info.getId(), true);
                    }
                });
    }


    /**
     * The field is stored even when null, so clicks stop firing for this row, but the earlier
     * image and texts stay on screen.
     */
    public void setInfo(InfoMineGrade3GiftList info) {
        this.info = info;
        if (this.info == null) {
            return;
        }

        ToolsImage.loader(info.getImg(), image);

        title.setText(info.getTitle());

        money.setText(info.getPrice());
    }

}
