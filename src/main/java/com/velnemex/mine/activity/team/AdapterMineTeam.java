/*
 * Feeds a RecyclerView with team members followed by one footer row that shows the load-more
 * state. The adapter reports mList.size() + 1 items: positions below the list size bind member
 * rows, and the position equal to it is the footer. Callers replace the data with setData, append
 * pages with addData and change the footer with setMoreMode; member clicks and a footer retry both
 * go to the single OnItemListener.
 */
package com.velnemex.mine.activity.team;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.app.AppName;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineTeamList;

import java.util.ArrayList;
import java.util.List;

class AdapterMineTeam extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Body rows hold members; the footer is the single trailing row.
     */
    private static final int TYPE_BODY = 0;
    private static final int TYPE_FOOT = 1;

    private ArrayList<InfoMineTeamList> mList = new ArrayList<>();
    private OnItemListener mListener;

    /**
     * Read each time the footer is bound, so changing it must be followed by a notify on the last
     * item.
     */
    private EnumListMore moreMode = EnumListMore.HIDE;// 加载更多的状态值

    public AdapterMineTeam(OnItemListener listener) {
        mListener = listener;
    }

    /**
     * A null list clears the rows, leaving only the footer.
     */
    public void setData(List<InfoMineTeamList> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inserts the new rows just before the footer: with 10 members, adding 5 notifies positions 10
     * to 14 and the footer moves from 10 to 15. A null list changes nothing.
     */
    public void addData(List<InfoMineTeamList> list) {
        if (list != null) {
            int start = mList.size();
            mList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void setMoreMode(EnumListMore mode) {
        this.moreMode = mode;
        // The footer is always the last item, so getItemCount() - 1 targets it.
        notifyItemChanged(getItemCount() - 1); // 更新加载更多的item
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_FOOT) {

            view = mInflater.inflate(R.layout.wannoo_list_more, parent, false);
            // A footer click counts only in ERROR mode; it reaches the listener with position -1
            // and a null item, which sets it apart from a member click.
            return new HolderListMore(view, new OnListMoreListener() {
                @Override
                public void onClick(TextView mText, EnumListMore mode) {
                    if (mode == EnumListMore.ERROR) mListener.click(mText, -1, null);
                }
            });

        } else {
            view = mInflater.inflate(R.layout.wannoo_list_mine_team, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = holder.getItemViewType();

        if (type == TYPE_FOOT) {
            HolderListMore viewHolder = (HolderListMore) holder;
            // OTHER mode is set up here by hand with a fixed no-data text, shown but disabled so
            // it cannot be clicked; every other mode is left to HolderListMore.setData.
            if (moreMode == EnumListMore.OTHER) {
                viewHolder.setMode(moreMode);
                viewHolder.setString("当前分类暂无数据");
                viewHolder.setVisibility(View.VISIBLE);
                viewHolder.setEnabled(false);
            } else {
                viewHolder.setData(moreMode);
            }

        } else {
            ((Holder) holder).setInfo(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so even an empty list has one item.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // With 3 members, positions 0 to 2 are bodies and 3 is the footer.
        if (position == mList.size()) {
            return TYPE_FOOT;
        } else {
            return TYPE_BODY;
        }
    }

    private class Holder
            extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView name;
        private final ImageView gradeImage;
        private final TextView gradeName;
        private final TextView phone;
        private final TextView number0;
        private final TextView number1;
        private final TextView mTvTag;

        Holder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.wannoo_list_mine_team_image);
            name = (TextView) itemView.findViewById(R.id.wannoo_list_mine_team_name);
            gradeImage = (ImageView) itemView.findViewById(R.id.wannoo_list_mine_team_grade_image);
            gradeName = (TextView) itemView.findViewById(R.id.wannoo_list_mine_team_grade_text);
            phone = (TextView) itemView.findViewById(R.id.wannoo_list_mine_team_phone);
            number0 = (TextView) itemView.findViewById(R.id.wannoo_list_mine_team_number0);
            number1 = (TextView) itemView.findViewById(R.id.wannoo_list_mine_team_number1);

            mTvTag = (TextView) itemView.findViewById(R.id.tv_tag);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at click time rather than captured at bind, so inserted
                    // rows do not shift it; NO_POSITION during adapter changes is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    mListener.click(view, position, mList.get(position));
                }
            });
        }

        void setInfo(InfoMineTeamList info) {

            ToolsImage.loaderCircle(info.getUser_headimgurl(), image);
            name.setText(info.getUser_nickname());
            ToolsImage.loader(info.getUser_level_logo(), gradeImage);
            gradeName.setText(info.getUser_level_name());
            phone.setText(info.getUser_phone());
            number0.setText("直接：" + info.getFirst_count());
            number1.setText("间接：" + info.getSecond_count());
            // When AppName.isBkd() is true the direct and indirect counts are hidden.
            boolean show = AppName.isBkd();
            number0.setVisibility(show ? View.GONE : View.VISIBLE);
            number1.setVisibility(show ? View.GONE : View.VISIBLE);

            mTvTag.setText(info.getUp_type());
            // An empty tag is made INVISIBLE rather than GONE, so the row keeps its layout; the
            // value 充值 gets the brown background, and any other value gets green.
            if (TextUtils.isEmpty(info.getUp_type())) {
                mTvTag.setVisibility(View.INVISIBLE);
            } else {
                mTvTag.setVisibility(View.VISIBLE);
                if (TextUtils.equals("充值", info.getUp_type())) {

                    mTvTag.setBackgroundResource(R.drawable.wannoo_team_item_tag_brown);
                } else {
                    mTvTag.setBackgroundResource(R.drawable.wannoo_team_item_tag_green);
                }
            }
        }
    }
}
