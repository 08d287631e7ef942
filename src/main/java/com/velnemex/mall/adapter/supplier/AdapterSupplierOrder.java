/*
 * Lists supplier orders as cards. Each card has its own nested goods list, the recipient, totals
 * computed from the goods, and action buttons chosen by one status shared by the whole list.
 * setData sets the orders and that status, and setExpressData supplies the courier entries for the
 * add-express dialog. That dialog is kept in mDialogExpress and sends its scan request out through
 * the ITListener from setListener. The scan result comes back through setScanData into the same
 * dialog, so setListener must be called before a scan is requested.
 */
package com.velnemex.mall.adapter.supplier;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.info.InfoBaseParam;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.zxing.ExtraScan;
import com.velnemex.mall.R;
import com.velnemex.mall.dialog.DialogExpress;
import com.velnemex.mall.info.InfoSupplierList;
import com.velnemex.mall.supplier.SupplierExpressActivity;
import com.velnemex.mall.supplier.SupplierOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class AdapterSupplierOrder extends RecyclerView.Adapter<AdapterSupplierOrder.ViewHolder> {
    private Context mContext;
    private List<InfoSupplierList.ListBean> mList = new ArrayList<>();
    /**
     * Passed to each DialogExpress when it is created, so setExpressData must run before the
     * dialog opens for these entries to be offered.
     */
    private List<InfoBaseParam.ListBean.EXPRESSBean> mExpressBeanList = new ArrayList<>();
    private ITListener mListener;
    /**
     * One status for every row; the switch in onBindViewHolder maps each value to the buttons
     * shown.
     */
    private int mStatus;
    /**
     * The most recently opened dialog, kept so setScanData can reach it when the scan result
     * returns.
     */
    private DialogExpress mDialogExpress;

    public AdapterSupplierOrder(Context context) {
        mContext = context;
    }

    /**
     * Status and orders are replaced together, so a new status always arrives with a fresh list.
     */
    public void setData(List<InfoSupplierList.ListBean> orderList, int status) {
        mStatus = status;
        mList.clear();
        mList.addAll(orderList);
        notifyDataSetChanged();
    }

    public void setExpressData(List<InfoBaseParam.ListBean.EXPRESSBean> expressBeanList) {
        mExpressBeanList.clear();
        mExpressBeanList.addAll(expressBeanList);
        notifyDataSetChanged();
    }

    /**
     * 扫码回调
     */
    public interface ITListener {
        /**
         * Fired when the express dialog asks for a code scan; the result is delivered back through
         * setScanData.
         */
        void itemScanClick();
    }

    public void setListener(ITListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing when no dialog has been opened yet.
     */
    public void setScanData(ExtraScan data) {
        if (mDialogExpress != null) {
            mDialogExpress.setScanData(data);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_supplier_order, (ViewGroup) parent
                .getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final InfoSupplierList.ListBean listBean = mList.get(position);
        // A new layout manager and AdapterSupplierOrderGoods are made on every bind, so a recycled
        // card always shows this order's goods. Nested scrolling is off so the outer list scrolls
        // as one.
        holder.mRecyclerView.setNestedScrollingEnabled(false);
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        AdapterSupplierOrderGoods adapterSupplierOrderGoods = new AdapterSupplierOrderGoods(mContext);
        adapterSupplierOrderGoods.setData(mList.get(position).getGoods());
        holder.mRecyclerView.setAdapter(adapterSupplierOrderGoods);

        holder.mTvUser.setText(mList.get(position).getUsad_surename() + "  " + mList.get(position)
                .getUsad_phone());
        holder.mTvAddress.setText(mList.get(position).getUsad_words());
        List<InfoSupplierList.ListBean.GoodsBean> goodsList = mList.get(position).getGoods();
        // Quantities and supplier prices arrive as strings and are parsed here, and a null or
        // non-numeric value throws. Example: goods ("2", "10.5") and ("1", "3") give sum 3 and
        // allprice 24.0, shown as "共计3件商品  合计:" and "¥24.0".
        int sum = 0;
        float allprice = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            String orgo_num = goodsList.get(i).getOrgo_num();
            String dbgd_supplier_price = goodsList.get(i).getDbgd_supplier_price();
            int goosNum = Integer.parseInt(orgo_num);
            float price = Float.parseFloat(dbgd_supplier_price);
            float priceTmp = goosNum * price;
            sum = sum + goosNum;
            allprice = allprice + priceTmp;
        }
        L.e("sum" + sum);
        L.e("sum" + allprice);
        holder.mTvAllNum.setText("共计" + sum + "件商品  合计:");
        // The float is concatenated as is, so the text has no fixed number of decimals, e.g. 24.0
        // or 10.5.
        holder.mTvAllprice.setText("¥" + allprice);
        // Taps on the card and on the nested goods list both open the order detail, with the id
        // under the "orderId" key.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SupplierOrderDetailActivity.class).putExtra("orderId",
                        mList.get(position).getOrder_id()));
            }
        });
        holder.mRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SupplierOrderDetailActivity.class).putExtra("orderId",
                        mList.get(position).getOrder_id()));
            }
        });
        // Button sets per status: 1 shows add-express; 2 shows check-logistics; 3 shows
        // check-logistics and check-evaluate; 4 shows refuse and agree. Any other value changes no
        // visibility, so each view keeps whatever the inflated or recycled row had.
        switch (mStatus) {
            case 1:
                holder.mTvRefuse.setVisibility(View.GONE);
                holder.mTvAgree.setVisibility(View.GONE);
                holder.mTvAddExpress.setVisibility(View.VISIBLE);
                holder.mTvCheckLogistics.setVisibility(View.GONE);
                holder.mTvCheckEvaluate.setVisibility(View.GONE);
                break;
            case 2:
                holder.mTvRefuse.setVisibility(View.GONE);
                holder.mTvAgree.setVisibility(View.GONE);
                holder.mTvAddExpress.setVisibility(View.GONE);
                holder.mTvCheckLogistics.setVisibility(View.VISIBLE);
                holder.mTvCheckEvaluate.setVisibility(View.GONE);
                break;
            case 3:
                holder.mTvRefuse.setVisibility(View.GONE);
                holder.mTvAgree.setVisibility(View.GONE);
                holder.mTvAddExpress.setVisibility(View.GONE);
                holder.mTvCheckLogistics.setVisibility(View.VISIBLE);
                holder.mTvCheckEvaluate.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.mTvRefuse.setVisibility(View.VISIBLE);
                holder.mTvAgree.setVisibility(View.VISIBLE);
                holder.mTvAddExpress.setVisibility(View.GONE);
                holder.mTvCheckLogistics.setVisibility(View.GONE);
                holder.mTvCheckEvaluate.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        holder.mTvAddExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExpressScan();
            }
        });

        holder.mTvCheckLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen receives the id under the "order_id" key, not the "orderId" key used
                // for the detail screen.
                mContext.startActivity(new Intent(mContext, SupplierExpressActivity.class).putExtra("order_id",
                        listBean.getOrder_id()));

            }
        });

    }

    /**
     * Opens a dialog only when none exists or the last one is closed, so repeated taps while it is
     * showing do not stack dialogs. A new dialog replaces the stored reference, and setScanData
     * then targets it.
     */
    private void showExpressScan() {
        if (mDialogExpress == null || !mDialogExpress.isShowing()) {
                mDialogExpress = new DialogExpress(mContext, mExpressBeanList);
                mDialogExpress.show();
                mDialogExpress.setListener(new DialogExpress.ITListener() {
                    @Override
                    public void toScanCode() {
                        // Forwards to the host's listener, which is null unless setListener was
                        // called.
                        mListener.itemScanClick();
                    }
                });
            }
        }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds a card's views; the refuse, agree and evaluate views get visibility here but no click
     * handler.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView mRecyclerView;
        private final TextView mTvAddress;
        private final TextView mTvUser;
        private final TextView mTvAllNum;
        private final TextView mTvAllprice;
        private final TextView mTvAddExpress;
        private final TextView mTvCheckLogistics;
        private final TextView mTvRefuse;
        private final TextView mTvAgree;
        private final TextView mTvCheckEvaluate;

        public ViewHolder(View view) {
            super(view);
            mTvAddress = view.findViewById(R.id.tv_address);
            mTvUser = view.findViewById(R.id.tv_user);
            mRecyclerView = view.findViewById(R.id.recyclerview_goods);
            mTvAllNum = view.findViewById(R.id.tv_all_num);
            mTvAllprice = view.findViewById(R.id.tv_all_price);
            mTvAddExpress = view.findViewById(R.id.tv_add_express);
            mTvCheckLogistics = view.findViewById(R.id.tv_check_logistics);
            mTvCheckEvaluate = view.findViewById(R.id.tv_check_evaluate);
            mTvRefuse = view.findViewById(R.id.tv_refuse);
            mTvAgree = view.findViewById(R.id.tv_agree);

        }
    }
}
