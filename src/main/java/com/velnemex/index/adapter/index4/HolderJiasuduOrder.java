/*
 * Binds one InfoJiasuduOrder to an order row and turns taps on its cancel, delete, goods and pay
 * views into onOrderClick calls. Each call carries a JiasuduOrderClickType, the bound order and
 * the row's adapter position. setInfo fills in the number, the first goods item, the status text
 * and the total paid. It then uses the order status to pick the status colour and which action
 * views are visible: status 1 shows the pay area and cancel, status 2 only changes the colour, and
 * any other status shows delete.
 */
package com.velnemex.index.adapter.index4;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.info.jiasudu.InfoJiasuduOrder;
import com.velnemex.index.info.jiasudu.InfoJiasuduOrderGoods;

import java.util.List;

class HolderJiasuduOrder extends RecyclerView.ViewHolder{

    private final TextView mNumber;
    private final View mCancel;
    private final View mDel;
    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mMoney;
    private final TextView mStatus;
    private final View mLine;
    private final View mPayLayout;
    private final TextView mPay;

    /**
     * The last bound order, which each click handler passes on, so it follows recycling.
     */
    private InfoJiasuduOrder info;

    HolderJiasuduOrder(View view, final OnJiasuduOrderAdapterListener l) {
        super(view);

        mNumber = view.findViewById(R.id.wannoo_list_jiasudu_order_number);
        mCancel = view.findViewById(R.id.wannoo_list_jiasudu_order_cancel);
        mDel = view.findViewById(R.id.wannoo_list_jiasudu_order_del);
        mImage = view.findViewById(R.id.wannoo_list_jiasudu_order_image);
        mTitle = view.findViewById(R.id.wannoo_list_jiasudu_order_title);
        mMoney = view.findViewById(R.id.wannoo_list_jiasudu_order_money);
        mStatus = view.findViewById(R.id.wannoo_list_jiasudu_order_status);
        mLine = view.findViewById(R.id.wannoo_list_jiasudu_order_line);
        mPayLayout = view.findViewById(R.id.wannoo_list_jiasudu_order_pay_layout);
        mPay = view.findViewById(R.id.wannoo_list_jiasudu_order_pay);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it matches the row's place after removals
                // shift rows.
                l.onOrderClick(JiasuduOrderClickType.CANCEL, info,
                        getAdapterPosition());
            }
        });
        mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                l.onOrderClick(JiasuduOrderClickType.DEL, info,
                        getAdapterPosition());
            }
        });
        view.findViewById(R.id.wannoo_list_jiasudu_order_goods)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        l.onOrderClick(JiasuduOrderClickType.GOODS, info,
                                getAdapterPosition());
                    }
                });
        view.findViewById(R.id.wannoo_list_jiasudu_pay_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        l.onOrderClick(JiasuduOrderClickType.PAY, info,
                                getAdapterPosition());
                    }
                });
    }

    public void setInfo(InfoJiasuduOrder info) {
        this.info = info;
        mNumber.setText("活动编号：" + info.getOrder_trade_no());

        List<InfoJiasuduOrderGoods> goods = info.getGoodsList();
        // With an empty goods list, the image, title and money keep whatever this holder showed
        // before.
        if (!goods.isEmpty()) {
            InfoJiasuduOrderGoods infoGoods = goods.get(0);
            ToolsImage.loader(infoGoods.getGoods_tbimage(), mImage);
            mTitle.setText(infoGoods.getGoods_name());
            // Only the first goods item is shown; for example, price 12 gives "¥12".
            mMoney.setText("¥" + infoGoods.getGoods_price());
        }

        mStatus.setText(info.getStatus_text());
        // The total follows a fixed label; for example, a total of 20 gives "实付¥20".
        mPay.setText("实付¥" + info.getOrder_total_price());
        int status = info.getOrder_status();
        // Status 2 gets one text colour, and every other status gets a second.
        mStatus.setTextColor(2 == status ?
                0xFF26D082 :
                0xFFDC443C);
        // The separator, pay layout and cancel view are visible together only for status 1.
        mLine.setVisibility(1 == status ? View.VISIBLE : View.GONE);
        mPayLayout.setVisibility(1 == status ? View.VISIBLE : View.GONE);
        mCancel.setVisibility(1 == status ? View.VISIBLE : View.GONE);
        // Delete is hidden for statuses 1 and 2 and shown otherwise; for example, status 3 shows
        // delete with no pay area and no cancel.
        mDel.setVisibility(1 == status || 2 == status ? View.GONE : View.VISIBLE);
    }
}
