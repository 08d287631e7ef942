/*
 * Shows the shopping cart: it loads the first page of cart rows from the cart index endpoint,
 * lists them with check boxes, and keeps a running total and chosen-row count in the bottom bar.
 * The cart rows live in cartList, which shares its row objects with the adapter's list, so a row's
 * chosen flag set from either side is seen by both. Quantity changes, single and batch deletes,
 * and order confirmation all read the chosen flags from cartList. Paging adds further cart pages
 * through the adapter's load-more hook. When the cart runs out, a footer with a two-column grid of
 * suggested goods is added, and that grid pages with its own counter.
 */
package com.valravio.mall.shoppingCart;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valravio.mall.R;
import com.valravio.mall.adapter.RrgAdapterShoppingCartNew;
import com.valravio.mall.adapter.RrgAdapterShoppingFoot;
import com.valravio.mall.info.RrgInfoCardEdit;
import com.valravio.mall.info.RrgInfoCartFoot;
import com.valravio.mall.info.RrgInfoShoppingCart;
import com.valravio.tools.ToolsActivity;
import com.valravio.tools.ToolsCalculate;
import com.socks.library.KLog;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter calls checkGroup through CheckInterface when a row's check box changes, which keeps
 * the select-all box and the totals in step.
 */
public class RrgShoppingCartFragmentNew extends BaseFragment implements
        RrgAdapterShoppingCartNew.CheckInterface {
    private RrgAdapterShoppingCartNew rrgAdapterShoppingCart;
    private SwipeRefreshLayout rrgSwipe;
    private TextView mGoodsDelete, mOrderConfirm;
    private LinearLayout rrgSelBar;
    private CheckBox cbAllCheck;
    private TextView selText;
    private TextView allPrice;
    /**
     * Edit mode swaps the order button and total for the delete button; it starts false, so the
     * fragment opens in order mode.
     */
    private boolean isEdit;
    private RecyclerView shoppingArray;
    private TextView rrgEdit;
    /**
     * Read only in init, so it must be set before the view is built to show the black bar.
     */
    private boolean showBlack;
    /**
     * Rows currently loaded; init, refresh and delete replace it, load-more appends to it, and
     * totals, selection and id lists are all computed from it.
     */
    private ArrayList<RrgInfoShoppingCart> cartList = new ArrayList<>();
    /**
     * Rebuilt from cartList on each order or delete tap, only to check that something is chosen.
     */
    private ArrayList<RrgInfoShoppingCart> chooseList = new ArrayList<>();

    /**
     * Both are recomputed from zero by statistics; they hold no running state between calls.
     */
    private double totalPrice = 0.00;
    private int totalCount = 0;
    /**
     * The cart page last requested; it is reset to 1 before each full reload and pre-incremented
     * by load-more.
     */
    private int page = 1;
    private JSONArray cartJsonArray = new JSONArray();
    /**
     * Page counter for the suggested-goods footer, pre-incremented before each request; refresh
     * sets it to 0 so the next footer starts again at page 1.
     */
    private int footPage;
    /**
     * Last SKU id sent by a quantity save, or returned by a finished activity in the "skuID"
     * extra.
     */
    private String mSku_id;

    /**
     * Takes effect only if called before init runs.
     */
    public void setShowBlack(boolean showBlack) {
        this.showBlack = showBlack;

    }


    @Override
    protected int getLayoutId() {
        return R.layout.rrg_fragment_shopping_cart_new;
    }

    @Override
    protected void init() {
        // The black bar is only ever made visible here; it is never hidden again.
        if (showBlack) {
            inflate.findViewById(R.id.rrg_cart_black).setVisibility(View.VISIBLE);
        }
        rrgSwipe = (SwipeRefreshLayout) inflate.findViewById(R.id.rrg_swipe);
        cbAllCheck = (CheckBox) inflate.findViewById(R.id.ck_rrg_sel);
        selText = (TextView) inflate.findViewById(R.id.rrg_sel_text);
        rrgSelBar = (LinearLayout) inflate.findViewById(R.id.rrg_sel_bar);
        allPrice = (TextView) inflate.findViewById(R.id.rrg_all_price);
        shoppingArray = (RecyclerView) inflate.findViewById(R.id.rrg_shopping_array);
        mGoodsDelete = (TextView) inflate.findViewById(R.id.kagj_goods_delete);
        mOrderConfirm = (TextView) inflate.findViewById(R.id.kagj_order_confirm);
        rrgEdit = (TextView) inflate.findViewById(R.id.rrg_edit);
        page = 1;
        initData();
        //编辑
        rrgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows the action the next tap performs, so it is chosen from the state
                // before the flip.
                if (isEdit) {
                    rrgEdit.setText("编辑");
                } else {
                    rrgEdit.setText("保存");
                }
                rrgAdapterShoppingCart.setEdit(isEdit);
                //改变编辑状态
                isEdit = !isEdit;
                // In edit mode the price is INVISIBLE rather than GONE, so the bar keeps its
                // layout while the delete button replaces the order button.
                if (isEdit) {
                    mGoodsDelete.setVisibility(View.VISIBLE);
                    mOrderConfirm.setVisibility(View.GONE);
                    allPrice.setVisibility(View.INVISIBLE);
                } else {
                    mGoodsDelete.setVisibility(View.GONE);
                    mOrderConfirm.setVisibility(View.VISIBLE);
                    allPrice.setVisibility(View.VISIBLE);
                }
            }
        });

        //全选
        cbAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCheck();
            }
        });

        //下订单
        mOrderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen rows are collected again on every tap, because any check box may have
                // changed since the last one.
                chooseList.clear();
                for (int i = 0; i < cartList.size(); i++) {
                    if (cartList.get(i).isChoosed()) {
                        chooseList.add(cartList.get(i));
                    }
                }

                // With nothing chosen, a toast is shown and no activity is started.
                if (chooseList.size() < 1) {
                    ToolsToast.showToast("请选择商品");
                    return;
                }

                KLog.e("chooseList" + chooseList.size());
                //获取cartId的字符串
                StringBuffer cartBuffer = getCartIdBuffer();
                //实例化intent
                Intent intent = new Intent();
                //添加跳转的路径
                intent.setClassName(Tools.getApplicationId(),
                        "com.velnemex.mall.UI.OrderConfirmActivity");
                // The extra is a comma-joined list that ends in a comma, for example chosen cart
                // ids 5 and 9 give "5,9,".
                intent.putExtra("cart_ids", cartBuffer.toString());
                startActivity(intent);
            }
        });


        rrgSwipe.setColorSchemeResources(R.color.wannoo_theme);
        rrgSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh restarts both the cart paging and the footer paging, then clears the
                // select-all box and resets the total and button labels to zero. Those labels are
                // set right away, before the reload reply arrives.
                footPage = 0;
                page = 1;
                initData();
                cbAllCheck.setChecked(false);
                allPrice.setText("合计:¥0.0");
                mOrderConfirm.setText("下单");
            }
        });


        //删除
        mGoodsDelete.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                chooseList.clear();
                for (int i = 0; i < cartList.size(); i++) {
                    if (cartList.get(i).isChoosed()) {
                        chooseList.add(cartList.get(i));
                    }
                }

                // This guard also ensures the id buffer built in the dialog is not empty, so the
                // substring that drops its last comma in the log line has at least one character
                // to work on.
                if (chooseList.size() < 1) {
                    ToolsToast.showToast("请选择商品");
                    return;
                }

                KLog.e("chooseList" + chooseList.size());

                ToolsDialog.showSureDialog(context, "确定删除这些商品吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //获取cartId的字符串
                        StringBuffer cartBuffer = getCartIdBuffer();
                        //将字符串转换为数组
                        KLog.e("cartDelete" + cartBuffer.substring(0, cartBuffer.length() - 1));
                        // String.split drops trailing empty strings, so "5,9," yields ["5","9"]
                        // with no empty last id.
                        String[] newStr = cartBuffer.toString().split(",");
                        KLog.e("cartDelete" + newStr.toString() + "==" + newStr.length);
                        // Each id is sent as its own delete request, and every success reloads
                        // page 1 and resets the selection, so with n ids the list reloads n times.
                        for (int i = 0; i < newStr.length; i++) {
                            cartDelete(newStr[i], i);
                        }

                    }
                });

            }
        });
    }

    //获取cartId的字符串
    @NonNull
    private StringBuffer getCartIdBuffer() {
        // Walks cartList rather than chooseList, so the result matches the current chosen flags
        // even when chooseList is stale.
        StringBuffer cartBuffer = new StringBuffer();
        for (RrgInfoShoppingCart cart : cartList) {
            if (cart.isChoosed()) {
                // Every id is followed by a comma, including the last one; callers handle the
                // trailing comma themselves.
                cartBuffer.append(cart.getCart_id() + ",");
            }
        }
        return cartBuffer;
    }

    private void allCheck() {
        // With an empty cart the rows are untouched, but statistics still runs and writes a zero
        // total and count.
        if (cartList.size() != 0) {
            if (cbAllCheck.isChecked()) {
                for (int i = 0; i < cartList.size(); i++) {
                    cartList.get(i).setChoosed(true);
                }
                rrgAdapterShoppingCart.notifyDataSetChanged();
            } else {
                for (int i = 0; i < cartList.size(); i++) {
                    cartList.get(i).setChoosed(false);
                }
                rrgAdapterShoppingCart.notifyDataSetChanged();
            }
        }
        // This runs whichever branch was taken, so the total always matches the new selection.
        statistics();
    }

    private void initData() {

        ToolsHttpMap map = new ToolsHttpMap();
        // page is 1 on every call path, since init, refresh and delete all reset it first.
        map.put("page", page);
        ToolsHttp.post(context, "https://oem.shop.example/Api/cart/index", map,
                new HttpCallback<ArrayList<RrgInfoShoppingCart>>() {
                    @Override
                    public void onSuccess(int code, String msg, ArrayList<RrgInfoShoppingCart> listBean) {
                        // cartList gets the same row objects as listBean, and listBean itself
                        // becomes the adapter's list, so chosen flags and quantities are shared
                        // between the two.
                        cartList.clear();
                        cartList.addAll(listBean);
                        initShoppingCartArray(listBean);

                    }
                });

        // The refresh spinner is cleared as soon as the request is sent, not when the reply
        // arrives.
        rrgSwipe.setRefreshing(false);

    }

    private void initShoppingCartArray(final ArrayList<RrgInfoShoppingCart> shoppingCarts) {
        // On a null reply, the previous adapter and views are left as they were.
        if (shoppingCarts == null) return;

        // With no rows, the edit link keeps its space (INVISIBLE) while the select bar is removed
        // from the layout (GONE).
        if (shoppingCarts.size() == 0) {
            rrgEdit.setVisibility(View.INVISIBLE);
        } else {
            rrgEdit.setVisibility(View.VISIBLE);
        }

        if (shoppingCarts.size() == 0) {
            rrgSelBar.setVisibility(View.GONE);
        } else {
            rrgSelBar.setVisibility(View.VISIBLE);

        }

        // A new layout manager and adapter are built on every load, so any earlier load-more state
        // and footer view are dropped with the old adapter.
        shoppingArray.setLayoutManager(new LinearLayoutManager(context));
        rrgAdapterShoppingCart = new RrgAdapterShoppingCartNew(R.layout.rrg_shopping_cart_new,
                shoppingCarts);

        // Registering the fragment is what routes row check-box changes to checkGroup.
        rrgAdapterShoppingCart.setCheckInterface(RrgShoppingCartFragmentNew.this);

        // The adapter calls initLoadMore when the list scrolls to its end; the reply then decides
        // whether loading continues or the footer is shown.
        rrgAdapterShoppingCart.setOnLoadMoreListener(new BaseQuickAdapter
                .RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initLoadMore();
            }
        }, shoppingArray);


        rrgAdapterShoppingCart.setOnItemClickListener(onItemClickListener);
        rrgAdapterShoppingCart.setOnItemLongClickListener(onItemLongClickListener);
        rrgAdapterShoppingCart.setOnItemChildClickListener(onItemChildClickListener);
        // When the list is empty, this layout is shown in its place.
        rrgAdapterShoppingCart.setEmptyView(R.layout.rrg_layout_empty);

        shoppingArray.setAdapter(rrgAdapterShoppingCart);

    }


    private void cartDelete(String del_cart_id, int position) {

        ToolsHttpMap map = new ToolsHttpMap();
        // Each request deletes one cart id; the batch caller loops over the ids.
        map.put("cart_id", del_cart_id);
        ToolsHttp.post(context, "https://oem.shop.example/Api/cart/delete", map,
                new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                        KLog.e("cartDelete");
                        // The whole list is reloaded from page 1 instead of removing rows locally,
                        // and the selection UI is reset to match.
                        page = 1;
                        initData();
                        cbAllCheck.setChecked(false);
                        allPrice.setText("合计:¥0.0");
                        mOrderConfirm.setText("下单");
                    }


                }, false);


    }

    //单个删除
    private void cartDeleteSingle(final int position, String cart_id) {

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("cart_id", cart_id);
        ToolsHttp.post(context, "https://oem.shop.example/Api/cart/delete", map,
                new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                        // position is the adapter position from the long click, and it is used
                        // here as the index into cartList. The removal happens only once the
                        // server confirms the delete.
                        cartList.remove(position);
                        // The adapter gets a copy, so later changes to cartList do not touch the
                        // adapter's list until the next setNewData.
                        rrgAdapterShoppingCart.setNewData(new ArrayList<>(cartList));
                        rrgAdapterShoppingCart.notifyDataSetChanged();

                        statistics();
                        ToolsToast.showLongToast("删除成功");
                    }


                }, false);


    }

    //保存修改
    private void cartSaveCartEdit(RrgInfoShoppingCart shoppingCart, int p) {
        RrgInfoCardEdit infoCardEdit = new RrgInfoCardEdit();
        infoCardEdit.setSku_id(shoppingCart.getSku_id());
        infoCardEdit.setCart_id(shoppingCart.getCart_id());
        infoCardEdit.setQuantity(shoppingCart.getQuantity());
        // The last edited SKU id is kept in a field as well as being sent in the request.
        mSku_id = shoppingCart.getSku_id();

        JSONObject cartJsonObject = new JSONObject();
        try {
            cartJsonObject.put("sku_id", mSku_id);
            cartJsonObject.put("cart_id", shoppingCart.getCart_id());
            cartJsonObject.put("quantity", shoppingCart.getQuantity());

            // cartJsonArray holds only this edit, so each call sends a single entry.
            cartJsonArray = new JSONArray();
            cartJsonArray.put(cartJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ToolsHttpMap map = new ToolsHttpMap();
        // Sent as a JSON array string, for example [{"sku_id":"7","cart_id":"12","quantity":"3"}].
        map.put("cart_list", cartJsonArray.toString());
        ToolsHttp.post(context, "https://oem.shop.example/Api/cart/save_cart_edit", map,
                new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object object) {

                    }


                });
    }


    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Opens the goods detail screen for the row, passing the row's good_id in the
            // "wannooData" extra.
            RrgInfoShoppingCart shoppingCart = (RrgInfoShoppingCart) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("wannooData", shoppingCart.getGood_id());
            ToolsActivity.startActivity(context, intent,
                    "com.velnemex.mall.UI.GoodsDetailActivity");
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            List<RrgInfoShoppingCart> shoppingCarts = adapter.getData();
            RrgInfoShoppingCart shoppingCart = shoppingCarts.get(position);
            String quantity = shoppingCart.getQuantity();

            // The minus and plus buttons change the quantity locally, refresh the list and total,
            // and then save the new quantity to the server.
            if (view.getId() == R.id.rrg_sub) {
                int number = Integer.parseInt(quantity);
                // The quantity never goes below 1: at "1" a minus tap does nothing, while "3"
                // becomes "2".
                if (number == 1) {
                    return;
                } else {
                    number--;
                    shoppingCart.setQuantity("" + number);
                    // The row object is also in cartList, so statistics sees the new quantity
                    // right away.
                    rrgAdapterShoppingCart.replaceData(shoppingCarts);
                    rrgAdapterShoppingCart.notifyDataSetChanged();
                    statistics();
                    //修改数量
                    cartSaveCartEdit(shoppingCart, position);
                }
            } else if (view.getId() == R.id.rrg_add) {
                int number = Integer.parseInt(quantity);
                number++;
                shoppingCart.setQuantity("" + number);
                rrgAdapterShoppingCart.replaceData(shoppingCarts);
                rrgAdapterShoppingCart.notifyDataSetChanged();
                statistics();
                cartSaveCartEdit(shoppingCart, position);
            }
        }
    };


    private BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

            // The list is captured now, and the cart id at position is read only when the user
            // confirms.
            final List<RrgInfoShoppingCart> shoppingCarts = adapter.getData();
            ToolsDialog.showSureDialog(context, "确定删除当前商品吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //删除单个商品
                    cartDeleteSingle(position, shoppingCarts.get(position).getCart_id());
                }
            });
            // Returning true consumes the long press, so a normal item click does not also fire.
            return true;
        }
    };

    private void clickNum(BaseQuickAdapter adapter, View view, int position) {
        List<RrgInfoShoppingCart> shoppingCarts = adapter.getData();
        RrgInfoShoppingCart shoppingCart = shoppingCarts.get(position);
        Integer num = Integer.valueOf(shoppingCart.getQuantity());

        if (view.getId() == R.id.rrg_sub) {
            if (num <= 1) {
                return;
            }
            num--;
            shoppingCart.setQuantity("" + num);
        } else if (view.getId() == R.id.rrg_add) {
            num++;
            shoppingCart.setQuantity("" + num);
        }
        adapter.replaceData(shoppingCarts);
        adapter.notifyDataSetChanged();
    }

    private void initLoadMore() {
        ToolsHttpMap map = new ToolsHttpMap();
        // The page is advanced before the request is sent, so the first load-more asks for page 2.
        map.put("page", ++page);
        ToolsHttp.post(context, "https://oem.shop.example/Api/cart/index", map,
                new HttpCallback<ArrayList<RrgInfoShoppingCart>>() {
                    @Override
                    public void onSuccess(int code, String msg, ArrayList<RrgInfoShoppingCart> listBean) {
                        // The server returns 10 rows per full page, so a reply of exactly 10 rows
                        // means more may follow.
                        int currentLastId = listBean.size();
                        cartList.addAll(listBean);
                        KLog.e("cartList" + cartList.size());
                        // A full page appends and keeps loading. A short page of 1 to 9 rows
                        // appends, ends loading and adds the suggestion footer. An empty page only
                        // ends loading and adds the footer; for example, 4 rows are appended and
                        // then the footer appears.
                        if (page == 1 && currentLastId != 10) {
                            rrgAdapterShoppingCart.addData(listBean);
                            rrgAdapterShoppingCart.loadMoreEnd(true);
                            rrgAdapterShoppingCart.addFooterView(initFooterView());
                        } else if (listBean.size() == 10) {
                            rrgAdapterShoppingCart.addData(listBean);
                            rrgAdapterShoppingCart.loadMoreComplete();
                        } else if (listBean.size() > 0 && listBean.size() < 10) {
                            rrgAdapterShoppingCart.addData(listBean);
                            rrgAdapterShoppingCart.loadMoreEnd(true);
                            rrgAdapterShoppingCart.addFooterView(initFooterView());
                        } else {
                            // The empty-reply case ends loading and adds the footer without adding
                            // any rows.
                            rrgAdapterShoppingCart.loadMoreEnd(true);
                            rrgAdapterShoppingCart.addFooterView(initFooterView());
                        }


                    }
                });

    }

    private View initFooterView() {
        // The view is inflated without a parent, because the adapter attaches it as a footer.
        View headView = getActivity().getLayoutInflater().inflate(R.layout.rrg_shopping_footer_view, null);

        RecyclerView footerRecycler = (RecyclerView) headView.findViewById(R.id.rrg_footer_recycler);
        // Vertical scrolling is disabled so the footer grid does not scroll by itself and moves
        // with the outer cart list.
        footerRecycler.setLayoutManager(new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The adapter comes back empty and is filled when the first footer page arrives.
        final RrgAdapterShoppingFoot adapterShoppingFoot = initFooterLoadMore();
        footerRecycler.setAdapter(adapterShoppingFoot);
        adapterShoppingFoot.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RrgInfoCartFoot cartFoot = (RrgInfoCartFoot) adapter.getData().get(position);
                int type = cartFoot.getDbgd_type();
                ToolsSkip.toGoodsDetails(context, cartFoot.getGoods_id(), type);

            }
        });
        final TextView load_more = (TextView) headView.findViewById(R.id.load_more);
        load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next page is requested and its rows are added to the attached adapter when
                // the reply arrives; an empty reply ends loading.
                ToolsHttpMap map = new ToolsHttpMap();
                // This shares footPage with initFooterLoadMore, so the first tap asks for the page
                // after the one loaded with the footer.
                map.put("page", ++footPage);
                ToolsHttp.post(context, "https://oem.shop.example/Api/cart/fav_goods", map,
                        new HttpCallback<ArrayList<RrgInfoCartFoot>>() {
                            @Override
                            public void onSuccess(int code, String msg, ArrayList<RrgInfoCartFoot> listBean) {
                                // A null or empty reply ends paging: the label changes and the
                                // click listener is removed, so no further requests are made.
                                if (listBean == null || listBean.size() == 0) {
                                    load_more.setText("没有更多数据");
                                    load_more.setOnClickListener(null);
                                } else {
                                    adapterShoppingFoot.addData(listBean);
                                    load_more.setText("点击加载更多");
                                }
                            }
                        });

            }
        });
        return headView;
    }

    private RrgAdapterShoppingFoot initFooterLoadMore() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", ++footPage);
        // The adapter is made with no data and returned before the reply arrives; addData fills it
        // later.
        final RrgAdapterShoppingFoot adapterShoppingFoot = new RrgAdapterShoppingFoot(R.layout.rrg_item_shopping_foot, null);
        ToolsHttp.post(context, "https://oem.shop.example/Api/cart/fav_goods", map,
                new HttpCallback<ArrayList<RrgInfoCartFoot>>() {
                    @Override
                    public void onSuccess(int code, String msg, ArrayList<RrgInfoCartFoot> listBean) {

                        // Each request advances footPage.
                        adapterShoppingFoot.addData(listBean);

                    }
                });

        return adapterShoppingFoot;
    }

    private ArrayList<RrgInfoShoppingCart> removeArray(ArrayList<RrgInfoShoppingCart> shoppingCartsList) {
        ArrayList<RrgInfoShoppingCart> carts = new ArrayList<>();
        String status = "";
        for (RrgInfoShoppingCart shoppingCart : shoppingCartsList) {
            status = shoppingCart.getStatus();
            if ("1".equals(status)) carts.add(shoppingCart);
        }
        return carts;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any result that carries data replaces mSku_id with its
        // "skuID" extra.
        if (data != null) {
            mSku_id = data.getStringExtra("skuID");

        }

    }

    @Override
    public void checkGroup(int position, boolean isChecked) {
        // The row comes from the adapter's list, and that same object is in cartList, so the
        // chosen flag is seen by isAllCheck and statistics.
        RrgInfoShoppingCart shoppingCart = rrgAdapterShoppingCart.getData().get(position);
        shoppingCart.setChoosed(isChecked);
        // The select-all box follows the rows: it is checked only when every row in cartList is
        // chosen.
        if (isAllCheck()) cbAllCheck.setChecked(true);
        else cbAllCheck.setChecked(false);
        rrgAdapterShoppingCart.notifyDataSetChanged();
        statistics();
    }

    private boolean isAllCheck() {
        // An empty cartList yields true.
        for (RrgInfoShoppingCart group : cartList) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }


    /**
     * 统计合计
     */
    public void statistics() {
        // Count and price are rebuilt from zero over the chosen rows; credit is added into the
        // text only when some chosen row has a non-null credit value that makes the sum non-zero.
        double tempPrice = 0.00;
        double tempPoint = 0.00;
        totalCount = 0;
        totalPrice = 0.00;
        // totalCount counts chosen rows, not units; for example, two chosen rows with quantities 3
        // and 1 give "下单(2)".
        for (int i = 0; i < cartList.size(); i++) {
            RrgInfoShoppingCart shoppingCart = cartList.get(i);
            if (shoppingCart.isChoosed()) {
                totalCount++;
                // Each chosen row adds price times quantity to the total, with both passed as the
                // row's values to ToolsCalculate.
                tempPrice = ToolsCalculate.mul(shoppingCart.getPrice(), shoppingCart.getQuantity());
                totalPrice = ToolsCalculate.add(totalPrice, tempPrice);

                // Rows with no credit value add nothing to the points part.
                if (shoppingCart.getCredit() != null) {
                    tempPoint = ToolsCalculate.add(tempPoint, ToolsCalculate.mul(shoppingCart.getCredit(),
                            shoppingCart.getQuantity()));
                }

            }
        }
        // If the points sum is zero, the "+…积分" part is left out of the total text.
        if (tempPoint != 0.00) {
            allPrice.setText("合计:¥" + totalPrice + "+" + tempPoint + "积分");
        } else {
            allPrice.setText("合计:¥" + totalPrice);
        }

        // The order button shows the chosen-row count even in edit mode, while the button itself
        // is hidden.
        mOrderConfirm.setText("下单(" + totalCount + ")");
    }


}
