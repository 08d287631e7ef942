/*
 * Shows bill rows followed by one footer row that always takes the last position and reflects a
 * load-more mode. setData replaces all rows, addData appends a page, and setMoreMode redraws only
 * the footer. getItemViewType picks the footer when the position equals the row count, so
 * getItemCount, getItemViewType and onBindViewHolder all rely on the footer sitting right after
 * the last row. Row taps and footer retry taps both go to the one OnItemListener, and a retry
 * arrives as position -1 with a null item.
 */
package com.velnemex.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsIncomeBillList;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细列表 适配器
 */

public class AdapterEarningsIncomeBill extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values returned by getItemViewType and compared again in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_BODY = 0;
    private static final int TYPE_FOOT = 1;

    /**
     * Footer state used by onBindViewHolder; it stays HIDE until setMoreMode is called.
     */
    private EnumListMore moreMode = EnumListMore.HIDE;
    private OnItemListener mListener;
    private ArrayList<InfoEarningsIncomeBillList> mList;

    public AdapterEarningsIncomeBill(OnItemListener listener) {
        mList = new ArrayList<>();
        mListener = listener;
    }

    /**
     * 设置数据
     *
     * @param list 数据
     */
    public void setData(List<InfoEarningsIncomeBillList> list) {
        // A null list empties the adapter, and only the footer row is left.
        mList.clear();
        if (list != null) mList.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param list 数据
     */
    public void addData(List<InfoEarningsIncomeBillList> list) {
        if (list != null) {
            mList.addAll(list);
            // The start index is the old size, so new rows go in just before the footer; with
            // 5 rows and 3 added, the range starts at 5.
            this.notifyItemRangeInserted(mList.size() - list.size(), list.size());
        }
    }

    /**
     * 设置底部视图模式
     *
     * @param mode 模式
     */
    public void setMoreMode(EnumListMore mode) {
        this.moreMode = mode;
        // The footer is always the last item, so this index is the row count: 0 for an empty list,
        // 5 with five rows.
        this.notifyItemChanged(this.getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (type == TYPE_FOOT) {
            View view = inflater.inflate(R.layout.wannoo_list_more, parent, false);
            return new HolderListMore(view, new OnListMoreListener() {
                @Override
                public void onClick(TextView textView, EnumListMore mode) {
                    if (mode == EnumListMore.ERROR) {
                        // Only the ERROR state reports a tap; -1 and null mark it as a retry
                        // request rather than a row click.
                        mListener.click(textView, -1, null);
                    }
                }
            });
        } else {
            View view = inflater.inflate(R.layout.wannoo_list_earnings_income_bill, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOT) {
            HolderListMore more = (HolderListMore) holder;
            // OTHER is set up here instead of by HolderListMore.setData: the footer shows the
            // fixed text "暂无交易数据", is made visible and is disabled.
            if (moreMode == EnumListMore.OTHER) {
                more.setMode(moreMode);
                more.setString("暂无交易数据");
                more.setVisibility(View.VISIBLE);
                more.setEnabled(false);
            } else {
                more.setData(moreMode);
            }
        } else {
            ((Holder) holder).setInfo(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer, so an empty list still has a count of 1.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 rows, positions 0 to 2 are rows and position 3 is the footer.
        return position == mList.size() ? TYPE_FOOT : TYPE_BODY;
    }

    private class Holder extends RecyclerView.ViewHolder {

        /**
         * The digit pairs in these field names follow the layout ids; setInfo fills 00 and 01 with
         * order number and status, 10 with channel, 20 and 21 with amount and fee, 30 and 31 with
         * received amount and pay time.
         */
        private final TextView text00;

        private final TextView text01;

        private final TextView text10;

        private final TextView text20;
        private final TextView text21;

        private final TextView text30;
        private final TextView text31;

        Holder(View itemView) {
            super(itemView);

            text00 = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_income_bill_text00);

            text01 = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_income_bill_text01);

            text10 = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_income_bill_text10);

            text20 = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_income_bill_text20);
            text21 = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_income_bill_text21);

            text30 = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_income_bill_text30);
            text31 = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_income_bill_text31);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition() can be NO_POSITION (-1) while a layout is pending, and
                    // such a tap is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The adapter position indexes mList directly because the footer comes after
                    // every row.
                    mListener.click(v, position, mList.get(position));
                }
            });
        }

        void setInfo(InfoEarningsIncomeBillList info) {
            text00.setText("订单编号：" + info.getOrder_trade_no());

            text01.setText(info.getOrder_status_str());

            // Only the value part gets the color; the label keeps the TextView's own color.
            setText(text10, "支付方式：", info.getOrder_channel(), 0xDD000000);

            setText(text20, "实　　付：", info.getOrder_amount(), 0xDD000000);
            setText(text21, "手续费：", info.getOrder_counter_fee(), 0xDDDD4F4B);

            setText(text30, "实　　收：", info.getOrder_real_amount(), 0xDD1DBB68);
            // Pay time is set as plain text with no label or span.
            text31.setText(info.getOrder_pay_time());
        }

        /**
         * The span runs from the end of the label to the end of the text; for "手续费：" (4 chars)
         * plus "1.00" it covers indices 4 to 8.
         */
        private void setText(TextView textView, String szHead, String szBody, int color) {
            SpannableString content = new SpannableString(szHead + szBody);
            content.setSpan(new ForegroundColorSpan(color)
                    , szHead.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(content);
        }
    }
}
