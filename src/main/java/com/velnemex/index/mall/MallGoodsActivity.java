/*
 * Shows a goods list screen whose filters come from an ExtraGoods parcel stored under the
 * "wannooData" intent key. onCreate reads the parcel, uses its title for the screen, then posts
 * the page number and any set filters (field, sort, keyword, activity id, category) to
 * INDEX_RECOMMEND. A success callback with no parsed body is treated as a data error, and the
 * screen closes.
 */
package com.velnemex.index.mall;

import android.os.Bundle;
import android.text.TextUtils;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.extra.ExtraGoods;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.index.R;
import com.velnemex.index.info.mall.InfoGoodsOut;
import com.velnemex.index.port.PortIndex;

public class MallGoodsActivity extends BaseActivity {

    /**
     * May be null when the intent carries no parcel, so initView and initData both check it before
     * use.
     */
    private ExtraGoods mExtra;
    /**
     * Page sent with the request, starting at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mall_goods);

        // Must run before initView and initData, since both read mExtra.
        mExtra = getIntent().getParcelableExtra("wannooData");
        initView();
        initData();
    }

    private void initData() {
        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("page", page);

        // Without a parcel, the request carries only the page parameter.
        if (mExtra != null) {
            int field = mExtra.getField();
            // Zero means unset here: a field or sort of 0 is left out of the map instead of being
            // sent.
            if (field != 0)
                httpMap.put("field", field);
            int sort = mExtra.getSort();
            if (sort != 0)
                httpMap.put("sort", sort);
            String keyword = mExtra.getKeyword();
            // TextUtils.isEmpty is true for both null and "", so blank strings are never sent.
            if (!TextUtils.isEmpty(keyword))
                httpMap.put("keyword", keyword);
            String activity_id = mExtra.getActivityId();
            if (!TextUtils.isEmpty(activity_id))
                httpMap.put("activity_id", activity_id);
            String cate = mExtra.getCate();
            if (!TextUtils.isEmpty(cate))
                httpMap.put("cate", cate);
        }

        ToolsHttp.post(context, PortIndex.INDEX_RECOMMEND, httpMap, new HttpCallback<InfoGoodsOut>() {
            @Override
            public void onSuccess(int load, String data_status, InfoGoodsOut info) {
                // A null InfoGoodsOut ends the screen through showDataErrorMustFinish, and the
                // return skips any later handling.
                if (info == null) {
                    showDataErrorMustFinish();
                    return;
                }
            }
        }, false);
    }

    private void initView() {
        if (mExtra != null) {
            String title = mExtra.getTitle();
            // Only a non-empty title replaces the title text. Otherwise it is left unchanged.
            if (!TextUtils.isEmpty(title))
                setTitleText(title);
        }
    }
}
