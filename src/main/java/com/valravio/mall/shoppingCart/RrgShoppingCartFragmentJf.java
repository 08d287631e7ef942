/*
 * Shows a paged cart list from the cart index endpoint, lets the user check rows, and keeps a
 * running cash and points total for the checked rows. Ticks, quantity taps and an edit toggle all
 * act on one list shown by two adapters: a normal one that pages and an edit one used for
 * deleting. Checked cart ids, stored by row position, go to the order confirm screen or to the
 * delete endpoint. Every full reload rebuilds both adapters and resets the selection and totals.
 * When paging ends, a footer grid of goods is appended, and it loads its own pages on each tap.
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
import com.velnemex.base.BaseApplication;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RrgShoppingCartFragmentJf extends BaseFragment {

    private ImageView   selImg;
    private TextView    selText;
    private TextView    allPrice;
    private TextView    mGoodsDelete;//删除
    private TextView    mOrderConfirm;//确定
    private TextView    rrgEdit;//编辑
    private RecyclerView shoppingArray;
    private SwipeRefreshLayout rrgSwipe;
    private LinearLayout rrgSelBar;

    /**
     * Both adapters are built from the same data and share the same listeners. Check state is
     * written to both but read only from the first, and only the first pages.
     */
    private RrgAdapterShoppingCart rrgAdapterShoppingCart1;
    private RrgAdapterShoppingCart rrgAdapterShoppingCart2;

    private boolean isNotify  = true;
    /**
     * Held as decimal strings and changed only through ToolsCalculate. Each reload sets them back
     * to "0".
     */
    private String  checkPrice = "0";//选中的总价
    private String  checkCredit = "0";//选中的总积分
    /**
     * Last page asked for by the cart list. A full reload resets it to 1, and load-more raises it.
     */
    private int     page = 1;//分页
    /**
     * Starts at 0 and is raised before each footer request, so the first footer request asks for
     * page 1.
     */
    private int     footPage;//footer分页
    private boolean isEdit = false;//是否是编辑状态
    private boolean showBlack;//显示返回栏
    /**
     * Count of checked rows shown in selText. It goes up or down by one per tick.
     */
    private int     num;//选择商品数

    private JSONArray                cartJsonArray = new JSONArray();
    /**
     * Scratch buffer for joining ids. It is emptied after each use so the next tap starts empty.
     */
    private StringBuffer             cartID    = new StringBuffer();//cartID
    /**
     * Keyed by list position, not by cart id. Positions stay valid only until the list is
     * reloaded, and a reload clears this map.
     */
    private HashMap<Integer, String> cartIDs   = new HashMap<>();//购物车存取

    /**
     * init reads this only once, when the view is built, so it must be set before that. A later
     * call has no effect on the back bar.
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

        rrgSwipe =(SwipeRefreshLayout) inflate.findViewById(R.id.rrg_swipe);

        selImg = (ImageView) inflate.findViewById(R.id.rrg_sel_img);
        selText = (TextView) inflate.findViewById(R.id.rrg_sel_text);
        rrgSelBar = (LinearLayout) inflate.findViewById(R.id.rrg_sel_bar);
        allPrice = (TextView) inflate.findViewById(R.id.rrg_all_price);
        shoppingArray = (RecyclerView) inflate.findViewById(R.id.rrg_shopping_array);
        mGoodsDelete = (TextView) inflate.findViewById(R.id.kagj_goods_delete);
        mOrderConfirm = (TextView) inflate.findViewById(R.id.kagj_order_confirm);
        rrgEdit = (TextView) inflate.findViewById(R.id.rrg_edit);

        // Swaps which adapter the list shows. Both adapters get each tick, so the checked rows
        // carry across the switch.
        rrgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    rrgEdit.setText("编辑");
                }else {
                    rrgEdit.setText("保存");
                }
                isEdit = !isEdit;
                if (isEdit) {//编辑状态
                    shoppingArray.setAdapter(rrgAdapterShoppingCart2);
                    mGoodsDelete.setVisibility(View.VISIBLE);
                    mOrderConfirm.setVisibility(View.GONE);
                    allPrice.setVisibility(View.INVISIBLE);
                }else {
                    shoppingArray.setAdapter(rrgAdapterShoppingCart1);
                    mGoodsDelete.setVisibility(View.GONE);
                    mOrderConfirm.setVisibility(View.VISIBLE);
                    allPrice.setVisibility(View.VISIBLE);
                }
            }
        });

        mOrderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //选择的计算
                for (Map.Entry<Integer, String> entry : cartIDs.entrySet()) {
                    // Ids are joined with a trailing comma, so ids 7 and 9 give "7,9,". The order
                    // follows HashMap iteration, not the row order.
                    cartID.append(entry.getValue()+",");
                }
                Intent intent = new Intent();
                // The confirm screen is named by its class name, and the joined ids go in the
                // "cart_ids" extra.
                intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.jfmall.OrderConfirmActivityJf");// 积分
                intent.putExtra("cart_ids", cartID.toString());
                startActivity(intent);
                // Emptied once the intent is built, so the next confirm does not add to these ids.
                cartID.delete(0, cartID.length());
            }
        });

        //下拉刷新
        rrgSwipe.setColorSchemeResources(R.color.wannoo_theme);
        rrgSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both counters go back to their start, so the footer asks for page 1 again and
                // the list reloads from page 1.
                footPage = 0;
                page = 1;
                initData();
            }
        });
        //删除
        mGoodsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsDialog.showSureDialog(context, "确定删除这些商品吗？", new
                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //选择的计算
                                for (Map.Entry<Integer, String> entry : cartIDs
                                        .entrySet()) {
                                    cartID.append(entry.getValue() + ",");
                                }
                                // With nothing checked, no request is sent and the dialog simply
                                // closes.
                                if (cartID.length() == 0) {
                                    return;
                                }
                                // Drops the trailing comma, so "7,9," becomes "7,9". The delete
                                // call gets a plain comma-separated list.
                                String trim = cartID.substring(0, cartID
                                        .length() - 1).toString();
                                cartID.delete(0, cartID.length());
                                cartDelete(trim);
                            }
                        });
            }
        });

        initData();
    }

    /**
     * Asks for the current page, which is 1 after a refresh or a delete, and replaces the whole
     * list with the reply. Later pages come through initLoadMore instead.
     */
    private void initData() {
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("page", page);
        ToolsHttpJf.post(context, "https://api.shop.example/api/cart/index", params, new
                HttpCallback<ArrayList<RrgInfoShoppingCart>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<RrgInfoShoppingCart> data) {
                initShoppingCartArray(data);
            }
        });
        // The spinner is stopped as soon as the request is sent. The reply does not touch it.
        rrgSwipe.setRefreshing(false);
    }

    //数据加载
    private void initShoppingCartArray(final ArrayList<RrgInfoShoppingCart> data) {
        // A null reply keeps the current list, selection and totals as they are.
        if (data == null) {
            return;
        }
        // An empty cart hides both the edit button and the selection bar; a cart with items shows
        // them again.
        if (data.size() == 0 ) {
            rrgEdit.setVisibility(View.INVISIBLE);
        }else {
            rrgEdit.setVisibility(View.VISIBLE);
        }

        if (data.size() == 0) {
            rrgSelBar.setVisibility(View.GONE);
        }else {
            rrgSelBar.setVisibility(View.VISIBLE);
        }

        // Each load builds both adapters again, which drops checked state and pagination; num, the
        // totals and cartIDs are cleared below to match.
        shoppingArray.setLayoutManager(new LinearLayoutManager(context));
        rrgAdapterShoppingCart1 = new RrgAdapterShoppingCart(R.layout.rrg_shopping_cart_1,
                data);
        rrgAdapterShoppingCart2 = new RrgAdapterShoppingCart(R.layout.rrg_shopping_cart_2,
                data);

        // Only the normal adapter fires load-more. Pages it adds are not passed to the edit
        // adapter.
        rrgAdapterShoppingCart1.setOnLoadMoreListener(new BaseQuickAdapter
                .RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initLoadMore();
            }
        }, shoppingArray);

        //item点击事件
        rrgAdapterShoppingCart1.setOnItemClickListener(onItemClickListener);
        rrgAdapterShoppingCart2.setOnItemClickListener(onItemClickListener);

        //item长按事件
        rrgAdapterShoppingCart1.setOnItemLongClickListener(onItemLongClickListener);
        rrgAdapterShoppingCart2.setOnItemLongClickListener(onItemLongClickListener);

        //itemChild点击事件
        rrgAdapterShoppingCart1.setOnItemChildClickListener(onItemChildClickListener);
        rrgAdapterShoppingCart2.setOnItemChildClickListener(onItemChildClickListener);


        // Only the normal adapter gets an empty view.
        rrgAdapterShoppingCart1.setEmptyView(R.layout.rrg_layout_empty);

        shoppingArray.setAdapter(rrgAdapterShoppingCart1);
        // Stored positions point into the old list, so they are dropped with it.
        cartIDs.clear();
        // The count label keeps the layout's text until a row has been checked.
        if (num != 0) {
            num = 0;
            selText.setText("已选" + num);
        }
        checkPrice = "0";
        checkCredit = "0";
        allPrice.setText(BaseApplication.CURRENCY + "0");
    }

    //商品点击事件
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter
            .OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The row's goods id goes to the points goods detail screen in the "wannooData" extra.
            RrgInfoShoppingCart item = (RrgInfoShoppingCart)adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("wannooData", item.getGood_id());
            ToolsActivity.startActivity(context, intent, "com.velnemex.mall.UI.jfmall.GoodsDetailActivityJf");
        }
    };


    //商品长按事件
    private BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new
            BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
            // The position is kept from the long press. The row it names is deleted only when the
            // dialog is confirmed, and that deletion reloads the list.
            final List<RrgInfoShoppingCart> shoppingCarts = adapter.getData();

            ToolsDialog.showSureDialog(context, "确定删除当前商品吗？"
                    , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cartDelete(shoppingCarts.get(position).getCart_id());
                }
            });
            return true;
        }
    };

    //商品单选点击事件
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new
            BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            // The quantity is read before any change, so a minus tap at 1, which changes nothing,
            // can be told apart from a real decrease.
            String oldQuantity = ((RrgInfoShoppingCart) adapter.getData().get(position)).getQuantity();
            if (view.getId() == R.id.rrg_is_sel) {
                singleSel(adapter, position);
            }else {
                clickNum(adapter, view, position);
            }
            // Read after singleSel may have toggled it, so this is the row's new state. The first
            // adapter holds the same ticks as the second.
            boolean value = rrgAdapterShoppingCart1.getItemChecked(position);

            RrgInfoShoppingCart item = (RrgInfoShoppingCart)adapter.getData().get(position);
            String quantity = item.getQuantity();

            final String  sPrice   = item.getPrice();
            final String  sCredit   = item.getCredit();

            // Quantity taps on an unchecked row change only the number shown. They are neither
            // saved to the server nor added to the totals.
            if (value) {

                // One tap changes the quantity by one, so the totals move by one unit price. For
                // example, a checked 2 x 15 becomes 1 x 15 and the total drops by 15. A minus at
                // quantity 1 changes nothing, so the totals stay.
                if (view.getId() == R.id.rrg_sub && !TextUtils.equals(oldQuantity, quantity)) {//减号
                    checkPrice = String.valueOf(ToolsCalculate.sub(checkPrice, sPrice));
                    checkCredit = String.valueOf(ToolsCalculate.sub(checkCredit, sCredit));
                    cartSaveCartEdit(item, position);
                }else if (view.getId() == R.id.rrg_add) {
                    checkPrice = String.valueOf(ToolsCalculate.add(checkPrice, sPrice));
                    checkCredit = String.valueOf(ToolsCalculate.add(checkCredit, sCredit));
                    cartSaveCartEdit(item, position);
                }
            }else {
                return;
            }

            String s = ToolsNum.toWan(checkPrice);
            // The points part is shown whenever this row has a nonzero credit, while checkCredit
            // covers all checked rows. Unlike singleSel, this does not check AppName.isJFmall.
            if (!TextUtils.isEmpty(sCredit) && !TextUtils.equals("0", sCredit)) {
                allPrice.setText(BaseApplication.CURRENCY + s + "+" + checkCredit + "积分");
            }else {
                allPrice.setText(BaseApplication.CURRENCY + s);
            }
        }
    };

    //加减按钮
    private void clickNum(BaseQuickAdapter adapter, View view, int position) {
        List<RrgInfoShoppingCart> data = adapter.getData();

        RrgInfoShoppingCart item = data.get(position);

        // The quantity is stored as a string and parsed to an int for each tap.
        Integer quantity = Integer.valueOf(item.getQuantity());

        if (view.getId() == R.id.rrg_sub) {
            // The quantity never goes below 1. The caller sees the unchanged quantity and skips
            // its price step.
            if (quantity <= 1) {
                return;
            }
            item.setQuantity((quantity - 1) + "");
        }else if (view.getId() == R.id.rrg_add) {
            item.setQuantity((quantity + 1) + "");
        }

        // The list is changed in place and handed back, then redrawn so the new number shows.
        adapter.replaceData(data);
        adapter.notifyDataSetChanged();
    }

    //单选
    private void singleSel(BaseQuickAdapter adapter, int position) {
        List<RrgInfoShoppingCart> data = adapter.getData();
        // The old state is read first. Both adapters get the flipped value so the tick survives a
        // switch into or out of edit mode.
        boolean value = rrgAdapterShoppingCart1.getItemChecked(position);
        rrgAdapterShoppingCart1.setItemChecked(position, !value);
        rrgAdapterShoppingCart2.setItemChecked(position, !value);

        if (!value) {
            num = num + 1;
        }else {
            num = num - 1;
        }

        selText.setText("已选" + num);

        RrgInfoShoppingCart data1 = data.get(position);
        String quantity = data1.getQuantity();//数量

        String sprice = data1.getPrice();
        //积分
        String credit = data1.getCredit();

        if (!value) {
            // A new tick adds price times quantity. For example, price 15 at quantity 2 moves
            // checkPrice from "0" to 30. Because quantity taps on checked rows adjust the totals
            // one unit at a time, the later untick takes away the same amount that was added.
            String s = String.valueOf(ToolsCalculate.mul(sprice, quantity));
            String s1 = String.valueOf(ToolsCalculate.mul(credit, quantity));
            checkPrice = String.valueOf(ToolsCalculate.add(checkPrice, s));
            checkCredit = String.valueOf(ToolsCalculate.add(checkCredit, s1));
            // The cart id is stored by row position, so a reload must clear it.
            cartIDs.put(position, data1.getCart_id());
        }else {
            String s2 = String.valueOf(ToolsCalculate.mul(sprice, quantity));
            String s3 = String.valueOf(ToolsCalculate.mul(credit, quantity));
            checkPrice = String.valueOf(ToolsCalculate.sub(checkPrice, s2));
            checkCredit = String.valueOf(ToolsCalculate.sub(checkCredit, s3));
            cartIDs.remove(position);
        }

        String s = ToolsNum.toWan(checkPrice);
        // The points suffix shows only in the points mall and only when the tapped row's credit is
        // not empty or "0".
        if (AppName.isJFmall() && !TextUtils.isEmpty(credit) && ! TextUtils.equals("0", credit)) {
            allPrice.setText(BaseApplication.CURRENCY + s + "+" + checkCredit + "积分");
        }else {
            allPrice.setText(BaseApplication.CURRENCY + s);
        }

    }

    //删除购物车商品
    private void cartDelete(String cartId) {

        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("cart_id", cartId);
        ToolsHttpJf.post(context, "https://api.shop.example/api/cart/delete", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                page = 1;
                initData();
                ToolsToast.showLongToast("删除成功");
            }
        }, false);
    }


    //修改购物车数据
    private void cartSaveCartEdit(RrgInfoShoppingCart item, int position) {
        RrgInfoCardEdit rrgInfoCardEdit = new RrgInfoCardEdit();
        rrgInfoCardEdit.setSku_id(item.getSku_id());
        rrgInfoCardEdit.setCart_id(item.getCart_id());
        rrgInfoCardEdit.setQuantity(item.getQuantity());

        // Sends a one-item array, such as [{"sku_id":…,"cart_id":…,"quantity":"3"}], as a string
        // under "cart_list". The reply is ignored, and the local quantity has already changed.
        JSONObject o = new JSONObject();
        try {
            o.put("sku_id", item.getSku_id());
            o.put("cart_id", item.getCart_id());
            o.put("quantity", item.getQuantity());
            // Only the edited cart is sent, so earlier edits are not sent again.
            cartJsonArray = new JSONArray();
            cartJsonArray.put(o);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("cart_list", cartJsonArray.toString());
        ToolsHttpJf.post(context, "https://api.shop.example/api/cart/save_cart_edit", params, new
                HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {

            }
        });
    }

    private void initLoadMore() {
        ToolsHttpMapJf httpMapJf = new ToolsHttpMapJf();
        // The page number goes up before the request and is stepped back if it fails, so a retry
        // asks for that page again.
        httpMapJf.put("page", ++page);
        ToolsHttpJf.post(context, "https://api.shop.example/api/cart/index", httpMapJf, new
                HttpCallback<ArrayList<RrgInfoShoppingCart>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<RrgInfoShoppingCart> data) {
                // A page of exactly 10 rows counts as full and lets load-more fire again. A
                // shorter page, an empty page, or a short first page ends loading and appends the
                // goods footer. For example, 7 rows are added and then loading ends.
                int size = data.size();

                if (page == 1 && size != 10) {
                    rrgAdapterShoppingCart1.addData(data);
                    rrgAdapterShoppingCart1.loadMoreEnd(true);
                    rrgAdapterShoppingCart1.addFooterView(initFooterView());
                } else if (data.size() == 10) {
                    rrgAdapterShoppingCart1.addData(data);
                    rrgAdapterShoppingCart1.loadMoreComplete();
                } else if (data.size() > 0 && data.size() < 10) {
                    rrgAdapterShoppingCart1.addData(data);
                    rrgAdapterShoppingCart1.loadMoreEnd(true);
                    rrgAdapterShoppingCart1.addFooterView(initFooterView());
                } else {
                    rrgAdapterShoppingCart1.loadMoreEnd(true);
                    rrgAdapterShoppingCart1.addFooterView(initFooterView());
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                page--;
                // Marks the load as failed so the adapter can offer it again. The page counter was
                // already stepped back.
                rrgAdapterShoppingCart1.loadMoreFail();
            }
        });
    }

    //添加一个footer
    private View initFooterView() {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.rrg_shopping_footer_view, null);
        RecyclerView recycler = (RecyclerView) inflate.findViewById(R.id.rrg_footer_recycler);
        // Two columns, with vertical scrolling turned off so the grid does not scroll on its own
        // inside the cart list.
        recycler.setLayoutManager(new GridLayoutManager(context, 2){

            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });

        // Building the adapter already sends the request for the first footer page.
        final RrgAdapterShoppingFoot rrgAdapterShoppingFoot = initFooterLoadMore();
        recycler.setAdapter(rrgAdapterShoppingFoot);

        rrgAdapterShoppingFoot.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RrgInfoCartFoot cartFoot = (RrgInfoCartFoot)adapter.getData().get(position);
                int dbgd_type = cartFoot.getDbgd_type();
                // Opens the points goods detail screen with the goods id and its dbgd_type.
                ToolsSkip.toGoodsJfDetails(context, cartFoot.getGoods_id(), dbgd_type);
            }
        });

        final TextView loadMore = (TextView) inflate.findViewById(R.id.load_more);
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //请求
                loadFooterPage(new HttpCallback<ArrayList<RrgInfoCartFoot>>() {
                    @Override
                    public void onSuccess(int code, String msg, ArrayList<RrgInfoCartFoot> data) {
                        // The next page goes into the shown adapter; an empty page ends loading.
                        //判断
                        if (data.size() == 0) {
                            loadMore.setText("没有更多数据");
                            // The listener is removed, so taps after the last page send no further
                            // requests.
                            loadMore.setOnClickListener(null);
                        }else {
                            rrgAdapterShoppingFoot.addData(data);
                            loadMore.setText("点击加载更多");
                        }
                    }
                });
            }
        });

        return inflate;
    }

    //商品footer点击加载
    private RrgAdapterShoppingFoot initFooterLoadMore() {
        // Starts with no rows. The first page is added when its reply arrives.
        final RrgAdapterShoppingFoot rrgAdapterShoppingFoot = new RrgAdapterShoppingFoot(R.layout.rrg_item_shopping_foot, null);
        loadFooterPage(new HttpCallback<ArrayList<RrgInfoCartFoot>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<RrgInfoCartFoot> data) {
                rrgAdapterShoppingFoot.addData(data);
            }
        });
        return rrgAdapterShoppingFoot;
    }

    //商品footer下一页
    private void loadFooterPage(HttpCallback<ArrayList<RrgInfoCartFoot>> callback) {
        ToolsHttpMapJf httpMapJf = new ToolsHttpMapJf();
        // One counter serves both the first footer load and every tap, and it is raised before
        // each request. It is not stepped back when a request fails.
        httpMapJf.put("page", ++footPage);
        ToolsHttpJf.post(context, "https://api.shop.example/api/cart/fav_goods", httpMapJf, callback);
    }
}
