/*
 * Shows payment types as selectable rows and reports the id of the tapped type to a listener.
 * setData loads the types, and setChannel stores a comma-separated id string that decides which
 * types are enabled. Each bind recomputes the enabled state and paints the checked row pink and
 * the others grey. Enable and check flags are written on the shared beans themselves, so binds and
 * clicks change what later binds see. setChannel must run before the first bind and setListener
 * before the first click, because both fields are used without a null check.
 */
package com.velnemex.earnings.adapter.haitun;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.haitun.InfoPayTypeHT;

import java.util.ArrayList;
import java.util.List;

public class AdapterPayType extends RecyclerView.Adapter<AdapterPayType.ViewHolder> {
    private List<InfoPayTypeHT.PayTypeBean> mPayTypeBeanList = new ArrayList<>();
    private Context mContext;
    private String mCateChn;
    private ITListener mListener;

    public AdapterPayType(Context context) {
        this.mContext = context;
    }

    public void setData(List<InfoPayTypeHT.PayTypeBean> list) {
        this.mPayTypeBeanList.clear();
        this.mPayTypeBeanList.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(ITListener listener) {
        this.mListener = listener;
    }

    /**
     * Resets every check flag and re-binds, so switching the channel drops the previous selection;
     * the enabled state is recomputed during those binds.
     */
    public void setChannel(String cate_chn) {
        for (InfoPayTypeHT.PayTypeBean payTypeBean : mPayTypeBeanList) {
            payTypeBean.setCheck(false);
        }
        this.mCateChn = cate_chn;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {
        View inflate = LayoutInflater.from(mContext)
                .inflate(R.layout.ht_pay_type_item,
                        (ViewGroup) parent.getParent(), false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final InfoPayTypeHT.PayTypeBean payTypeBean = mPayTypeBeanList.get(position);
        ToolsImage.loaderRectangle(mContext, payTypeBean.getImg(), holder.mImgPayType);
        holder.mTvPayType.setText(mPayTypeBeanList.get(position).getName());
        // mCateChn is a comma-separated list of the pay type ids usable for the channel
        String[] split = mCateChn.split(",");
        // Each bind first marks every bean disabled, then enables only the bean at this position
        // if its id appears in the list. For example, "3,7" enables a bean whose id is 7. Every
        // entry must parse as an integer, or parseInt throws NumberFormatException.
        if (split != null && split.length > 0) {
            for (InfoPayTypeHT.PayTypeBean payType : mPayTypeBeanList) {
                payType.setEnable(false);
            }
            for (int i = 0; i < split.length; i++) {
                if (Integer.parseInt(split[i])
                        == mPayTypeBeanList.get(position).getId()) {
                    mPayTypeBeanList.get(position).setEnable(true);
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told first, with the id as a String; then the single selection
                // moves to this row and all rows re-bind to repaint.
                mListener.itemListener("" + payTypeBean.getId());
                for (InfoPayTypeHT.PayTypeBean payType : mPayTypeBeanList) {
                    payType.setCheck(false);
                }
                mPayTypeBeanList.get(position).setCheck(true);
                notifyDataSetChanged();
            }
        });
        if (mPayTypeBeanList.get(position).isCheck()) {
            holder.mLnType.setBackgroundResource(R.drawable.pink_corner);
        } else {
            holder.mLnType.setBackgroundResource(R.drawable.grey_corner);
        }
        // A disabled item view does not fire its click listener, so only enabled types can be
        // chosen; tv_tran becomes visible for the disabled ones.
        if (mPayTypeBeanList.get(position).isEnable()) {
            holder.itemView.setEnabled(true);
            holder.mTvTran.setVisibility(View.GONE);
        } else {
            holder.itemView.setEnabled(false);
            holder.mTvTran.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mPayTypeBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvPayType;
        private final ImageView mImgPayType;
        private final LinearLayout mLnType;
        private final TextView mTvTran;

        public ViewHolder(View view) {
            super(view);
            mTvPayType = (TextView) view.findViewById(R.id.tv_pay_type);
            mImgPayType = (ImageView) view.findViewById(R.id.img_pay_type);
            mLnType = (LinearLayout) view.findViewById(R.id.ln_type);
            mTvTran = (TextView) view.findViewById(R.id.tv_tran);
        }
    }

    /**
     * Receives the tapped type's id as a decimal string.
     */
    public interface ITListener {
        void itemListener(String id);
    }
}
