/*
 * Static launch helpers that open a spec selection screen by class name and pass the goods item
 * under the shared key.
 */
package com.valravio.mall.helper;

import android.content.Context;
import android.content.Intent;

import com.velnemex.info.InfoGoodsDetail;

public class ToolsSkipHelper {

    /**
     * 项目id
     */
    public static final String PROJECT_ID = "projectId";

    /**
     * The private constructor keeps this a holder of static members only.
     */
    private ToolsSkipHelper() {
    }

    /**
     * 启动选择规格支付
     */
    public static void startSpec(Context context, InfoGoodsDetail.GoodsBean goodsBeen) {
        Intent intent = new Intent();
        intent.putExtra(SkipKey.GOODS_BEEN, goodsBeen);
        // The target is resolved by name at runtime, so a missing class only fails when
        // startActivity runs.
        intent.setClassName(context, "com.velnemex.mall.UI.Buy9580SpecDialog");
        context.startActivity(intent);
    }

    /**
     * 启动选择规格支付积分
     */
    public static void startSpecjf(Context context, InfoGoodsDetail.GoodsBean goodsBeen) {
        Intent intent = new Intent();
        intent.putExtra(SkipKey.GOODS_BEEN, goodsBeen);
        intent.setClassName(context, "com.velnemex.mall.UI.jfmall.Buy9580SpecDialogJf");
        context.startActivity(intent);
    }


    public interface SkipKey {
        /**
         * 商品实体类Parcelable
         */
        String GOODS_BEEN = "goodsBeen";


    }


}
