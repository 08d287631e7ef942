/*
 * Shows a list of button entries in a RecyclerView, keeping only those whose display flag is 1.
 * Callers pass the entries, a module type and a click listener through setData, which must happen
 * before rows appear because the list starts empty. The module type chooses the row layout when
 * holders are created. Binding loads each entry's image and text, and a row tap hands the entry to
 * the listener.
 */
package com.velnemex.mine.adapter.diymall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.BtnsBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterMineDiyAccount extends RecyclerView.Adapter<AdapterMineDiyAccount.ViewHolder> {

    private Context mContext;
    /**
     * The adapter's own list, refilled by setData, so later changes to the caller's list are not
     * reflected.
     */
    private List<BtnsBean> mAccountList = new ArrayList<>();
    private ITAdapterItemListener mListener;
    private String mModule_type;
    public AdapterMineDiyAccount(Context context) {
        mContext = context;
    }

    /**
     * Clears and refills the rows from the input. For example, entries with display flags 1, 0 and
     * 1 give two rows. The module type stored here affects only holders created after this call.
     */
    public void setData(List<BtnsBean> list, String module_type, ITAdapterItemListener listener) {
        this.mModule_type = module_type;
        mListener = listener;
        mAccountList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDisplay()==1){
                mAccountList.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Any module type other than "1", "2" or "3" falls back to the first layout.
        if (TextUtils.equals("1", mModule_type)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.diy_mine_account_view_item, null);
        } else if (TextUtils.equals("2", mModule_type)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.diy_mine_account_view_item2, null);
        } else if (TextUtils.equals("3", mModule_type)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.diy_mine_account_view_item3, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.diy_mine_account_view_item, null);
        }
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click handler looks up the entry at the position bound here and passes it, with the
        // tapped view, to the listener from setData.
        ToolsImage.loader(mContext, mAccountList.get(position).getImg(), holder.mImgAccountIcon);
        holder.mTvAccountState.setText(mAccountList.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdapterItemListener(v, mAccountList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only the filtered entries, not the full input list.
        return mAccountList.size();
    }

    /**
     * Finds the text and icon views once by the ids tv_text and img_icon, so binding does not
     * search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvAccountState;
        private final ImageView mImgAccountIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvAccountState = itemView.findViewById(R.id.tv_text);
            mImgAccountIcon = itemView.findViewById(R.id.img_icon);
        }
    }

}
