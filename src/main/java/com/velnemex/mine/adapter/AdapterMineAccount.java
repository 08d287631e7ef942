/*
 * Shows a RecyclerView list of payment-receiving accounts, one row per InfoMineAccountList, and a
 * single hint row when the list is empty. setData replaces the backing list and refreshes
 * everything. getItemCount, getItemViewType and onBindViewHolder all read that same list, so the
 * hint row can appear only at position 0 of an empty list. Tapping an account row passes the view,
 * its adapter position and that account to the listener given to the constructor.
 */
package com.velnemex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderHint;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineAccountList;

import java.util.ArrayList;
import java.util.List;

/*
 * 收钱账户
 */
public class AdapterMineAccount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int TYPE_BODY = 0;
    private final static int TYPE_FOOT = 1;

    /**
     * The adapter keeps its own list. setData copies the caller's entries in, so adding to or
     * removing from the caller's list later changes nothing here until setData runs again.
     */
    private ArrayList<InfoMineAccountList> mList = new ArrayList<>();

    private OnItemListener mListener;

    public AdapterMineAccount(OnItemListener listener) {
        mListener = listener;
    }

    public void setData(List<InfoMineAccountList> list) {
        mList.clear();
        // A null list is treated like an empty one, which leaves only the hint row.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // When accounts are present, getItemCount equals the size, so no position reaches it. This
        // branch is therefore reached only for position 0 of an empty list.
        if (position == mList.size()) {
            return TYPE_FOOT;
        } else {
            return TYPE_BODY;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == TYPE_FOOT) {
            view = inflater.inflate(R.layout.wannoo_list_hint, parent, false);
            // The hint row is built with a null listener, unlike the account rows.
            return new HolderHint(view, null);
        } else {
            view = inflater.inflate(R.layout.wannoo_list_mine_account, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (getItemViewType(pos) == TYPE_FOOT) {
            HolderHint holderHint = (HolderHint) holder;
            holderHint.setData("暂无数据");
        } else {
            // 数据适配器
            Holder h = (Holder) holder;
            h.setInfo(mList.get(pos));
        }
    }

    @Override
    public int getItemCount() {
        // 列表为空时只显示提示
        if (mList.isEmpty()) {
            // Example: an empty list gives a count of 1. Position 0 then equals size 0, so it is
            // bound as the hint.
            return 1;
        }
        return mList.size();
    }

    // 数据适配器
    private class Holder extends RecyclerView.ViewHolder {
        private final ImageView image;          // 图片
        private final TextView name;            // 账户名称
        private final TextView type;            // 修改
        private final TextView status;          // 审核状态
        private final TextView bank;            // 账户

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wannoo_list_earnings_gathering_account_image);
            name = itemView.findViewById(R.id.wannoo_list_earnings_gathering_account_name);
            type = itemView.findViewById(R.id.wannoo_list_earnings_gathering_account_type);
            status = itemView.findViewById(R.id.wannoo_list_earnings_gathering_account_status);
            bank = itemView.findViewById(R.id.wannoo_list_earnings_gathering_account_bank);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // A row that is being removed or has not been laid out yet reports
                    // NO_POSITION. Returning early keeps -1 from being used as an index into
                    // mList.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mListener.click(v, pos, mList.get(pos));
                }
            });
        }

        public void setInfo(InfoMineAccountList info) {
            ToolsImage.loader(info.getImg(), image);
            name.setText(info.getName());
            type.setText(info.getRebind_type() ? "支持变更" : "不支持");
            // The text color follows the same rebind flag as the label above, so the label and its
            // color always agree.
            type.setTextColor(info.getRebind_type() ? 0xFF41D976 : 0xFF808080);
            status.setText(info.getAudit_msg());
            // Audit statuses 3 and 2 each get their own color. Every other value, including
            // unexpected ones, falls back to the last color.
            status.setTextColor(3 == info.getAudit_status() ? 0xFFFF9833 :
                    2 == info.getAudit_status() ? 0xFF41D957 : 0xFF808080);
            // Shows the bank name followed by the account number in parentheses, for example bank
            // X with number 1234 reads X(1234).
            bank.setText(info.getBank_name() + "(" + info.getAcc_no() + ")");
        }
    }
}
