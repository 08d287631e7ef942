/*
 * Shows a paged list of team members with one extra footer row at the end that shows load-more
 * state. setData replaces the list and addData appends a page; both reset the footer to HIDE,
 * while setMoreMode lets the caller switch it, and these three methods refresh the footer row. The
 * footer always sits at position mList.size(), so the item count is the list size plus one, and an
 * empty list still shows the footer at position 0. Tapping the footer while it is in ERROR mode
 * calls the listener with position -1 and a null item.
 */
package com.velnemex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGradeDetailsTeam;

import java.util.ArrayList;
import java.util.List;

public class AdapterMineGradeDetailsTeam extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called directly, without a null check, when the footer is tapped in ERROR mode, so it must
     * be non-null by then.
     */
    private OnItemListener mListener;

    public AdapterMineGradeDetailsTeam(OnItemListener listener) {
        mListener = listener;
    }

    private static final int TYPE_BODY = 0;
    private static final int TYPE_FOOT = 1;
    /**
     * Read only at bind time, so a change takes effect when the footer row is refreshed.
     */
    private EnumListMore moreMode = EnumListMore.HIDE; // 加载更多
    private ArrayList<InfoMineGradeDetailsTeam> mList = new ArrayList<>();

    public void setData(List<InfoMineGradeDetailsTeam> list) {
        // A null list clears the adapter, and the items are copied into mList, so later changes to
        // the caller's list do not show here.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        this.moreMode = EnumListMore.HIDE;
        notifyDataSetChanged();
    }

    public void addData(List<InfoMineGradeDetailsTeam> list) {
        if (list != null) {
            // The list must grow before the notify call, because the start index is computed from
            // the new count: with 10 items and 5 added, the count becomes 16 and insertion starts
            // at 16 - 1 - 5 = 10.
            mList.addAll(list);
            // new items start where the footer used to be
            notifyItemRangeInserted(getItemCount() - 1 - list.size(), list.size());
        }
        this.moreMode = EnumListMore.HIDE;
        // getItemCount() - 1 equals mList.size(), which is the footer's position, so only the
        // footer rebinds with the new mode.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setMoreMode(EnumListMore mode) {
        this.moreMode = mode;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The only position past the last item is the footer: with 3 items, positions 0 to 2 are
        // rows and position 3 is the footer.
        if (position == mList.size())
            return TYPE_FOOT;
        return TYPE_BODY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOT) {
            View view = inflater.inflate(R.layout.wannoo_list_more, parent, false);
            return new HolderListMore(view, new OnListMoreListener() {
                @Override
                public void onClick(TextView textView, EnumListMore mode) {
                    if (mode == EnumListMore.ERROR) {
                        mListener.click(textView, -1, null);
                    }
                }
            });
        }
        View view = inflater.inflate(R.layout.wannoo_list_mine_grade_details_team, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOT) {
            HolderListMore more = (HolderListMore) holder;
            // OTHER mode shows the footer with empty text, visible and disabled. Every other mode
            // is passed to HolderListMore.setData.
            if (moreMode == EnumListMore.OTHER) {
                more.setMode(this.moreMode);
                more.setString("");
                more.setVisibility(View.VISIBLE); // 展示加载更多
                more.setEnabled(false);
            } else {
                more.setData(this.moreMode);
            }
        } else {
            ((Holder) holder).setInfo(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    private class Holder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView textName;
        private final TextView textTime;
        private final TextView textState;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.wannoo_list_mine_grade_details_team_image);
            textName = view.findViewById(R.id.wannoo_list_mine_grade_details_team_name);
            textTime = view.findViewById(R.id.wannoo_list_mine_grade_details_team_time);
            textState = view.findViewById(R.id.wannoo_list_mine_grade_details_team_state);
        }

        void setInfo(InfoMineGradeDetailsTeam info) {

            ToolsImage.loaderCircle(info.getHeadimgurl(), image);
            textName.setText(info.getNickname());
            textTime.setText(info.getRegtime());
            String state = info.getStandard();
            textState.setText(state);
            // The state colour depends on the text. If it contains the character 未, it uses
            // 0xDD8F9094, and otherwise 0xDDF2554E. getStandard must return non-null, because
            // contains is called on it.
            textState.setTextColor(state.contains("未") ? 0xDD8F9094 : 0xDDF2554E);
        }
    }
}
