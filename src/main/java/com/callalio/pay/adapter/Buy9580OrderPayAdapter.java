/*
 * Binds each InfoPayway to a row with a payment icon and a title, chosen first by
 * AppName.isJFmall() and then by the item's id. When isJFmall() is true, every row gets the second
 * image and title whatever its id. Otherwise id 1 hides its row, and ids 3 to 6 all use the union
 * drawable. Ids 4, 5 and 6 also share one title.
 */
package com.callalio.pay.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.callalio.pay.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.app.AppName;
import com.velnemex.info.InfoPayway;

import java.util.List;

public class Buy9580OrderPayAdapter extends BaseQuickAdapter<InfoPayway, BaseViewHolder> {

    public Buy9580OrderPayAdapter(@LayoutRes int layoutResId, @Nullable List<InfoPayway> payways) {
        super(layoutResId, payways);
    }

    @Override
    protected void convert(BaseViewHolder holder, InfoPayway item) {
        // This branch leaves the ln_parent visibility unchanged. A recycled row that was hidden
        // earlier stays hidden.
        if(AppName.isJFmall()){
            holder.setImageResource(R.id.buy9580_pay_image, R.drawable.buy9580_pay_alipay);
            holder.setText(R.id.buy9580_pay_title, "支付宝");
        }else{

            // Every row starts visible; only id 1 then hides it.
            holder.getView(R.id.ln_parent).setVisibility(View.VISIBLE);
            // For example, id 5 gets the union drawable and the same title as ids 4 and 6. Id 2 is
            // the only case that sets the alipay drawable.
            switch (item.getId()) {
                case 1:
                    if(AppName.isJFmall()){
                        holder.getView(R.id.ln_parent).setVisibility(View.VISIBLE);
                    }else{
                        holder.getView(R.id.ln_parent).setVisibility(View.GONE);
                    }

                    holder.setImageResource(R.id.buy9580_pay_image, R.drawable.buy9580_pay_wepay);
                    holder.setText(R.id.buy9580_pay_title, "微信");
                    break;

                case 2:
                    holder.setImageResource(R.id.buy9580_pay_image, R.drawable.buy9580_pay_alipay);
                    holder.setText(R.id.buy9580_pay_title, "支付宝");
                    break;

                case 3:
                    holder.setImageResource(R.id.buy9580_pay_image, R.drawable.buy9580_pay_union);
                    holder.setText(R.id.buy9580_pay_title, "银联");
                    break;

                case 4:
                    holder.setImageResource(R.id.buy9580_pay_image, R.drawable.buy9580_pay_union);
                    holder.setText(R.id.buy9580_pay_title, "跨境通道");
                    break;

                case 5:
                    holder.setImageResource(R.id.buy9580_pay_image, R.drawable.buy9580_pay_union);
                    holder.setText(R.id.buy9580_pay_title, "跨境通道");
                    break;

                case 6:
                    holder.setImageResource(R.id.buy9580_pay_image, R.drawable.buy9580_pay_union);
                    holder.setText(R.id.buy9580_pay_title, "跨境通道");
                    break;
                // Unmatched ids leave the recycled row's previous image and title in place.
                default:
                    break;
            }
        }

    }
}
