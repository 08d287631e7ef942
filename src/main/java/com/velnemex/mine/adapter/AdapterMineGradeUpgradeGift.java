/*
 * Shows upgrade gifts as a single-choice list. Tapping a row moves the selection, and getGiftId
 * returns the id of the selected gift. The selected index lives in checkPosition and starts at 0.
 * setData does not reset it, so a new list keeps the old index. Each row picks its check icon by
 * comparing checkPosition with its own adapter position.
 */
package com.velnemex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGradeUpgradeGiftList;

import java.util.ArrayList;
import java.util.List;

public class AdapterMineGradeUpgradeGift extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<InfoMineGradeUpgradeGiftList> mList = new ArrayList<>();

    /**
     * Index of the selected row. The int default of 0 makes the first gift selected before any
     * tap.
     */
    private int checkPosition;

    public void setData(List<InfoMineGradeUpgradeGiftList> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Only the old and new rows rebind. Moving from 2 to 5 notifies row 2 and then row 5, and
     * tapping the row that is already selected does nothing.
     */
    private void setCheckPosition(int position) {
        if (checkPosition != position) {
            notifyItemChanged(checkPosition);
            checkPosition = position;
            notifyItemChanged(checkPosition);
        }
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public String getGiftId() {
        // If the index is past the end of the list, for example after a shorter or empty setData,
        // checkPosition is reset to 0 and an empty string is returned. Any other exception also
        // returns an empty string, without a reset.
        try {
            return mList.get(checkPosition).getId();
        } catch (IndexOutOfBoundsException e) {
            checkPosition = 0;
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list_mine_grade_upgrade_gift, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        private final ImageView check;
        private final ImageView image;
        private final TextView textName;
        private final TextView textDesc;

        Holder(final View view) {
            super(view);
            check = view.findViewById(R.id.wannoo_list_mine_grade_upgrade_gift_check);
            image = view.findViewById(R.id.wannoo_list_mine_grade_upgrade_gift_image);
            textName = view.findViewById(R.id.wannoo_list_mine_grade_upgrade_gift_name);
            textDesc = view.findViewById(R.id.wannoo_list_mine_grade_upgrade_gift_desc);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time because a recycled holder can be showing a
                    // different row than when it was created.
                    setCheckPosition(getAdapterPosition());
                }
            });
        }

        void setData(InfoMineGradeUpgradeGiftList infoMineGradeUpgradeGiftList) {
            ToolsImage.loader(infoMineGradeUpgradeGiftList.getImg(), image);
            textName.setText(infoMineGradeUpgradeGiftList.getTitle());
            textDesc.setText(infoMineGradeUpgradeGiftList.getDes());
            // The row's own adapter position is compared with checkPosition, so exactly the
            // selected row gets the blue check and all others get the grey one.
            check.setImageResource(checkPosition == getAdapterPosition()
                    ? R.drawable.wannoo_pay_check_blue : R.drawable.wannoo_pay_check_grey);
        }
    }
}
