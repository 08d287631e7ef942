/*
 * Shows a list of transfer items in a RecyclerView, each row with a name, a description and a
 * check image whose selected state follows the item's checked flag. A row tap does not change the
 * selection. It only passes the row position to the ItListener. Selection changes only through
 * setSelector, which rewrites the checked flags, keeps the chosen index in mSelectPos and rebinds
 * every row.
 */
package com.velnemex.earnings.adapter.jfmall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.jfmall.InfoJFTransfer;

import java.util.ArrayList;
import java.util.List;

public class AdapterTransferJF extends RecyclerView.Adapter<AdapterTransferJF.ViewHolder> {

    private Context mContext;
    private List<InfoJFTransfer.ItemsBean> mListBeanList = new ArrayList<>();
    private ItListener mListener;
    /**
     * Index of the single checked item, or -1 when none is checked. Only setSelector changes it,
     * and setData does not reset it.
     */
    private int mSelectPos = -1;/*选中的item*/

    public AdapterTransferJF(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<InfoJFTransfer.ItemsBean> items) {
        mListBeanList.clear();
        // addAll copies the item references, so checked flags that setSelector later sets on these
        // same objects show up when the rows are rebound.
        mListBeanList.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(ItListener itListener) {
        this.mListener = itListener;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.transfer_jf_item, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mTvJFSubTitle.setText(mListBeanList.get(position).getDesc());
        holder.mTvJFTitle.setText(mListBeanList.get(position).getName());
        // Both branches set the state so that a recycled holder never keeps the check state of the
        // row it showed before.
        if (mListBeanList.get(position).isChecked()) {
            holder.mImageCheck.setSelected(true);
        } else {
            holder.mImageCheck.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. The listener is called without a null
                // check, so setListener must run before any row can be tapped.
                mListener.itemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvJFTitle;
        private final TextView mTvJFSubTitle;
        private final ImageView mImageCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvJFTitle = itemView.findViewById(R.id.tv_jf_title);
            mTvJFSubTitle = itemView.findViewById(R.id.tv_jf_subtitle);
            mImageCheck = itemView.findViewById(R.id.img_check);
        }
    }

    /**
     * 选中的 单选的关键代码
     */
    public void setSelector(List<InfoJFTransfer.ItemsBean> infos, int pos) {
        // All flags in infos are cleared first, then the tap is handled. With nothing selected,
        // tapping 2 checks item 2 and sets mSelectPos to 2. Tapping 2 again leaves everything
        // unchecked and sets -1. Tapping 4 while 2 is selected checks 4 and sets 4. The rows
        // reflect this only if infos holds the same item objects passed to setData.
        for (InfoJFTransfer.ItemsBean info : infos) {
            info.setChecked(false);
        }
        if (mSelectPos == -1) {
            infos.get(pos).setChecked(true);
            mSelectPos = pos;
        } else if (mSelectPos == pos) {
            for (InfoJFTransfer.ItemsBean info : infos) {
                info.setChecked(false);
            }
            mSelectPos = -1;
        } else if (mSelectPos != pos) {
            for (InfoJFTransfer.ItemsBean info : infos) {
                info.setChecked(false);
            }
            infos.get(pos).setChecked(true);
            mSelectPos = pos;
        }
        notifyDataSetChanged();
    }

    public int getSelector() {
        return mSelectPos;
    }

    public interface ItListener {
        void itemListener(int pos);
    }

}
