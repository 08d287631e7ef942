/*
 * Shows a searchable, filterable, paged list of projects under an image banner. onCreate wires the
 * search box, then fetches the project info once. That reply builds the banner, arms the filter
 * button and triggers the first list request. The keyword box, the "filterType" intent extra and
 * the choices returned by DialogProjectScreening together form each list request. A search or a
 * filter result rebuilds the header and reloads page 1, and scrolling to the end requests further
 * pages through the shared page counter.
 */
package com.valravio.mall.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valravio.mall.R;
import com.valravio.mall.adapter.AdapterProject;
import com.valravio.mall.info.InfoProjectGetInfo;
import com.valravio.mall.info.InfoProjectList;
import com.valravio.mall.info.InfoScreeningBean;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActivityProjectSearch extends BaseActivity {

    /**
     * Extra key under which DialogProjectScreening returns the chosen filters; it must equal that
     * class's constant.
     */
    private static final String screening = "screening";
    /**
     * Passed to startActivityForResult; onActivityResult checks only resultCode, not this value.
     */
    private int requestCode = 8889;
    /**
     * Must equal DialogProjectScreening's resultCode, or returned filters are ignored.
     */
    private int resultCode = 8888;
    private RecyclerView listRecycler;
    private AdapterProject adapterProject;
    private View headBannerView;
    /**
     * Cached from the getInfo reply and reused on every refresh, so the banner and filter options
     * are rebuilt without another getInfo request.
     */
    private InfoProjectGetInfo infoProjectGetInfo;
    /**
     * Null until the dialog first returns; each entry with a non-empty key becomes a request
     * parameter key=id.
     */
    private ArrayList<InfoScreeningBean> screeningBeans;
    private EditText projectSearch;
    /**
     * Last page requested: initData resets it to 1, loadMoreData pre-increments it.
     */
    private int page = 1;

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_search);

        setTitleText(AppName.isLenn() ? "全部" : "全部项目");
        // Runs before any list request, since initData reads projectSearch.
        init();
        initBannerData();
    }

    private void initBannerData() {
        ToolsHttp.post(context, "http://api.mall.example/Api/Project/getInfo", new HttpCallback<InfoProjectGetInfo>() {
            @Override
            public void onSuccess(int code, String msg, InfoProjectGetInfo infoProjectGetInfo) {
                ActivityProjectSearch.this.infoProjectGetInfo = infoProjectGetInfo;
                initHeadBanner(infoProjectGetInfo);
            }
        });

    }

    /**
     * Called on first load, on a search and on a filter result. Each call inflates a fresh header
     * view and then reloads the list, whose new adapter takes that view as its header.
     */
    private void initHeadBanner(InfoProjectGetInfo infoProjectGetInfo) {
        List<InfoProjectGetInfo.BannerBean> banner = infoProjectGetInfo.getBanner();
        List<String> images = new ArrayList<>();
        List<String> title = new ArrayList<>();
        // images and title stay index-aligned, one entry per banner item.
        for (InfoProjectGetInfo.BannerBean bannerBean : banner) {
            images.add(bannerBean.getTbimage());
            title.add(bannerBean.getTitle());
        }
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because the adapter attaches it as a header.
        headBannerView = inflater.inflate(R.layout.head_banner, null);
        Banner banner1 = headBannerView.findViewById(R.id.banner);

        initScreeningBean(infoProjectGetInfo);

        // Titles and images are set before start(), which shows them.
        banner1.setBannerStyle(5);
        banner1.setImageLoader(new BannerLoader());
        banner1.setBannerTitles(title);
        banner1.setImages(images);
        //设置自动轮播
        banner1.isAutoPlay(true);
        banner1.start();

        // Requested only after headBannerView is assigned, because the list callback adds it as
        // the header.
        initData();
    }

    /**
     * 全放项目筛选
     */
    private void initScreeningBean(InfoProjectGetInfo infoProjectGetInfo) {
        // Final so the click listener can hand the same options to the dialog each time.
        final ArrayList<InfoProjectGetInfo.SearchBean> search = infoProjectGetInfo.getSearch();
        View screening = findViewById(R.id.screening);
        // INVISIBLE keeps the button's layout space; the click listener is still attached below.
        if (AppName.isLenn()) {
            screening.setVisibility(View.INVISIBLE);
        }
        screening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("search", search);
                intent.setClassName(Tools.getApplicationId(), "com.valravio.mall.project.DialogProjectScreening");
                // The dialog's answer arrives in onActivityResult.
                startActivityForResult(intent, requestCode);
            }
        });
    }

    private void init() {
        listRecycler = findViewById(R.id.list_recycler);
        projectSearch = findViewById(R.id.project_search);

        projectSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves other actions to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) projectSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //刷新
                    initHeadBanner(infoProjectGetInfo);
                    return true;

                }
                return false;
            }
        });
    }

    /**
     * Builds the first-page request. Example: keyword "tea" with one filter key "city", id "3"
     * sends type, page=1, keywords=tea, city=3.
     */
    private void initData() {
        Intent intent = getIntent();
        String Keywords = projectSearch.getText().toString();
        String filterType = intent.getStringExtra("filterType");
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("type", filterType);
        // Reset so a following loadMoreData asks for page 2.
        page = 1;
        map.put("page", page);
        if (!TextUtils.isEmpty(Keywords)) {
            map.put("keywords", Keywords);
        }
        if (screeningBeans != null) {
            for (InfoScreeningBean screeningBean : screeningBeans) {
                String key = screeningBean.getKey();
                String id = screeningBean.getId();
                // Filters with an empty key add no parameter.
                if (!TextUtils.isEmpty(key)) {
                    map.put(key, id);
                }
            }
        }
        ToolsHttp.post(context, "http://api.mall.example/Api/Project/getList", map, new HttpCallback<InfoProjectList>() {
            @Override
            public void onSuccess(int code, String msg, InfoProjectList infoProjectList) {
                List<InfoProjectList.ListBean> list = infoProjectList.getList();
                initListRecycler(list);
            }
        });
    }


    /**
     * A new adapter each time, replacing whatever list was shown before.
     */
    private void initListRecycler(List<InfoProjectList.ListBean> listBeans) {
        adapterProject = new AdapterProject(R.layout.item_project, listBeans);
        // An empty first page ends loading at once, so no load-more request follows.
        if (listBeans.size() == 0) {
            adapterProject.loadMoreEnd();
        }
        adapterProject.addHeaderView(headBannerView);
        listRecycler.setLayoutManager(new LinearLayoutManager(context));
        listRecycler.setAdapter(adapterProject);
        adapterProject.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<InfoProjectList.ListBean> list = adapter.getData();
                String type = list.get(position).getType();
                String id = list.get(position).getId();
                startLinkType(id, type);
            }
        });
        // Fires when the list is scrolled to its end.
        adapterProject.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, listRecycler);
    }

    /**
     * Same parameters as initData, but the page is pre-incremented: after a fresh load page is 1,
     * so the first call sends 2 and the next sends 3.
     */
    private void loadMoreData() {
        Intent intent = getIntent();
        String Keywords = projectSearch.getText().toString();
        String filterType = intent.getStringExtra("filterType");
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("type", filterType);
        map.put("page", ++page);
        if (screeningBeans != null) {
            for (InfoScreeningBean screeningBean : screeningBeans) {
                String key = screeningBean.getKey();
                String id = screeningBean.getId();
                if (!TextUtils.isEmpty(key)) {
                    map.put(key, id);
                }
            }
        }
        if (!TextUtils.isEmpty(Keywords)) {
            map.put("keywords", Keywords);
        }
        ToolsHttp.post(context, "http://api.mall.example/Api/Project/getList", map, new HttpCallback<InfoProjectList>() {
            @Override
            public void onSuccess(int code, String msg, InfoProjectList infoProjectList) {
                List<InfoProjectList.ListBean> list = infoProjectList.getList();
                // An empty page stops further loading; otherwise rows are appended and the next
                // request is allowed.
                if (list.size() == 0) {
                    adapterProject.loadMoreEnd();
                } else {
                    adapterProject.addData(list);
                    adapterProject.loadMoreComplete();
                }
            }
        });

    }

    /**
     * Opens the detail screen by class name, passing the row's id and type.
     */
    private void startLinkType(String id, String type) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.setClassName(Tools.getApplicationId(), "com.valravio.mall.project.ActivityDetail");
        startActivity(intent);
    }

    /**
     * The banner calls displayImage per item; path is one of the image URL strings collected in
     * initHeadBanner.
     */
    private class BannerLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches the image to fill the banner, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ToolsImage.loader(String.valueOf(path), imageView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closing the dialog without OK gives a different result code, so the current filters and
        // list stay as they are.
        if (resultCode == this.resultCode && data != null) {
            screeningBeans = data.getParcelableArrayListExtra(screening);
            // The returned filters replace the previous set entirely before the list reloads.
            initHeadBanner(infoProjectGetInfo);
        }
    }
}
