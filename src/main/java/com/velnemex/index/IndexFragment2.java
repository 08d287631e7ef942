/*
 * Builds a project index screen from one POST to the project index endpoint. On success it fills a
 * vertical RecyclerView with the main project list and three header views, added in order: an
 * image banner, a horizontal recommended strip and a section header with a "more" button.
 * Pull-to-refresh sends the same request again and rebuilds the adapter and all headers from the
 * new response. Item taps, recommended taps and banner taps of link type 1 go through
 * startLinkType, which picks the target activity by AppName.isLenn(). The "more" buttons go
 * through startProjectSearch.
 */
package com.velnemex.index;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.index.adapter.newIndex.AdapterHeadPro1;
import com.velnemex.index.adapter.newIndex.AdapterNewIndex;
import com.velnemex.index.info.InfoNewIndex;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment2 extends BaseFragment {

    /**
     * Banner link types are compared with LINK_TYPE1.equals(...), so a null link type from the
     * server matches neither constant and the tap does nothing.
     */
    private static final String LINK_TYPE1 = "1";// 项目商品链接
    private static final String LINK_TYPE2 = "2";// web页面链接

    @Override
    protected int getLayoutId() {
        return R.layout.hlb_fragment_index_2;
    }

    @Override
    protected void init() {
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) inflate.findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.wannoo_theme);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden as soon as the request is sent, not when the response
                // comes back.
                swipe.setRefreshing(false);
                // Each refresh ends in initProjectRecycler, which creates a new adapter and new
                // header views instead of updating the old ones.
                initProjectIndexFun();
            }
        });

        // Nothing is shown in the list until this first request succeeds. The callback overrides
        // only onSuccess, so a failed request leaves the screen as it was.
        initProjectIndexFun();
    }

    private void initProjectIndexFun() {
        // The response type InfoNewIndex feeds all three headers and the main list. Its pro2, pro1
        // and banner parts are read without null checks.
        ToolsHttp.post(context, "http://api.mall.example/Api/Project/index", new HttpCallback<InfoNewIndex>() {
            @Override
            public void onSuccess(int code, String msg, InfoNewIndex infoProductType) {
                initProjectRecycler(infoProductType);
            }
        });
    }

    /**
     * 初始化项目主列表
     */
    private void initProjectRecycler(final InfoNewIndex infoProductType) {

        // 项目主列表数据集合
        final List<InfoNewIndex.Pro2Bean.ListBeanX> proArray2 = infoProductType.getPro2().getList();
        // Setting a new layout manager and adapter on every response replaces whatever a previous
        // load put on the screen.
        RecyclerView recycler = (RecyclerView) inflate.findViewById(R.id.pro_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // The header order on screen follows the order of the addHeaderView calls below: banner,
        // then pro1, then the pro2 filter header.
        AdapterNewIndex adapter = new AdapterNewIndex(R.layout.hlb_item_pro2, proArray2);
        // banner
        adapter.addHeaderView(getBannerView(infoProductType));
        // 本期推荐
        adapter.addHeaderView(getPro1View(infoProductType));
        // 热门景点
        adapter.addHeaderView(getFilterView(infoProductType));
        // item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position i indexes proArray2 directly. This relies on the adapter reporting
                // positions within its data list, not counting the three header views.
                InfoNewIndex.Pro2Bean.ListBeanX listBeanX = proArray2.get(i);
                String type = listBeanX.getType();
                String id = listBeanX.getId();
                startLinkType(id, type);
            }
        });

        recycler.setAdapter(adapter);
    }

    /**
     * 热门景点
     */
    private View getFilterView(InfoNewIndex infoProductType) {
        // The header is inflated with a null parent because the adapter attaches it later.
        View headView = getLayoutInflater().inflate(R.layout.hlb_head_filter, null);

        // The title text is replaced only when AppName.isLenn() is true. Otherwise the text from
        // the layout stays.
        if (AppName.isLenn()) ((TextView) headView.findViewById(R.id.pro)).setText("热门景点");

        final InfoNewIndex.Pro2Bean pro2 = infoProductType.getPro2();
        // 更多
        headView.findViewById(R.id.project_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFilter().getValue() is read when the button is tapped, from the pro2 object
                // captured when the header was built.
                startProjectSearch(pro2.getFilter().getValue());
            }
        });
        return headView;
    }

    /**
     * 本期推荐
     */
    private View getPro1View(InfoNewIndex infoProductType) {
        View headView = getLayoutInflater().inflate(R.layout.hlb_head_pro1, null);

        if (AppName.isLenn()) ((TextView) headView.findViewById(R.id.pro)).setText("本期推荐");

        final InfoNewIndex.Pro1Bean pro1Bean = infoProductType.getPro1();
        final InfoNewIndex.Pro1Bean.FilterBean filter = pro1Bean.getFilter();
        final List<InfoNewIndex.Pro1Bean.ListBean> list = pro1Bean.getList();
        RecyclerView recycler = (RecyclerView) headView.findViewById(R.id.pro1_recycler);
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        // A horizontal orientation turns this header into a side-scrolling strip inside the
        // vertical main list.
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(manager1);

        AdapterHeadPro1 adapter1 = new AdapterHeadPro1(R.layout.hlb_item_pro1, list);
        recycler.setAdapter(adapter1);

        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position indexes the pro1 list that was captured when the header was built.
                // A later refresh builds a new header with its own list.
                InfoNewIndex.Pro1Bean.ListBean bean = list.get(i);
                String type = bean.getType();
                String id = bean.getId();

                startLinkType(id, type);
            }
        });

        // 更多
        headView.findViewById(R.id.project_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter value passed here was read once, when this header was built.
                startProjectSearch(filter.getValue());
            }
        });
        return headView;
    }

    /**
     * 跳转搜索页
     *
     * @param filterType 参数
     */
    private void startProjectSearch(final String filterType) {
        // The activity is named by a class-name string inside this application's package. If that
        // class is not registered, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.putExtra("filterType", filterType);
        intent.setClassName(Tools.getApplicationId(), "com.valravio.mall.project.ActivityProjectSearch");
        startActivity(intent);
    }

    /**
     * 跳转商品详情页
     *
     * @param prodId 商品id
     * @param type   项目类型
     */
    private void startLinkType(String prodId, String type) {
        // 跳转方式
        if (AppName.isLenn()) {
            // In this branch only the id is sent, under the key "wannooData", and the type
            // argument is ignored. The target class comes from WebIdentifyName.project.
            Intent intent = new Intent();
            intent.putExtra("wannooData", prodId);
            intent.setClassName(Tools.getApplicationId(), WebIdentifyName.project.getName());
            startActivity(intent);
        } else {
            // In this branch both id and type are sent to the detail activity under the keys "id"
            // and "type".
            Intent intent = new Intent();
            intent.putExtra("id", prodId);
            intent.putExtra("type", type);
            intent.setClassName(Tools.getApplicationId(), "com.valravio.mall.project.ActivityDetail");
            startActivity(intent);
        }
    }

    /**
     * The banner library passes each entry of the images list as an Object. String.valueOf turns
     * it back into the image path, and FIT_XY stretches the image to fill the slide.
     */
    private class BannerLoader extends ImageLoader {

        @Override
        public void displayImage(final Context context, Object path, final ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ToolsImage.loader(String.valueOf(path), imageView);
        }
    }

    private View getBannerView(final InfoNewIndex infoProductType) {
        // The loop below requires a non-null list. An empty list gives a banner with no images and
        // no titles.
        final List<InfoNewIndex.BannerBean> bannerArray = infoProductType.getBanner();

        final ArrayList<String> data = new ArrayList<>();
        final ArrayList<String> dataArray = new ArrayList<>();
        // data and dataArray are filled in the same order as bannerArray. This is why a click
        // position can be looked up again in bannerArray.
        for (InfoNewIndex.BannerBean bean : bannerArray) {
            data.add(bean.getTbimage());
            dataArray.add(bean.getTitle());
        }

        View headView = getLayoutInflater().inflate(R.layout.hlb_head_banner, null);
        Banner banner = (Banner) headView.findViewById(R.id.banner);
        // 设置banner样式
        banner.setBannerStyle(5);
        // 设置图片加载器
        banner.setImageLoader(new BannerLoader());
        // 设置banner标题集合（当banner样式有显示title时）
        banner.setBannerTitles(dataArray);
        // 设置图片集合
        banner.setImages(data);
        // 设置自动轮播
        banner.isAutoPlay(true);

        // 开始轮播
        banner.start();
        // The click position is the slide index, which matches the bannerArray index because of
        // the parallel lists built above.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                InfoNewIndex.BannerBean bean = bannerArray.get(position);
                String topType = bean.getProj_type();  // 项目类型
                String linkType = bean.getLink_type();
                String urlStr = bean.getLink_url();
                // The product id is taken after the first dash. For example, "goods-123" has
                // indexOf 5, so substring(6) gives "123". With no dash, indexOf is -1, the start
                // becomes 0 and the whole URL is used.
                String productId = urlStr.substring(urlStr.indexOf("-") + 1, urlStr.length());

                // Only link types "1" and "2" do anything. For any other value the tap is ignored,
                // even though productId has already been computed.
                if (LINK_TYPE1.equals(linkType)) {  // 1:项目商品详情页
                    startLinkType(productId, topType);
                } else if (LINK_TYPE2.equals(linkType)) {  // 2:web页面
                    ToolsSkip.toActivityByUrl(context, urlStr);
                }
            }
        });

        return headView;
    }
}
