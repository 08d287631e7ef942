/*
 * Lists team counts per level in a RecyclerView, one row per InfoMineTeamCount showing the level
 * name, a headcount with the 人 suffix and a swatch colored from the role. There is no footer or
 * second view type, and clicks pass the position and item to the OnItemListener.
 */
package com.velnemex.mine.activity.team;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineTeamCount;

import java.util.ArrayList;
import java.util.List;

class AdapterMineTeamCount
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<InfoMineTeamCount> mList = new ArrayList<>();
    private OnItemListener mListener;

    public AdapterMineTeamCount(OnItemListener listener) {
        mListener = listener;
    }

    public void setData(List<InfoMineTeamCount> list) {
        // A null list is ignored and the current rows stay on screen, while an empty list clears
        // them.
        if (list == null)
            return;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.wannoo_list_mine_team_count, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {

        /**
         * A plain View, because only its background color is set.
         */
        private final View image;
        private final TextView text;
        private final TextView number;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wannoo_list_mine_team_count_image);
            text = (TextView) itemView.findViewById(R.id.wannoo_list_mine_team_count_name);
            number = (TextView) itemView.findViewById(R.id.wannoo_list_mine_team_count_number);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Position is read at click time; NO_POSITION during adapter updates is
                    // skipped so mList.get is never called with it.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    mListener.click(view, position, mList.get(position));
                }
            });
        }

        void setInfo(InfoMineTeamCount info) {
            text.setText(info.getLevel_name());
            number.setText(info.getTotal_count() + "人");
            // MineTeamHelper.getColors turns the role into the color applied as the swatch's
            // background.
            int color = MineTeamHelper.getColors(info.getRole());
            image.setBackgroundColor(color);
        }
    }
}
