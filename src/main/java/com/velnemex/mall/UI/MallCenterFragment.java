/*
 * Builds the mall account page: a header with avatar, nickname and address loaded over HTTP, a tab
 * row of order states that each open an order screen, and a short list of shortcut entries. init
 * binds the views, wires the tab, list and swipe listeners, and then loads the header once. Every
 * pull-to-refresh reloads the header through the same initData, so the first load and later
 * refreshes share one code path.
 */
package com.velnemex.mall.UI;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valravio.mall.shoppingCart.RrgShoppingCartActivity;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoMallContext;
import com.velnemex.info.InfoMallContextAddress;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580ContextAdapter;

import java.util.ArrayList;

public class MallCenterFragment extends BaseFragment {

    private SwipeRefreshLayout rrgSwipe;
    private TextView buy9580Address;
    private TabLayout buy9580SelTab;
    private TextView buy9580NickName;
    private ImageView buy9580HeadImage;
    private RecyclerView buy9580ContextArray;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_center;
    }

    @Override
    protected void init() {
        // Every view is looked up on the inherited inflate view, so these fields are set only once
        // init runs, and initData relies on them being non-null.
        rrgSwipe = (SwipeRefreshLayout) inflate.findViewById(R.id.rrg_swipe);
        buy9580Address = (TextView) inflate.findViewById(R.id.buy9580_address);
        buy9580SelTab = (TabLayout) inflate.findViewById(R.id.buy9580_sel_tab);
        buy9580NickName = (TextView) inflate.findViewById(R.id.buy9580_nick_name);
        buy9580HeadImage = (ImageView) inflate.findViewById(R.id.buy9580_head_image);
        buy9580ContextArray = (RecyclerView) inflate.findViewById(R.id.buy9580_context_array);
        buy9580ContextArray.setLayoutManager(new LinearLayoutManager(context));
        // Tab indices 0 to 3 are the four order states and are forwarded as the Position extra;
        // index 4 is the refund entry, which both listeners handle separately.
        buy9580SelTab.addTab(buy9580SelTab.newTab().setText("待付款").setIcon(R.drawable.buy9580_icon_schedule1));
        buy9580SelTab.addTab(buy9580SelTab.newTab().setText("待发货").setIcon(R.drawable.buy9580_icon_schedule2));
        buy9580SelTab.addTab(buy9580SelTab.newTab().setText("待收货").setIcon(R.drawable.buy9580_icon_schedule3));
        buy9580SelTab.addTab(buy9580SelTab.newTab().setText("待评价").setIcon(R.drawable.buy9580_icon_schedule5));
        buy9580SelTab.addTab(buy9580SelTab.newTab().setText("退款/退货").setIcon(R.drawable.buy9580_icon_schedule4));
        // The listener is attached only after all tabs are added, because TabLayout auto-selects
        // the first tab added; registering it earlier would open the order list as soon as the
        // page is built.
        buy9580SelTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The refund screen is resolved by class name under the current application id, so
                // the target class need not be visible to this module at compile time.
                if (tab.getPosition() == 4) {
                    Intent intent = new Intent();
                    intent.setClassName(Tools.getApplicationId(),"com.callalio.mallcenter.UI.Buy9580RefundIndexActivity");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context,OrderListIndexActivity.class);
                    // For example, tapping 待收货 at index 2 sends Position 2 to
                    // OrderListIndexActivity.
                    intent.putExtra("Position", tab.getPosition());
                    startActivity(intent);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected fires only onTabReselected, not
                // onTabSelected, so the same navigation is repeated here to keep every tap
                // working.
                if (tab.getPosition() == 4) {
                    Intent intent = new Intent();
                    intent.setClassName(Tools.getApplicationId(),"com.callalio.mallcenter.UI.Buy9580RefundIndexActivity");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context,OrderListIndexActivity.class);
                    intent.putExtra("Position", tab.getPosition());
                    startActivity(intent);;
                }

            }
        });

        // The order of these items fixes the click positions handled below: 0 is the address, 1
        // the cart and 2 the collection.
        mallContextArray.add(new InfoMallContext("收货地址", R.drawable.buy9580_icon_address));
        mallContextArray.add(new InfoMallContext("购物车", R.drawable.buy9580_icon_cart));
        mallContextArray.add(new InfoMallContext("我的收藏", R.drawable.buy9580_icon_collection));

        Buy9580ContextAdapter adapter = new Buy9580ContextAdapter(R.layout.item_mall_context_item, mallContextArray);
        adapter.openLoadAnimation(5);
        buy9580ContextArray.setAdapter(adapter);
        // The position is the index into mallContextArray, so reordering the items above requires
        // matching changes to these cases.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(context,AddressActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(context,RrgShoppingCartActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(context,CollectionIndexActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(context,CollectionIndexActivity.class));
                        break;
                }
            }
        });
        rrgSwipe.setColorSchemeColors(getResources().getColor(R.color.wannoo_theme));
        // A pull gesture shows the spinner itself; it is cleared only inside the HTTP callbacks.
        rrgSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // The initial load starts without a visible spinner, because setRefreshing(true) is not
        // called here.
        initData();
    }

    private ArrayList<InfoMallContext> mallContextArray = new ArrayList<>();

    /**
     * Fetches avatar, nickname and address and ends the refresh spinner, on success and on
     * failure alike.
     */
    private void initData() {
        ToolsHttp.post(context, "https://oem.shop.example/Api/mall/mallcenter", new HttpCallback<InfoMallContextAddress>() {
            @Override
            public void onSuccess(int code, String msg, InfoMallContextAddress data) {
                // The success path uses data without a null check, so a success response must
                // carry a body; each header view is filled from its matching field.
                ToolsImage.loaderCircle(context, data.getHeadimgurl(), buy9580HeadImage);
                buy9580NickName.setText(data.getNickname());
                buy9580Address.setText(data.getAddress());
                rrgSwipe.setRefreshing(false);
            }

            @Override
            public void onErrorNeedLogin(int code, String msg) {
                // The base handling runs first, and then the spinner is stopped so a login error
                // does not leave it spinning.
                super.onErrorNeedLogin(code, msg);
                rrgSwipe.setRefreshing(false);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                rrgSwipe.setRefreshing(false);
            }
        });
    }
}
