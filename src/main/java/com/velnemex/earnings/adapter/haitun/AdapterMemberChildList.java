/*
 * Shows a member group's children as a list of rows, each with a nickname and a mobile number from
 * a child bean. Callers replace the data through the setters, which copy the given list into the
 * adapter and ask the RecyclerView to re-bind. The row count and every bound row come from the
 * child list alone.
 */
package com.velnemex.earnings.adapter.haitun;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.haitun.InfoMemberChildHT;
import com.velnemex.earnings.info.haitun.InfoMemberGroupHT;

import java.util.ArrayList;
import java.util.List;

public class AdapterMemberChildList extends
        RecyclerView.Adapter<AdapterMemberChildList.ViewHolderChild> {
    private List<InfoMemberGroupHT.ListsBean> mGroupList = new ArrayList<>();
    private List<InfoMemberChildHT.ListsBean> mChildList = new ArrayList<>();

    private Context mContext;

    public AdapterMemberChildList(Context context) {
        this.mContext = context;
    }

    public void setGroupData(List<InfoMemberGroupHT.ListsBean> list) {
        this.mGroupList.clear();
        this.mGroupList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears before adding, so repeated calls replace the rows rather than append to them; a null
     * list throws from addAll after the old rows are already cleared.
     */
    public void setChildData(List<InfoMemberChildHT.ListsBean> list) {
        this.mChildList.clear();
        this.mChildList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolderChild onCreateViewHolder(@NonNull ViewGroup parent,
                                              int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the returned view
        // itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.ht_member_child_item,
                (ViewGroup) parent.getParent(), false);
        return new ViewHolderChild(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderChild holder, int position) {
        holder.tv_child_name.setText(mChildList.get(position).getNick());
        holder.tv_child_phone.setText(mChildList.get(position).getMobile());
    }

    @Override
    public int getItemCount() {
        // With no children the list shows no rows, even when group data has been set.
        return mChildList.size();
    }

    class ViewHolderChild extends RecyclerView.ViewHolder {
        private TextView tv_child_name, tv_child_phone;

        public ViewHolderChild(View view) {
            super(view);
            tv_child_name = (TextView) view.findViewById(R.id.tv_child_name);
            tv_child_phone = (TextView) view.findViewById(R.id.tv_child_phone);
        }
    }
}
