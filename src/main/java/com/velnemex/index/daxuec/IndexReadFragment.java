/*
 * Shows the reading list (DaxuecType.read) in the shared paged-list fragment. initAdapter creates
 * an AdapterDaxuec and keeps it in mAdapter. initData posts the type name and current page, then
 * routes the reply into that adapter: page 1 replaces the rows, while later pages append them and
 * drive the adapter's loading and error modes. Item clicks open the row's url through ToolsSkip,
 * and page start and end are reported under pageName on resume and pause.
 */
package com.velnemex.index.daxuec;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.index.daxuec.adapter.AdapterDaxuec;
import com.velnemex.index.info.daxuec.InfoDaxuecRead;
import com.velnemex.index.info.daxuec.InfoDaxuecReadOut;

import java.util.List;

/**
 * 阅读专区
 */
public class IndexReadFragment extends IndexDaxuecFragment {

    private final String pageName = "阅读专区";

    @Override
    public void onResume() {
        super.onResume();
        ToolsUmeng.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        ToolsUmeng.onPageEnd(pageName);
    }

    @Override
    protected DaxuecType initType() {
        return DaxuecType.read;
    }

    private AdapterDaxuec<InfoDaxuecRead> mAdapter;

    @Override
    protected RecyclerView.Adapter initAdapter() {
        mAdapter = new AdapterDaxuec<>(initType(),
                new OnItemListener<InfoDaxuecRead>() {

                    @Override
                    public void click(View view, int position, InfoDaxuecRead model) {
                        // Position -1 is handled as a request to load the current page again
                        // rather than as an item click; after a failed later page this retries
                        // that same page number.
                        if (-1 == position) {
                            IndexReadFragment.this.initData();

                        } else {
                            String url = model.getUrl();
                            ToolsSkip.toActivityByUrl(context, url);
                        }
                    }
                });

        return mAdapter;
    }

    @Override
    protected void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        // name() sends the enum constant name, here "read".
        map.put("type", initType().name());
        map.put("page", page);
        ToolsHttp.post(context, "http://oem.shop.example/Api/specialView/dxclist",
                map,
                new HttpCallback<InfoDaxuecReadOut>() {

                    @Override
                    public void onDialogShow() {
                        super.onDialogShow();
                        // Only later pages switch the adapter to its loading mode; page 1 keeps
                        // just the superclass behaviour.
                        if (1 != page)
                            mAdapter.setMoreMode(EnumListMore.LOADING);
                    }

                    @Override
                    public void onError(int stateCode, String error, Throwable e) {
                        // First-page failures use the default handling. Later failures set the
                        // adapter's error mode and leave page already raised, so a retry asks for
                        // the same page.
                        if (1 == page)
                            super.onError(stateCode, error, e);
                        else
                            mAdapter.setMoreMode(EnumListMore.ERROR);
                    }

                    @Override
                    public void onSuccess(int stateCode, String error, InfoDaxuecReadOut Out) {
                        List<InfoDaxuecRead> list = Out.getList();

                        // Page 1 replaces the rows, so a refresh or a login reload does not keep
                        // stale items.
                        if (1 == page) {
                            mAdapter.setData(list);
                        } else {
                            mAdapter.addData(list);
                        }
                    }

                },
                (1 == page));
    }

}
