/*
 * Renders each pay way of a project order as an icon and a label, chosen by the pay way's numeric
 * id, for the list in the project payment screen. Ids 1 to 4 match the named constants, and ids 3
 * and 4 share the union icon but carry different labels.
 */
package com.callalio.pay.adapter;

import android.support.annotation.Nullable;

import com.callalio.pay.R;
import com.callalio.pay.info.InfoProjectOrder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdapterProjectOrder extends BaseQuickAdapter<InfoProjectOrder.PaywayBean, BaseViewHolder> {
    /**
     * Pay way ids as returned by PaywayBean.getId(); convert compares against these values.
     */
    private static final int WePay = 1;
    private static final int ALiPay = 2;
    private static final int Union = 3;
    private static final int UnionK = 4;

    public AdapterProjectOrder(int layoutResId, @Nullable List<InfoProjectOrder.PaywayBean> payWays) {
        super(layoutResId, payWays);
    }

    @Override
    protected void convert(BaseViewHolder holder, InfoProjectOrder.PaywayBean paywayBean) {
        // An id outside 1 to 4 matches no case, so that row's image and text are left as they
        // were.
        switch (paywayBean.getId()) {
            case WePay:
                holder.setImageResource(R.id.project_pay_img, R.drawable.buy9580_pay_wepay);
                holder.setText(R.id.project_pay_name, "微信支付");
                break;
            case ALiPay:
                holder.setImageResource(R.id.project_pay_img, R.drawable.buy9580_pay_alipay);
                holder.setText(R.id.project_pay_name, "支付宝支付");
                break;
            case Union:
                holder.setImageResource(R.id.project_pay_img, R.drawable.buy9580_pay_union);
                holder.setText(R.id.project_pay_name, "银联支付");
                break;
            case UnionK:
                holder.setImageResource(R.id.project_pay_img, R.drawable.buy9580_pay_union);
                holder.setText(R.id.project_pay_name, "跨境通道");
                break;
        }
    }
}
