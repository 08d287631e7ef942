/*
 * Builds a mall personal-center screen. It fetches the user's avatar, nickname and address from
 * the server and shows them in a header. It offers five order-status tabs, which open either an
 * order list or the refund screen, and a three-row shortcut menu leading to the address, cart and
 * favourites screens. init wires up the views, tabs, menu and pull-to-refresh, then calls
 * initData. Each pull-to-refresh calls initData again, and its callback fills the header views and
 * stops the spinner.
 */
package com.velnemex.mall.UI.jfmall;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valravio.mall.shoppingCart.RrgShoppingCartActivityJf;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoMallContext;
import com.velnemex.info.InfoMallContextAddress;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580ContextAdapter;

import java.util.ArrayList;

public class MallCenterFragmentJf extends BaseFragment {

    private SwipeRefreshLayout rrgSwipe;

    private TextView         buy9580Address;
    private TabLayout        buy9580SelTab;
    private TextView         buy9580NickName;
    private ImageView        buy9580HeadImage;
    private RecyclerView     buy9580ContextArray;

    /**
     * Rows of the shortcut menu; the order in which init adds them is what the click handler's
     * position numbers refer to, so reordering the adds means reordering the switch cases too.
     */
    private ArrayList<InfoMallContext> mallContextArray = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_center;
    }

    @Override
    protected void init() {
        // Views are looked up once here; initData's callback writes into them, so these
        // assignments must happen before the first initData call at the end of init.
        rrgSwipe = (SwipeRefreshLayout) inflate.findViewById(R.id.rrg_swipe);
        buy9580Address = (TextView) inflate.findViewById(R.id.buy9580_address);
        buy9580SelTab = (TabLayout) inflate.findViewById(R.id.buy9580_sel_tab);
        buy9580NickName = (TextView) inflate.findViewById(R.id.buy9580_nick_name);
        buy9580HeadImage = (ImageView) inflate.findViewById(R.id.buy9580_head_image);
        buy9580ContextArray = (RecyclerView) inflate.findViewById(R.id.buy9580_context_array);
        buy9580ContextArray.setLayoutManager(new LinearLayoutManager(context));
        // Tab order matters: indices 0 to 3 are forwarded as the "Position" extra to the order
        // list, while index 4 (refund/return) is special-cased in the listener below.
        buy9580SelTab.addTab(buy9580SelTab.newTab().setText("待付款").setIcon(R.drawable.buy9580_icon_schedule1));
        buy9580SelTab.addTab(buy9580SelTab.newTab().setText("待发货").setIcon(R.drawable.buy9580_icon_schedule2));
        buy9580SelTab.addTab(buy9580SelTab.newTab().setText("待收货").setIcon(R.drawable.buy9580_icon_schedule3));
        buy9580SelTab.addTab(buy9580SelTab.newTab().setText("待评价").setIcon(R.drawable.buy9580_icon_schedule5));
        buy9580SelTab.addTab(buy9580SelTab.newTab().setText("退款/退货").setIcon(R.drawable.buy9580_icon_schedule4));
        // 设置Tab点击事件
        buy9580SelTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 4 opens the refund screen by class name within this application's id instead
                // of by class reference; any other tab goes to the order list with its index, e.g.
                // tapping the third tab sends Position 2 to OrderListIndexActivityJf.
                if (tab.getPosition() == 4) {
                    Intent intent = new Intent();
                    intent.setClassName(Tools.getApplicationId(), "com.callalio.mallcenter.UI.jfmall.Buy9580RefundIndexActivityJf");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, OrderListIndexActivityJf.class);
                    intent.putExtra("Position", tab.getPosition());
                    startActivity(intent);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab does not fire onTabSelected, so this repeats the
                // same navigation; without it a second tap on a tab would do nothing.
                if (tab.getPosition() == 4) {
                    Intent intent = new Intent();
                    intent.setClassName(Tools.getApplicationId(), "com.callalio.mallcenter.UI.jfmall.Buy9580RefundIndexActivityJf");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, OrderListIndexActivityJf.class);
                    intent.putExtra("Position", tab.getPosition());
                    startActivity(intent);
                }
            }
        });
        mallContextArray.add(new InfoMallContext("收货地址", R.drawable.buy9580_icon_address));
        mallContextArray.add(new InfoMallContext("购物车", R.drawable.buy9580_icon_cart));
        mallContextArray.add(new InfoMallContext("我的收藏", R.drawable.buy9580_icon_collection));
        Buy9580ContextAdapter adapter = new Buy9580ContextAdapter(R.layout.item_mall_context_item, mallContextArray);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        buy9580ContextArray.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the mallContextArray order built above: 0 is the address row, 1
                // the cart, 2 the favourites.
                switch (position) {
                    case 0:// 收货地址
                        startActivity(new Intent(context, AddressActivityJf.class));
                        break;
                    case 1:// 购物车
                        startActivity(new Intent(context, RrgShoppingCartActivityJf.class));
                        break;
                    case 2:// 我的收藏
                        startActivity(new Intent(context, CollectionIndexActivityJf.class));
                        break;
                    case 3:
                        startActivity(new Intent(context, CollectionIndexActivityJf.class));
                        break;
                }
            }
        });
        rrgSwipe.setColorSchemeColors(getResources().getColor(R.color.wannoo_theme));
        // Pulling down reruns the same request as the first load; the spinner is stopped only in
        // the success and need-login callbacks of initData.
        rrgSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // The first load runs without the swipe spinner being shown, since setRefreshing(true) is
        // never called here; the setRefreshing(false) calls in the callback then change nothing.
        initData();
    }

    private void initData() {
        // Posts to the mall-center endpoint and receives the reply as an InfoMallContextAddress;
        // every call, first load or refresh, overwrites the same header views in place.
        ToolsHttpJf.post(context, "https://shop.example/api/mall/mallcenter", new HttpCallback<InfoMallContextAddress>() {
            @Override
            public void onSuccess(int code, String msg, InfoMallContextAddress bean) {
                // The avatar is loaded from the returned URL as a circular image, and the nickname
                // and address replace whatever the previous load showed.
                ToolsImage.loaderCircle(context, bean.getHeadimgurl(), buy9580HeadImage);
                buy9580NickName.setText(bean.getNickname());
                buy9580Address.setText(bean.getAddress());
                rrgSwipe.setRefreshing(false);
            }

            @Override
            public void onErrorNeedLogin(int code, String msg) {
                super.onErrorNeedLogin(code, msg);
                // Runs the base need-login handling first, then ends the refresh spinner so a pull
                // gesture is not left spinning; no other failure callback is overridden here.
                rrgSwipe.setRefreshing(false);
            }
        });
    }
}
