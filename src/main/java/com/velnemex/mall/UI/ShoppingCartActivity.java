/*
 * Shows the shopping cart: it fetches the cart list, binds it to a RecyclerView adapter, and keeps
 * a running total and a position-to-cart-id map in step as the user selects items. Tapping an item
 * adds or subtracts price times quantity and records or drops that row's id. The select-all row
 * rebuilds the total from the first-loaded list and fills or empties the map. The checkout button
 * joins the mapped ids with trailing commas and starts the order confirmation screen with them as
 * the "cart_ids" extra. Scrolling to the end requests further pages through a shared page counter.
 */
package com.velnemex.mall.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoCart;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580CartAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity {


    private RecyclerView recyclerCartIndex;
    private Buy9580CartAdapter buy9580CartAdapter;
    /**
     * Select-all state, flipped on each tap of the select-all row and mirrored in its radio button
     * and label.
     */
    private boolean isChecked = false;
    /**
     * Running total of the selected rows. Single-item taps adjust it; select-all recomputes it or
     * sets it to zero.
     */
    private double allPrice = 0.00;

    /**
     * Reused buffer for the joined checkout ids, emptied after each launch.
     */
    private StringBuffer cartID = new StringBuffer();
    /**
     * Keyed by adapter position, not by cart id. Putting the same position again overwrites it, so
     * select-all after single taps leaves one id per row.
     */
    private HashMap<Integer, String> cart_ids = new HashMap<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume event to ToolsUmeng, paired with the call in onPause.
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);

        CreateView();
    }

    private void CreateView() {

        // The adapter is attached only later, in initCart, once the first request succeeds.
        recyclerCartIndex = (RecyclerView) findViewById(R.id.buy9580_goods_array);
        initCartIndex();
    }

    /**
     * Number of the last page requested. The first request sends no page parameter and counts as
     * page 1, so the first load-more asks for page 2.
     */
    private int pager = 1;

    private void initCartIndex() {
        // Sends an empty parameter map. Only onSuccess is overridden here, so the adapter is built
        // only from a successful response.
        ToolsHttp.post(this, "https://cart.shop.example/Api/cart/index", new ToolsHttpMap(), new HttpCallback<ArrayList<InfoCart>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoCart> infoCarts) {
                initCart(infoCarts);
            }
        });
    }

    /**
     * The select-all listener iterates data directly, while item clicks read the rows through
     * buy9580CartAdapter.getData().
     */
    private void initCart(final ArrayList<InfoCart> data) {

        recyclerCartIndex.setLayoutManager(new LinearLayoutManager(this));
        final TextView buy9580AllPrice = (TextView) findViewById(R.id.buy9580_all_price);
        buy9580CartAdapter = new Buy9580CartAdapter(R.layout.item_shopping_cart_item, data);
        buy9580CartAdapter.openLoadAnimation(2);

        buy9580CartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                InfoCart item = buy9580CartAdapter.getData().get(position);
                String cart_id = item.getCart_id();

                // Two fixed decimals, so a total of 65 is shown as "65.00" before ToolsNum.toWan
                // formats it.
                DecimalFormat df = new DecimalFormat("######0.00");
                String price = null;
                // Read before selPosition runs, so it is the row's state before this tap.
                boolean sel = item.isSelect();

                // Example: price 12.5 and quantity 2 give 25.0. With a total of 40.0 and the row
                // unselected, the total becomes 65.0.
                Double value = item.getPrice() * item.getQuantity();
                if (sel) {
                    allPrice -= value;
                    price = df.format(allPrice);
                    buy9580AllPrice.setText(BaseApplication.CURRENCY + ToolsNum.toWan(price));
                    cart_ids.remove(position);
                } else {
                    allPrice += value;
                    price = df.format(allPrice);
                    buy9580AllPrice.setText(BaseApplication.CURRENCY + ToolsNum.toWan(price));
                    cart_ids.put(position, cart_id);
                }

                // Hands the row to the adapter's selection handling only after the total and the
                // id map are updated.
                buy9580CartAdapter.selPosition(position);
            }
        });
        // Bound to recyclerCartIndex; each trigger loads the next page into this same adapter.
        buy9580CartAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData(buy9580CartAdapter);
            }
        }, recyclerCartIndex);

        recyclerCartIndex.setAdapter(buy9580CartAdapter);

        final RadioButton buy9580RadioSelAll = (RadioButton) findViewById(R.id.buy9580_radio_sel_all);
        final TextView buy9580TextSelAll = (TextView) findViewById(R.id.buy9580_text_sel_all);
        findViewById(R.id.buy9580_layout_sel_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuilt from zero on every tap, so earlier single-item additions are not counted
                // twice. Example: rows 10×1 and 5×3 give 25.0.
                allPrice = 0.00;
                for (int i = 0; i < data.size(); i++) {
                    InfoCart infoCart = data.get(i);
                    cart_ids.put(i, infoCart.getCart_id());
                    allPrice += Double.valueOf(infoCart.getPrice()) * Integer.valueOf(infoCart.getQuantity());
                }

                // Flipped after the sum, so the sum is computed even when deselecting and then
                // replaced by zero below.
                isChecked = !isChecked;

                // Every row's flag is set to the new state, so later single taps take the matching
                // add or subtract branch.
                for (InfoCart infoCart : buy9580CartAdapter.getData())
                    infoCart.setSelect(isChecked);

                buy9580CartAdapter.selAll();

                buy9580RadioSelAll.setChecked(isChecked);
                buy9580TextSelAll.setText(isChecked ? "取消全选" : "全选");

                // When deselecting, the total is reset to zero here and the ids added above are
                // removed from cart_ids.
                if (!isChecked) cart_ids.clear();
                String format = isChecked ? ToolsNum.toWan(allPrice) : ToolsNum.toWan(allPrice = 0.00);
                buy9580AllPrice.setText(BaseApplication.CURRENCY + format);
            }
        });
        findViewById(R.id.buy9580_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HashMap order is not position order. Each id is followed by a comma, so ids 7
                // and 9 give "7,9," or "9,7,".
                for (Map.Entry<Integer, String> map : cart_ids.entrySet()) {
                    cartID.append(map.getValue() + ",");
                }
                ToolsToast.showLongToast(cartID.toString());
                Intent intent = new Intent();
                // The target screen is named as a class string under the id from
                // Tools.getApplicationId().
                intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.OrderConfirmActivity");
                intent.putExtra("cart_ids", cartID.toString());
                startActivity(intent);
                // The buffer is emptied so the next checkout starts fresh; cart_ids itself is left
                // as it is.
                cartID.delete(0, cartID.length());
            }
        });
    }

    private void loadMoreData(final Buy9580CartAdapter buy9580CartAdapter) {
        // Incremented before the request; a failed request moves it back, so a retry asks for
        // the same page.
        pager++;
        ToolsHttpMap map = new ToolsHttpMap();
        // The page number is sent as a string parameter.
        map.put("page", pager + "");
        ToolsHttp.post(context, "https://cart.shop.example/Api/cart/index", map, new HttpCallback<ArrayList<InfoCart>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoCart> infoCarts) {
                // a full page holds 10 items; fewer means there is nothing more to load
                if (pager == 1 && infoCarts.size() != 10) {
                    buy9580CartAdapter.addData(infoCarts);
                    buy9580CartAdapter.loadMoreEnd();
                } else if (infoCarts.size() == 10) {
                    // Full page: append it and mark loading complete so the adapter can request
                    // another page.
                    buy9580CartAdapter.addData(infoCarts);
                    buy9580CartAdapter.loadMoreComplete();
                } else if (infoCarts.size() > 0 && infoCarts.size() < 10) {
                    // Partial page: append it and tell the adapter no more pages exist.
                    buy9580CartAdapter.addData(infoCarts);
                    buy9580CartAdapter.loadMoreEnd();
                } else {
                    // Empty result: nothing is appended and loading is ended.
                    buy9580CartAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                pager--;
                ToolsToast.showLongToast(msg);
                // Reports the failure to the adapter's load-more state after the counter is rolled
                // back.
                buy9580CartAdapter.loadMoreFail();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ToolsToast.showLongToast("123456");
    }
}
