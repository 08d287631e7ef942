/*
 * Runs a shopping cart screen. Cart rows are loaded page by page into two list adapters that share
 * one data list: one for normal mode and one for edit mode, and the edit button swaps which one is
 * shown. Row checkboxes, the select-all bar and the plus/minus buttons keep running price and
 * credit totals, a checked-row count and a position-to-cart-id map in fields. Checkout and bulk
 * delete turn that map into a comma list. Quantity changes on checked rows are posted back one row
 * at a time, deletes reload the first page, and when the cart list ends a footer of recommended
 * goods with its own page counter is added.
 */
package com.valravio.mall.shoppingCart;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valravio.mall.R;
import com.valravio.mall.adapter.RrgAdapterShoppingCart;
import com.valravio.mall.adapter.RrgAdapterShoppingFoot;
import com.valravio.mall.info.RrgInfoCardEdit;
import com.valravio.mall.info.RrgInfoCartFoot;
import com.valravio.mall.info.RrgInfoShoppingCart;
import com.valravio.tools.ToolsActivity;
import com.valravio.tools.ToolsCalculate;
import com.valravio.tools.ToolsNum;
import com.socks.library.KLog;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.info.InfoGoodsDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RrgShoppingCartFragment extends BaseFragment {
    /**
     * Mirrors the checked state of each row position in the normal-mode adapter; singleSel and
     * initSelAll rebuild it in full rather than updating one row.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<>();//存放已选择的position
    /**
     * Count of checked rows, shown as "已选" + num; singleSel adds or removes one, initSelAll sets
     * it to the row count or zero, and a new list resets it to zero.
     */
    private int num;
    private boolean isNotify = true;//是否刷新
    /**
     * Totals are held as decimal strings and updated through ToolsCalculate, so each change adds
     * or subtracts one price × quantity product instead of re-summing all rows.
     */
    private String checkPrice = "0";//已选择的总价
    private String checkCredit = "0";//已选择的积分

    private SwipeRefreshLayout rrgSwipe;
    private ImageView selImg;
    private TextView selText;
    private LinearLayout rrgSelBar;
    private boolean isSelAll;
    private TextView allPrice;
    private RecyclerView shoppingArray;
    private TextView mGoodsDelete;
    private TextView mOrderConfirm;
    private TextView rrgEdit;
    /**
     * Cart list page last requested; initLoadMore increments it before sending, and refresh and
     * delete set it back to 1.
     */
    private int page = 1;
    /**
     * Normal-mode adapter; only it has load-more and the empty view, and its checked flags decide
     * whether a row counts as selected.
     */
    private RrgAdapterShoppingCart rrgAdapterShoppingCart1;
    /**
     * Edit-mode adapter built over the same list object as the normal-mode one, so an in-place
     * quantity change shows in both.
     */
    private RrgAdapterShoppingCart rrgAdapterShoppingCart2;
    private boolean isEdit;
    /**
     * Page counter for the recommended-goods footer, separate from page; refresh sets it to 0 so
     * the next footer request asks for page 1.
     */
    private int footPage;

    private JSONArray cartJsonArray = new JSONArray();

    /**
     * Scratch buffer for joining cart ids; each action that fills it empties it again, so ids from
     * one action do not carry into the next.
     */
    private StringBuffer cartID = new StringBuffer();
    private String mSku_id;

    /**
     * Cart ids of checked rows keyed by row position, so unchecking a row removes exactly its
     * entry; a HashMap keeps no order, so joined ids need not follow row order.
     */
    private HashMap<Integer, String> cartIDs = new HashMap<>();
    private boolean showBlack;

    /**
     * Must be called before init runs, since init reads the flag once to decide whether to show
     * the extra view.
     */
    public void setShowBlack(boolean showBlack) {
        this.showBlack = showBlack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rrg_fragment_shopping_cart;
    }

    @Override
    protected void init() {
        if (showBlack) {
            inflate.findViewById(R.id.rrg_cart_black).setVisibility(View.VISIBLE);
        }

        rrgSwipe = (SwipeRefreshLayout) inflate.findViewById(R.id.rrg_swipe);
        selImg = (ImageView) inflate.findViewById(R.id.rrg_sel_img);
        selText = (TextView) inflate.findViewById(R.id.rrg_sel_text);
        rrgSelBar = (LinearLayout) inflate.findViewById(R.id.rrg_sel_bar);
        allPrice = (TextView) inflate.findViewById(R.id.rrg_all_price);
        shoppingArray = (RecyclerView) inflate.findViewById(R.id.rrg_shopping_array);

        inflate.findViewById(R.id.rrg_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSelAll();
            }
        });

        mGoodsDelete = (TextView) inflate.findViewById(R.id.kagj_goods_delete);
        mOrderConfirm = (TextView) inflate.findViewById(R.id.kagj_order_confirm);

        rrgEdit = (TextView) inflate.findViewById(R.id.rrg_edit);
        // Edit mode swaps the list to the edit-mode adapter and replaces checkout and the total
        // with the delete button; the label is chosen from the state before the flag flips.
        rrgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit) {
                    rrgEdit.setText("编辑");
                } else {
                    rrgEdit.setText("保存");
                }
                isEdit = !isEdit;
                if (isEdit) {
                    shoppingArray.setAdapter(rrgAdapterShoppingCart2);
                    mGoodsDelete.setVisibility(View.VISIBLE);
                    mOrderConfirm.setVisibility(View.GONE);
                    allPrice.setVisibility(View.INVISIBLE);

                } else {
                    shoppingArray.setAdapter(rrgAdapterShoppingCart1);
                    mGoodsDelete.setVisibility(View.GONE);
                    mOrderConfirm.setVisibility(View.VISIBLE);
                    allPrice.setVisibility(View.VISIBLE);
                }
            }
        });
        /**
         * 结算
         */
        mOrderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins every selected cart id with a trailing comma, e.g. ids 12 and 15 give
                // "12,15,", and passes that string as is to the order confirmation screen; the
                // buffer is emptied after the activity starts.
                for (Map.Entry<Integer, String> entry : cartIDs.entrySet()) {
                    cartID.append(entry.getValue() + ",");
                }
                Intent intent = new Intent();
                intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.OrderConfirmActivity");
                intent.putExtra("cart_ids", cartID.toString());
                startActivity(intent);
                cartID.delete(0, cartID.length());
            }
        });

        /**
         * 刷新数据
         */
        rrgSwipe.setColorSchemeResources(R.color.wannoo_theme);
        rrgSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both page counters are reset before the reload so the cart list starts again at
                // page 1 and a rebuilt footer asks for recommended goods from page 1.
                footPage = 0;
                page = 1;//每次刷新都应该把page重置到初始位置
                initData();
                // Forcing false and then calling initSelAll selects every row of the list still
                // shown; when the reply arrives, initShoppingCartArray flips the flag back and
                // calls initSelAll again, so the new rows also end up all selected.
                isSelAll = false;
                initSelAll();
            }
        });

        /**
         * 删除商品
         */
        mGoodsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsDialog.showSureDialog(context, "确定删除这些商品吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike checkout, the trailing comma is cut off before sending, e.g.
                        // "12,15," becomes "12,15"; with nothing selected the buffer stays empty
                        // and no request is made.
                        for (Map.Entry<Integer, String> entry : cartIDs.entrySet()) {
                            cartID.append(entry.getValue() + ",");
                        }
                        if (cartID.length() == 0) {
                            return;
                        }
                        String s = cartID.substring(0, cartID.length() - 1).toString();
                        cartID.delete(0, cartID.length());
                        cartDelete(s);
                    }
                });
            }
        });

        // First page load; the list, edit button and select bar are filled only when its reply
        // arrives.
        initData();
    }

    /**
     *  获取商品规格数据
     */
    private void getSkuSpecData(String goodsId) {
        // With no spec text in the reply only a toast is shown; otherwise the spec dialog opens
        // with request code 789, and its result is read in onActivityResult.
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("goods_id", goodsId);
        ToolsHttp.post(context, "https://oem.mall.example/Api/cart/cart_get_sku", map, new HttpCallback<InfoGoodsDetail.GoodsBean>() {
            @Override
            public void onSuccess(int code, String msg, InfoGoodsDetail.GoodsBean goodsBeen) {
                KLog.e("ToolsHttp" + goodsBeen.toString());
                if (goodsBeen.getSpec_text().size() == 0) {
                    ToolsToast.showToast("暂无规格，无法修改");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("goodsBeen", goodsBeen);
                    intent.setClassName(context, "com.velnemex.mall.UI.jfmall.Buy9580SpecModifyDialog");
                    startActivityForResult(intent, 789);
                }
            }

        });
        // Runs right after the request is queued, not in the callback, so the refresh spinner
        // stops without waiting for the reply.
        rrgSwipe.setRefreshing(false);
    }

    /**
     * 请求数据
     */
    private void initData() {
        // Requests whatever page holds; callers set it to 1 first, and the reply replaces the
        // whole list rather than appending to it.
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", page);
        ToolsHttp.post(context, "https://oem.mall.example/Api/cart/index", map, new HttpCallback<ArrayList<RrgInfoShoppingCart>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<RrgInfoShoppingCart> rrgInfoShoppingCarts) {
                initShoppingCartArray(rrgInfoShoppingCarts);
            }
        });
        rrgSwipe.setRefreshing(false);
    }

    private void initShoppingCartArray(ArrayList<RrgInfoShoppingCart> rrgInfoShoppingCarts) {
        // A null list leaves the current adapters and selection as they are.
        if (rrgInfoShoppingCarts == null) {
            return;
        }
        // An empty cart hides the edit button and the select bar; they are shown again when items
        // return.
        if (rrgInfoShoppingCarts.size() == 0) {
            rrgEdit.setVisibility(View.INVISIBLE);
        } else {
            rrgEdit.setVisibility(View.VISIBLE);
        }
        if (rrgInfoShoppingCarts.size() == 0) {
            rrgSelBar.setVisibility(View.GONE);
        } else {
            rrgSelBar.setVisibility(View.VISIBLE);
        }
        // Both adapters are created anew on every load, so all checked flags from the previous
        // list are gone; the selection fields are reset below to match.
        shoppingArray.setLayoutManager(new LinearLayoutManager(context));
        rrgAdapterShoppingCart1 = new RrgAdapterShoppingCart(R.layout.rrg_shopping_cart_1, rrgInfoShoppingCarts);
        rrgAdapterShoppingCart2 = new RrgAdapterShoppingCart(R.layout.rrg_shopping_cart_2, rrgInfoShoppingCarts);

        //上拉加载
        rrgAdapterShoppingCart1.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initLoadMore();
            }
        }, shoppingArray);

        //点击事件
        rrgAdapterShoppingCart1.setOnItemClickListener(onItemClickListener);
        rrgAdapterShoppingCart2.setOnItemClickListener(onItemClickListener);

        //长按删除
        rrgAdapterShoppingCart1.setOnItemLongClickListener(onItemLongClickListener);
        rrgAdapterShoppingCart2.setOnItemLongClickListener(onItemLongClickListener);

        //子类点击事件
        rrgAdapterShoppingCart1.setOnItemChildClickListener(onItemChildClickListener);
        rrgAdapterShoppingCart2.setOnItemChildClickListener(onItemChildClickListener);
        rrgAdapterShoppingCart1.setEmptyView(R.layout.rrg_layout_empty);

        shoppingArray.setAdapter(rrgAdapterShoppingCart1);
        // The new adapters start unchecked, so the selection is rebuilt to match the select bar.
        cartIDs.clear();
        num = 0;
        checkPrice = "0";
        checkCredit = "0";
        allPrice.setText(BaseApplication.CURRENCY + "0");
        // Flipping the flag first cancels the flip inside initSelAll, so the bar's select-all
        // state from before the load is applied to the new rows: after a refresh every row is
        // checked, while on the first load, with the flag false, none are and the label reads
        // "已选0".
        isSelAll = !isSelAll;
        initSelAll();
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Opens goods detail with the row's goods id under the "wannooData" key.
            RrgInfoShoppingCart rrgInfoShoppingCart = (RrgInfoShoppingCart) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("wannooData", rrgInfoShoppingCart.getGood_id());
            ToolsActivity.startActivity(context, intent, "com.velnemex.mall.UI.GoodsDetailActivity");
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Read before clickNum changes the quantity, so a minus tap that clickNum refused at
            // quantity 1 can be told apart from one that took effect.
            String oldQuantity = ((RrgInfoShoppingCart) adapter.getData().get(position)).getQuantity();
            if (view.getId() == R.id.rrg_is_sel) {
                singleSel(adapter, position);
            } else {
                clickNum(adapter, view, position);
            }
            // The checked flag is always read from the normal-mode adapter, whichever adapter
            // raised the click; singleSel writes both adapters so they agree. After a checkbox tap
            // this is already the new state.
            boolean b = rrgAdapterShoppingCart1.getItemChecked(position);//判断当前的item是否被选中

            RrgInfoShoppingCart rrgInfoShoppingCart = (RrgInfoShoppingCart) adapter.getData().get(position);
            String quantity = rrgInfoShoppingCart.getQuantity();//商品数量
            String price = rrgInfoShoppingCart.getPrice();//商品价钱
            String credit = rrgInfoShoppingCart.getCredit();//商品的积分

            // Spec taps start the spec flow whether or not the row is checked; they also pass
            // through clickNum above, which changes no quantity for them.
            if (view.getId() == R.id.ln_spec) {//修改商品规格
                KLog.e("ln_spec");
                String good_id = rrgInfoShoppingCart.getGood_id();
                getSkuSpecData(good_id);
            }
            // For an unchecked row the quantity change stays local: the totals are untouched and
            // nothing is saved to the server.
            if (!b) {//如果没有选中
                return;
            }

            // One tap moves the quantity by one, so the total moves by one unit price: with price
            // "25" and checkPrice "50", a plus tap gives "75" and a minus that took effect gives
            // "25". A minus at quantity 1 changes nothing, so it is neither subtracted nor saved.
            if (view.getId() == R.id.rrg_sub && !TextUtils.equals(oldQuantity, quantity)) {//减一
                checkPrice = String.valueOf(ToolsCalculate.sub(checkPrice, price));
                if (credit != null) {
                    checkCredit = String.valueOf(ToolsCalculate.sub(checkCredit, credit));
                }
                cartSaveCartEdit(rrgInfoShoppingCart, position);
            } else if (view.getId() == R.id.rrg_add) {//加一
                checkPrice = String.valueOf(ToolsCalculate.add(checkPrice, price));
                if (credit != null) {
                    checkCredit = String.valueOf(ToolsCalculate.add(checkCredit, credit));
                }
                cartSaveCartEdit(rrgInfoShoppingCart, position);
            }

            // The credit part is shown only in the credit-mall app and only when this row has a
            // non-zero credit, so the label format follows the row just tapped.
            String s = ToolsNum.toWan(checkPrice);
            if (AppName.isJFmall() && !TextUtils.isEmpty(credit) && !TextUtils.equals("0",credit)) {
                allPrice.setText(BaseApplication.CURRENCY + s + "+" + checkCredit + "积分");
            } else {
                allPrice.setText(BaseApplication.CURRENCY + s);
            }
        }
    };


    /**
     * 长按删除
     */
    private BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
            // The position is fixed when the dialog opens; the item is looked up in the adapter's
            // list only after the user confirms, and its cart id alone is deleted.
            final List shoppingCarts = adapter.getData();
            ToolsDialog.showSureDialog(context, "确定删除当前商品吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RrgInfoShoppingCart rrgInfoShoppingCart = (RrgInfoShoppingCart) shoppingCarts.get(position);
                    String cartID = rrgInfoShoppingCart.getCart_id();
                    cartDelete(cartID);
                }
            });
            return true;//防止长按时点击事件被触发
        }
    };

    /**
     * 保存购物车商品数量的修改
     */
    private void cartSaveCartEdit(RrgInfoShoppingCart rrgInfoShoppingCart, int position) {
        RrgInfoCardEdit info = new RrgInfoCardEdit();
        info.setSku_id(rrgInfoShoppingCart.getSku_id());
        info.setCart_id(rrgInfoShoppingCart.getCart_id());
        info.setQuantity(rrgInfoShoppingCart.getQuantity());
        mSku_id = rrgInfoShoppingCart.getSku_id();
        // Sends cart_list as a JSON array holding one object, e.g.
        // [{"sku_id":"3","cart_id":"12","quantity":"2"}]; the reply body is not used.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sku_id", mSku_id);
            jsonObject.put("cart_id", rrgInfoShoppingCart.getCart_id());
            jsonObject.put("quantity", rrgInfoShoppingCart.getQuantity());
            // Only the edited cart is sent, so earlier edits are not sent again.
            cartJsonArray = new JSONArray();
            cartJsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("cart_list", cartJsonArray.toString());
        ToolsHttp.post(context, "https://oem.mall.example/Api/cart/save_cart_edit", map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
            }
        });
    }

    /**
     * 点击加和减事件
     */
    private void clickNum(BaseQuickAdapter adapter, View view, int position) {
        List data = adapter.getData();
        RrgInfoShoppingCart rrgInfoShoppingCart = (RrgInfoShoppingCart) data.get(position);

        // The quantity is stored as a string; a value that is not an integer makes Integer.valueOf
        // throw.
        Integer integer = Integer.valueOf(rrgInfoShoppingCart.getQuantity());
        if (view.getId() == R.id.rrg_sub) {
            // The quantity never drops below 1 here: at 1 a minus tap returns before touching the
            // list or redrawing.
            if (integer <= 1) {
                return;
            }
            rrgInfoShoppingCart.setQuantity((integer - 1) + "");
        } else if (view.getId() == R.id.rrg_add) {
            // Example: "3" becomes "4" on plus; the item is changed in place, so both adapters
            // sharing the list see it.
            rrgInfoShoppingCart.setQuantity((integer + 1) + "");
        }
        // replaceData gets the adapter's own list and is followed by a full redraw so the new
        // quantity shows.
        adapter.replaceData(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 单选
     */
    private void singleSel(BaseQuickAdapter adapter, int position) {
        List listData = adapter.getData();//获取数据源
        // Reads the old checked state from the normal-mode adapter and writes its inverse to both
        // adapters so they stay in step.
        boolean b = rrgAdapterShoppingCart1.getItemChecked(position);
        rrgAdapterShoppingCart1.setItemChecked(position, !b);
        rrgAdapterShoppingCart2.setItemChecked(position, !b);

        if (!b) {
            num += 1;
        } else {
            num -= 1;
        }
        // While select-all is on, the label keeps "全选" even after one row is unchecked; otherwise
        // it shows the running count.
        if (isSelAll) {
            selText.setText("全选");
        } else {
            selText.setText("已选" + num);
        }
        RrgInfoShoppingCart rrgInfoShoppingCart = (RrgInfoShoppingCart) listData.get(position);

        String quantity = rrgInfoShoppingCart.getQuantity();
        String price = rrgInfoShoppingCart.getPrice();
        String credit = rrgInfoShoppingCart.getCredit();//积分
        if (!b) {
            // A row adds price × quantity: price "12.5" with quantity "2" adds "25" to checkPrice
            // when checked, and the same product is subtracted when unchecked; credit is handled
            // the same way only when the row has one.
            String p = String.valueOf(ToolsCalculate.mul(price, quantity));//p商品原始总价
            if (credit != null) {
                String c = String.valueOf(ToolsCalculate.mul(credit, quantity));//c商品原始总积分
                checkCredit = String.valueOf(ToolsCalculate.add(checkCredit, c));
            }
            checkPrice = String.valueOf(ToolsCalculate.add(checkPrice, p));
            // Keyed by position, so the entry matches what checkout and delete send only while the
            // row order stays the same; a reload rebuilds the map.
            cartIDs.put(position, rrgInfoShoppingCart.getCart_id());
        } else {
            String p = String.valueOf(ToolsCalculate.mul(price, quantity));//p商品原始总价
            checkPrice = String.valueOf(ToolsCalculate.sub(checkPrice, p));
            if (credit != null) {
                String c = String.valueOf(ToolsCalculate.mul(credit, quantity));//c商品原始总积分
                checkCredit = String.valueOf(ToolsCalculate.sub(checkCredit, c));
            }
            cartIDs.remove(position);
        }
        String s = ToolsNum.toWan(checkPrice);
        if (AppName.isJFmall() && !TextUtils.isEmpty(credit) && !TextUtils.equals("0",credit)) {
            allPrice.setText(BaseApplication.CURRENCY + s + "+" + checkCredit + "积分");
        } else {
            allPrice.setText(BaseApplication.CURRENCY + s);
        }
        // Rebuilt from the normal-mode adapter after every toggle, one entry per row.
        checkMap.clear();
        for (int i = 0; i < listData.size(); i++) {
            checkMap.put(i, rrgAdapterShoppingCart1.getItemChecked(i));//已选择的position
        }
    }

    /**
     * 删除
     */
    private void cartDelete(String cartID) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("cart_id", cartID);
        // On success page is reset and the first page reloaded, which rebuilds both adapters and
        // resets the selection and totals.
        ToolsHttp.post(context, "https://oem.mall.example/Api/cart/delete", map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                page = 1;//清空重新加载数据
                initData();
                ToolsToast.showLongToast("删除成功");
            }
        }, false);

    }

    /**
     * 加载更多
     */
    private void initLoadMore() {
        ToolsHttpMap map = new ToolsHttpMap();
        // page moves on before the request is sent, so the first load-more asks for page 2.
        page++;
        map.put("page", page);
        ToolsHttp.post(context, "https://oem.mall.example/Api/cart/index", map, new HttpCallback<ArrayList<RrgInfoShoppingCart>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<RrgInfoShoppingCart> rrgInfoShoppingCarts) {

                int size = rrgInfoShoppingCarts.size();
                // Pages hold 10 rows. A full page of 10 is appended and loading stays open. A page
                // of 1 to 9 rows, or a short first page, is appended and ends loading. An empty
                // page only ends it. Each ending adds the recommended-goods footer.
                if (page == 1 && size != 10) {
                    rrgAdapterShoppingCart1.addData(rrgInfoShoppingCarts);
                    rrgAdapterShoppingCart1.loadMoreEnd(true);//加载完了
                    rrgAdapterShoppingCart1.addFooterView(initFooterView());
                } else if (rrgInfoShoppingCarts.size() == 10) {
                    rrgAdapterShoppingCart1.addData(rrgInfoShoppingCarts);
                    rrgAdapterShoppingCart1.loadMoreComplete();//上拉加载
                } else if (rrgInfoShoppingCarts.size() > 0 && rrgInfoShoppingCarts.size() < 10) {
                    rrgAdapterShoppingCart1.addData(rrgInfoShoppingCarts);
                    rrgAdapterShoppingCart1.loadMoreEnd(true);//加载完了
                    rrgAdapterShoppingCart1.addFooterView(initFooterView());
                } else {
                    rrgAdapterShoppingCart1.loadMoreEnd(true);//加载完了
                    rrgAdapterShoppingCart1.addFooterView(initFooterView());
                }
            }
        });
    }

    /**
     * 初始化底部推荐商品布局
     */
    private View initFooterView() {
        // Builds the recommended-goods footer: a two-column grid that does not scroll by itself,
        // so it scrolls along with the cart list above it.
        View inflate1 = getActivity().getLayoutInflater().inflate(R.layout.rrg_shopping_footer_view, null);
        RecyclerView recyclerView = (RecyclerView) inflate1.findViewById(R.id.rrg_footer_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter comes back empty and fills when its first page request returns.
        final RrgAdapterShoppingFoot rrgAdapterShoppingFoot = initFooterLoadMore();
        recyclerView.setAdapter(rrgAdapterShoppingFoot);
        rrgAdapterShoppingFoot.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<RrgInfoCartFoot> data1 = adapter.getData();
                RrgInfoCartFoot rrgInfoCartFoot = data1.get(position);
                int dbgd_type = rrgInfoCartFoot.getDbgd_type();
                // The goods type is passed along with the id to pick the detail screen for that
                // kind of goods.
                ToolsSkip.toGoodsDetails(context, rrgInfoCartFoot.getGoods_id(), dbgd_type);
            }
        });

        // Every "load more" tap adds the next page to this adapter; an empty page ends loading.
        final TextView loadMore = (TextView) inflate1.findViewById(R.id.load_more);
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ToolsHttpMap map = new ToolsHttpMap();
                // Shares footPage with initFooterLoadMore, so each tap asks for the page after the
                // last one requested.
                footPage++;
                map.put("page", footPage);
                ToolsHttp.post(context, "https://oem.mall.example/Api/cart/fav_goods", map, new HttpCallback<ArrayList<RrgInfoCartFoot>>() {
                    @Override
                    public void onSuccess(int code, String msg, ArrayList<RrgInfoCartFoot> rrgInfoCartFoots) {
                        // An empty page changes the text and removes the listener, so later taps
                        // send no requests.
                        if (rrgInfoCartFoots.size() == 0) {
                            loadMore.setText("没有更多数据");
                            loadMore.setOnClickListener(null);
                        } else {
                            rrgAdapterShoppingFoot.addData(rrgInfoCartFoots);
                            loadMore.setText("点击加载更多");
                        }
                    }
                });
            }
        });
        return inflate1;
    }

    /**
     * 加载更多
     */
    private RrgAdapterShoppingFoot initFooterLoadMore() {
        // Increments footPage and starts one request, returning the adapter at once with no data.
        ToolsHttpMap map = new ToolsHttpMap();
        footPage++;
        map.put("page", footPage);
        final RrgAdapterShoppingFoot rrgAdapterShoppingFoot = new RrgAdapterShoppingFoot(R.layout.rrg_item_shopping_foot, null);
        ToolsHttp.post(context, "https://oem.mall.example/Api/cart/fav_goods", map, new HttpCallback<ArrayList<RrgInfoCartFoot>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<RrgInfoCartFoot> rrgInfoCartFoots) {
                rrgAdapterShoppingFoot.addData(rrgInfoCartFoots);
            }
        });
        return rrgAdapterShoppingFoot;
    }

    /**
     * 筛选出状态为"1"的商品
     */
    private ArrayList<RrgInfoShoppingCart> removeArray(ArrayList<RrgInfoShoppingCart> data) {
        // Returns a new list holding only rows whose status is "1"; the input list is not changed.
        ArrayList<RrgInfoShoppingCart> removeArrays = new ArrayList<>();
        for (RrgInfoShoppingCart rrgInfoShoppingCart : data) {
            String status = rrgInfoShoppingCart.getStatus();
            if ("1".equals(status)) {
                removeArrays.add(rrgInfoShoppingCart);
            }
        }
        return removeArrays;
    }

    /**
     * 全选
     */
    private void initSelAll() {
        // Flips the flag first, so a caller wanting a given end state sets the opposite value
        // before calling.
        isSelAll ^= true;
        if (isSelAll) {
            selImg.setImageResource(R.drawable.mine_code_item_true);
        } else {
            selImg.setImageResource(R.drawable.mine_code_item);
        }
        if (isSelAll) {
            selText.setText("全选");
        } else {
            selText.setText("已选" + num);
        }
        // Without a loaded list only the icon and label change.
        if (rrgAdapterShoppingCart1 == null) return;
        List<RrgInfoShoppingCart> data = rrgAdapterShoppingCart1.getData();
        // Sums price × quantity over all rows, e.g. rows 10×2 and 5×1 give p "20" then "25". The
        // label is rewritten on each pass, so the last row decides whether the credit part shows.
        // Each row is checked in the normal-mode adapter and its cart id recorded by position.
        if (isSelAll) {
            checkMap.clear();
            String p = "0";//全选的总价格
            String c = "0";//全选的总积分
            for (int i = 0; i < data.size(); i++) {
                RrgInfoShoppingCart rrgInfoShoppingCart = data.get(i);
                String quantity = rrgInfoShoppingCart.getQuantity();
                String price = rrgInfoShoppingCart.getPrice();
                String credit = rrgInfoShoppingCart.getCredit();
                p = String.valueOf(ToolsCalculate.add(p, String.valueOf(ToolsCalculate.mul(price, quantity))));
                if (credit != null) {
                    c = String.valueOf(ToolsCalculate.add(c, String.valueOf(ToolsCalculate.mul(credit, quantity))));
                    allPrice.setText(BaseApplication.CURRENCY + p + "+" + c + "积分");
                } else {
                    allPrice.setText(BaseApplication.CURRENCY + p);
                }
                rrgAdapterShoppingCart1.setItemChecked(i, true);
                checkMap.put(i, true);
                cartIDs.put(i, rrgInfoShoppingCart.getCart_id());
            }
            checkPrice = p;
            checkCredit = c;
            num = data.size();
        } else {
            // Deselecting clears the id map and count; zeroing the totals and label happens inside
            // the loop, so with no rows they keep their previous values.
            checkMap.clear();
            cartIDs.clear();
            num = 0;
            selText.setText("已选" + num);
            for (int i = 0; i < data.size(); i++) {
                RrgInfoShoppingCart rrgInfoShoppingCart = data.get(i);
                String quantity = rrgInfoShoppingCart.getQuantity();
                String price = rrgInfoShoppingCart.getPrice();
                checkPrice = "0";
                checkCredit = "0";
                allPrice.setText(BaseApplication.CURRENCY + "0");
                rrgAdapterShoppingCart1.setItemChecked(i, false);
                checkMap.put(i, false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Keeps the sku id from any result that carries data, without checking the request
            // code; the next quantity save overwrites it.
            mSku_id = data.getStringExtra("skuID");
        }
    }
}
