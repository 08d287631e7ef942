/*
 * Lists offline payment orders grouped by day or by month, with a status row after the last order.
 * setData stores the grouping mode (1 means by day, any other value by month), copies the orders
 * and resets the status to NONE. setDateSts supplies per-group totals as JSON, keyed by the date
 * text each row shows. An order row shows its group header only when its date or month differs
 * from the row above. It also tags its item view with one of the sticky constants, and the status
 * row shows a text chosen from moreMode.
 */
package com.velnemex.earnings.adapter.jfmall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.jfmall.InfoOrderQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 线下收款
public class AdapterIncomeOffline extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View types: MORE for the trailing status row at index size, BODY for orders.
     */
    public static final int MORE = 0;
    public static final int BODY = 1;

    private Context mContext;

    /**
     * Grouping mode from setData: 1 groups by pay_date, any other value by pay_month.
     */
    private int mType;

    private List<InfoOrderQuery.OrderListBean> mOrderQueryList = new ArrayList<>();
    /**
     * Status of the trailing row; setData resets it to NONE.
     */
    private EnumListMore moreMode = EnumListMore.NONE;

    public AdapterIncomeOffline(Context context) {
        mContext = context;
    }

    public void setData(List<InfoOrderQuery.OrderListBean> orderQueryList, int type) {
        mType = type;
        mOrderQueryList.clear();
        mOrderQueryList.addAll(orderQueryList);
        moreMode = EnumListMore.NONE;
        notifyDataSetChanged();
    }

    /**
     * Per-group totals; its toString must be JSON object text whose keys match the date text a row
     * shows and whose values hold qty and amount. Setting it redraws every row.
     */
    private    Object mDate_sts;
    public void setDateSts(Object date_sts) {
        mDate_sts = date_sts;
        notifyDataSetChanged();
    }

    // 是否需要加载下一页
    public boolean isCanNeedFoot(int pos, int pageSize) {
        // True once pos reaches pageSize times 10 plus the loaded count; for example, pageSize 2
        // with 15 orders gives 35, so pos 35 and above return true.
        return pos >= pageSize * 10 + mOrderQueryList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == BODY) {
            // Layout params come from the RecyclerView's own parent, and the view is not attached
            // there because RecyclerView adds it itself.
            View v = LayoutInflater.from(mContext).inflate(R.layout.earnings_income_offline_item, (ViewGroup) parent.getParent(), false);
            return new ViewHolder(v);
        }else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.wannoo_list_more, (ViewGroup) parent.getParent(), false);
            return new HolderListMore(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == BODY){
            ViewHolder holder1 = (ViewHolder) holder;
            // BODY positions run from 0 to size minus 1, so get stays within the list.
            InfoOrderQuery.OrderListBean orderInfo = mOrderQueryList.get(position);
            // The date text set here doubles as the lookup key for the totals below, so it must be
            // set first.
            if (mType == 1){
                holder1.mTvDate.setText(orderInfo.getPay_date());
            }else {
                holder1.mTvDate.setText(orderInfo.getPay_month());
            }
            holder1.mTvPayAmount.setText("¥"+orderInfo.getAmount());
            holder1.mTvTime.setText(orderInfo.getPay_time());
            ToolsImage.loader(mContext, orderInfo.getPay_way_img(), holder1.mImgIcon);
            try {
                // The totals are reparsed on every bind; text that is not a JSON object throws
                // JSONException, which is printed and leaves the count and total views unchanged.
                JSONObject stickyInfoView = new JSONObject(mDate_sts.toString());
                L.e("stickyInfoView"+stickyInfoView);
                if (stickyInfoView != null && !TextUtils.isEmpty(stickyInfoView.toString())) {
                    // optJSONObject returns null for a missing key, in which case the count and
                    // total views are not updated.
                    JSONObject infoJSON = stickyInfoView.optJSONObject(holder1.mTvDate.getText().toString());
                    L.e("stickyInfoView"+infoJSON);
                    if (infoJSON != null) {
                        String qty = infoJSON.optString("qty");
                        String amount = infoJSON.optString("amount");
                        // For example, qty 3 and amount 120 render as 共3笔 and ¥120.
                        holder1.mTvAllNum.setText("共"+qty+"笔");
                        holder1.mTvTotalAmount.setText("¥"+amount);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The first row always starts a group, so its header is shown and it is tagged
            // FIRST_STICKY_VIEW.
            if (position == 0) {
                holder1.mHeaderlayout.setVisibility(View.VISIBLE);
                holder1.itemView.setTag(FIRST_STICKY_VIEW);
            }else {
                /**
                 * 1:日查询，其他:月查询
                 */
                if (mType == 1) {
                    // Compares with the previous row: the same key hides the header and tags
                    // NONE_STICKY_VIEW, while a new key shows it and tags HAS_STICKY_VIEW; dates
                    // A, A, B yield FIRST, NONE, HAS.
                    if (orderInfo.getPay_date().equals(mOrderQueryList.get(position-1).getPay_date())) {
                        holder1.mHeaderlayout.setVisibility(View.GONE);
                        holder1.itemView.setTag(NONE_STICKY_VIEW);
                    } else {
                        holder1.mHeaderlayout.setVisibility(View.VISIBLE);
                        holder1.itemView.setTag(HAS_STICKY_VIEW);
                    }
                } else {
                    if (orderInfo.getPay_month().equals(mOrderQueryList.get(position-1).getPay_month())) {
                        holder1.mHeaderlayout.setVisibility(View.GONE);
                        holder1.itemView.setTag(NONE_STICKY_VIEW);
                    } else {
                        holder1.mHeaderlayout.setVisibility(View.VISIBLE);
                        holder1.itemView.setTag(HAS_STICKY_VIEW);
                    }
                }
            }
        }else {
            ((HolderListMore)holder).text.setText(getDefString(moreMode));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Index size, one past the last order, is the status row, so an empty list shows only that
        // row.
        if (position == mOrderQueryList.size()) return MORE;
        return BODY;
    }

    @Override
    public int getItemCount() {
        return mOrderQueryList.size() + 1;
    }

    /**
     * Tag values set on each order row's item view: group start at the top, a later group start,
     * and a continuation of the current group.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvDate;
        private final TextView mTvAllNum;
        private final TextView mTvTotalAmount;
        private final ImageView mImgIcon;
        private final TextView mTvState;
        private final TextView mTvTime;
        private final TextView mTvPayAmount;
        private final LinearLayout mHeaderlayout;

        public ViewHolder(View v) {
            super(v);
            mTvDate = v.findViewById(R.id.tv_date);
            mTvAllNum = v.findViewById(R.id.tv_all_num);
            mTvTotalAmount = v.findViewById(R.id.tv_total_amount);
            mImgIcon = v.findViewById(R.id.img_icon);
            mTvState = v.findViewById(R.id.tv_state);
            mTvTime = v.findViewById(R.id.tv_time);
            mTvPayAmount = v.findViewById(R.id.tv_pay_amount);
            mHeaderlayout = v.findViewById(R.id.ln_header_layout);
        }
    }

    //加載更多
    class HolderListMore extends RecyclerView.ViewHolder{

        private final TextView text;
        public HolderListMore(View v) {
            super(v);
            text = v.findViewById(R.id.wannoo_list_more_text);
        }

    }

    /**
     * Maps the status to its text; FAILED and ERROR share one message, and any value not listed
     * yields an empty string.
     */
    private String getDefString(EnumListMore moreMode){
        switch (moreMode){
            case LOADING: return "数据加载中…";
            case SUCCEED: return "加载成功！";
            case FAILED:
            case ERROR: return "加载失败！";
            case NONE: return "只有这么多数据…";
        }
        return "";
    }

}
