/*
 * Lists member groups, and each row shows the group name with its member count and a small colored
 * dot. Tapping a row opens the child list screen for that group. Data enters only through
 * setGroupData, which copies the list and re-binds every row. Binding reads the name, count, id
 * and color from the bean at the row's position.
 */
package com.velnemex.earnings.adapter.haitun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.earnings.R;
import com.velnemex.earnings.haitun.HTMemberChildListActivity;
import com.velnemex.earnings.info.haitun.InfoMemberGroupHT;

import java.util.ArrayList;
import java.util.List;

public class AdapterMemberGroup extends RecyclerView.Adapter<AdapterMemberGroup.ViewHolderGroup> {
    private List<InfoMemberGroupHT.ListsBean> mGroupList = new ArrayList<>();

    private Context mContext;

    public AdapterMemberGroup(Context context) {
        this.mContext = context;
    }

    public void setGroupData(List<InfoMemberGroupHT.ListsBean> list) {
        this.mGroupList.clear();
        this.mGroupList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolderGroup onCreateViewHolder(@NonNull ViewGroup parent,
                                              int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.ht_member_group_item,
                (ViewGroup) parent.getParent(), false);
        return new ViewHolderGroup(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderGroup holder, final int position) {
        // For a group named VIP with 12 members, the label reads VIP(12人).
        holder.tv_group_name.setText(mGroupList.get(position).getName() + "(" + mGroupList.get(position).getMembers() + "人)");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group id is concatenated with an empty string, so it is put under the key
                // "id" as a String extra, not as a number.
                mContext.startActivity(new Intent(mContext, HTMemberChildListActivity.class)
                        .putExtra("id", "" + mGroupList.get(position).getId()));
            }
        });
        // The color field must be in a format Color.parseColor accepts, such as #RRGGBB or
        // #AARRGGBB; otherwise binding throws IllegalArgumentException.
        holder.tv_tag_color.setBackgroundDrawable(getDrawable(Color.parseColor(mGroupList.get(position).getColor())));
    }

    @Override
    public int getItemCount() {
        return mGroupList.size();
    }

    class ViewHolderGroup extends RecyclerView.ViewHolder {
        private TextView tv_group_name, tv_tag_color;

        public ViewHolderGroup(View view) {
            super(view);
            tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            tv_tag_color = (TextView) view.findViewById(R.id.tv_tag_color);
        }
    }

    /**
     * Builds a new solid oval filled with the given ARGB color on each call, so each row gets its
     * own drawable.
     */
    public static GradientDrawable getDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        return gradientDrawable;
    }
}
