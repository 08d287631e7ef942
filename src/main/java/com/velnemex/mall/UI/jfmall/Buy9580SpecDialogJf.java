/*
 * Runs as a bottom-anchored window where the buyer picks one value in each spec group of a goods
 * item passed in the Intent, sets a quantity, and then either adds to the cart or goes to order
 * confirmation. The spec list adapter is given a callback with two methods. CallSpecID finds the
 * matching SKU and updates stock, image and price, and CallSpecText marks which groups have a
 * choice and rewrites the prompt line. The chosen values are kept in specSkuMap in key order, and
 * getSkuIdFun turns them into the sku_id that both actions send. Both actions refuse to proceed
 * while any group is still unchecked.
 */
package com.velnemex.mall.UI.jfmall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valravio.tools.ToolsActivity;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.info.InfoGoodsDetail.GoodsBean;
import com.velnemex.info.InfoGoodsDetail.GoodsBean.SkuBean;
import com.velnemex.info.InfoGoodsDetail.GoodsBean.SpecTextBean;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580SpecListAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class Buy9580SpecDialogJf extends BaseActivity {
    private TextView buy9580Amount, buy9580JfPrice;
    private TextView buy9580Price, buy9580Choose;
    private TextView buy9580Num;
    private ImageView tbImage;
    private ListView buy9580SpecList;

    /**
     * goodsBeen is the Parcelable goods record from the Intent extra goodsBeen. spec_text is its
     * list of spec groups, whose checked flags also record which groups have a choice.
     */
    private GoodsBean goodsBeen;
    private ArrayList<SpecTextBean> spec_text;
    /**
     * Scratch list that skuMapOptionSpec, initAddCart and toBuy each refill with the groups that
     * still lack a choice.
     */
    private List<SpecTextBean> specUnCheckBeanList = new ArrayList<>();
    private Buy9580SpecListAdapter buy9580SpecListAdapter;
    /**
     * Keys are kept in ascending integer order, so getSkuIdFun joins values by key. A key is
     * either a character offset inside a SKU key or a group position.
     */
    private TreeMap<Integer, String> specSkuMap = new TreeMap<Integer, String>(
            new Comparator<Integer>() {
                @Override
                public int compare(Integer obj1, Integer obj2) {
                    return obj1.compareTo(obj2);
                }
            });

    private StringBuffer skuBeanBuffer = new StringBuffer();
    private TreeMap<Integer, SkuBean> skuBeanTreeMap = new TreeMap<Integer, SkuBean>(
            new Comparator<Integer>() {
                @Override
                public int compare(Integer obj1, Integer obj2) {
                    return obj1.compareTo(obj2);
                }
            });

    private ArrayList<String> SkuArray = new ArrayList<>();
    /**
     * The credit amount of the goods, shown by set_JF_price and subtracted from the price of each
     * chosen SKU.
     */
    private String mDbgd_jf_price;

    @Override
    protected void onResume() {
        super.onResume();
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

        setContentView(R.layout.buy9580_dialog_spec);

        // initData must come first because initView reads goodsBeen, spec_text and the adapter
        // that initData sets up.
        initData();


        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        goodsBeen = intent.getParcelableExtra("goodsBeen");
        // If the goodsBeen extra is missing, getParcelableExtra gives null and this line throws.
        spec_text = goodsBeen.getSpec_text();
        for (int i = 0; i < spec_text.size(); i++) {
            SkuArray.add("");
        }
        buy9580SpecListAdapter = new Buy9580SpecListAdapter(this, spec_text);
    }

    private void initView() {
        Window window = getWindow();
        // Full width, content height and bottom gravity place the activity window along the bottom
        // of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        tbImage = (ImageView) findViewById(R.id.image);
        buy9580Price = (TextView) findViewById(R.id.price);
        buy9580JfPrice = (TextView) findViewById(R.id.jf_price);
        buy9580Choose = (TextView) findViewById(R.id.buy9580_choose);
        buy9580Amount = (TextView) findViewById(R.id.buy9580_amount);

        ToolsImage.loader(this, goodsBeen.getDbgd_tbimage(), tbImage);
        buy9580Amount.setText("库存剩余：" + goodsBeen.getDbgd_num() + "件");

        //积分信息
        mDbgd_jf_price = goodsBeen.getDbgd_credit();
        //现金信息
        String dbgd_price = ToolsNum.toWan(goodsBeen.getPrice());
        //设置积分
        set_JF_price(mDbgd_jf_price);
        buy9580Price.setText(BaseApplication.CURRENCY + dbgd_price);

        // Before any choice the prompt lists every group name, e.g. 请选择  Color Size .
        String stringSpen = getSpenText(spec_text);

        buy9580Choose.setText("请选择  " + stringSpen);
        findViewById(R.id.buy9580_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBuy();
            }
        });
        findViewById(R.id.buy9580_add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAddCart();
            }
        });

        // buy9580Num is set only in initNum, and both toBuy and initAddCart read it, so this call
        // must stay in initView.
        initNum();

        initSpec();
    }

    /**
     * 设置积分
     *
     * @param mDbgd_jf_price
     */
    private void set_JF_price(String mDbgd_jf_price) {
        // 0, 0.00, empty or null all hide the credit text. Any other value such as 12 shows +12积分,
        // or 需抵用12现金券 when isTCYP or isWyc is true.
        if (TextUtils.isEmpty(mDbgd_jf_price) || TextUtils.equals("0", mDbgd_jf_price)
                || TextUtils.equals("0.00", mDbgd_jf_price)) {
            buy9580JfPrice.setText("");
        } else {
            if (AppName.isTCYP() || AppName.isWyc()) {
                buy9580JfPrice.setText(" 需抵用" + mDbgd_jf_price + "现金券");
            } else {
                buy9580JfPrice.setText("+" + mDbgd_jf_price + "积分");
            }
        }
    }

    private void initSpec() {
        buy9580SpecList = (ListView) findViewById(R.id.buy9580_spec_list);

        buy9580SpecList.setAdapter(buy9580SpecListAdapter);

        buy9580SpecListAdapter.setSpecIDCallBack(new Buy9580SpecListAdapter.SpecIDCallBack() {
            @Override
            public void CallSpecID(HashMap<Integer, String> checkSpecMap, int checkPos) {
                // Records every chosen value by its offset inside the first SKU whose key holds
                // them all, so a changed choice leaves no stale entry; with no such SKU the
                // values go in group order.
                specSkuMap.clear();
                skuBeanTreeMap.clear();
                for (SkuBean skubean : goodsBeen.getSku()) {
                    String sku_val = skubean.getKey_val();
                    //前台选中
                    if (containsChosen(sku_val, checkSpecMap)) {
                        for (String key_val : checkSpecMap.values()) {
                            // indexOf places each value at its position in that key. For example,
                            // values b and a in key ab; give {0:a, 1:b}, whatever order
                            // checkSpecMap held them in.
                            specSkuMap.put(sku_val.indexOf(key_val), key_val);
                            skuBeanTreeMap.put(sku_val.indexOf(key_val), skubean);
                        }
                        break;
                    }
                }
                // No SKU key contained every chosen value, so the group positions from
                // checkSpecMap become the keys instead.
                if (specSkuMap.isEmpty()) {
                    specSkuMap.putAll(checkSpecMap);
                }
                // getSkuIdFun() returns a sku_id when the joined values plus ";" equal a key, and
                // otherwise the joined values, which then match by substring.
                String skuIdFun = getSkuIdFun();
                // Every SKU that matches updates the display, so when several match, the last one
                // in the list decides what is shown.
                for (SkuBean skubean : goodsBeen.getSku()) {
                    L.e("SkuBean" + skubean.toString());
                    String sku_val = skubean.getKey_val();

                    if (skubean.getSku_id().equals(skuIdFun) || sku_val.contains(skuIdFun)) {
                        if (!TextUtils.isEmpty(skubean.getStock()))
                            buy9580Amount.setText("库存剩余：" + skubean.getStock() + "件");
                        if (!TextUtils.isEmpty(skubean.getSkupic()))
                            ToolsImage.loader(skubean.getSkupic(), tbImage);
                        if (!TextUtils.isEmpty(skubean.getPrice())) {
                            // Float.parseFloat throws NumberFormatException on a price or credit
                            // string that is not numeric.
                            float price = Float.parseFloat(skubean.getPrice());
                            // An empty or null mDbgd_jf_price, which set_JF_price tolerates,
                            // counts as zero here.
                            float priceJF = TextUtils.isEmpty(mDbgd_jf_price)
                                    ? 0 : Float.parseFloat(mDbgd_jf_price);
                            buy9580Price.setText("¥" +
                                    ToolsNum.subFloat(price, priceJF));
                        }
                    }
                }
            }

            @Override
            public void CallSpecText(HashMap<Integer, String> checkSpecTextMap) {
                skuMapOptionSpec(checkSpecTextMap);
            }
        });
    }


    /**
     * Returns true only when every chosen value occurs as a substring of sku_val. An empty map
     * gives true, so the first SKU matches and adds no entries.
     */
    private boolean containsChosen(String sku_val, HashMap<Integer, String> checkSpecMap) {
        for (String key_val : checkSpecMap.values()) {
            if (!sku_val.contains(key_val)) {
                return false;
            }
        }
        return true;
    }

    private void skuMapOptionSpec(HashMap<Integer, String> checkSpecTextMap) {

        // All flags are cleared first so that a group missing from the map reads as unchosen.
        for (int y = 0; y < spec_text.size(); y++) {
            spec_text.get(y).setChecked(false);
        }
        if (checkSpecTextMap.size() != 0) {

            // Keys are group positions in spec_text, and a key out of range throws
            // IndexOutOfBoundsException. The prompt is rewritten on each pass, and only the last
            // pass, when every chosen group is already flagged, decides the text left on screen.
            // It shows 已选择 with the chosen values once every group has a choice, and otherwise 请选择
            // with the names still missing.
            for (int checkPos : checkSpecTextMap.keySet()) {
                spec_text.get(checkPos).setChecked(true);
                specUnCheckBeanList.clear();
                for (int i = 0; i < spec_text.size(); i++) {
                    if (!spec_text.get(i).isChecked()) {
                        specUnCheckBeanList.add(spec_text.get(i));
                    }
                }
                if (specUnCheckBeanList.size() != 0) {
                    String s = getSpenText(specUnCheckBeanList);
                    buy9580Choose.setText("请选择  " + s);
                } else {
                    String data = getSpecValuesText();
                    buy9580Choose.setText("已选择  " + data);
                }
            }
        } else {
            // With nothing chosen, the thumbnail, stock and price return to the goods-level values
            // shown at start.
            String s = getSpenText(spec_text);
            buy9580Choose.setText("请选择  " + s);
            ToolsImage.loader(this, goodsBeen.getDbgd_tbimage(), tbImage);
            buy9580Amount.setText("库存剩余：" + goodsBeen.getDbgd_num() + "件");
            String price = ToolsNum.toWan(goodsBeen.getPrice());
            buy9580Price.setText(BaseApplication.CURRENCY + price);

        }

    }


    /**
     * Each name is followed by one space, so groups Color and Size give "Color Size ".
     */
    private String getSpenText(List<SpecTextBean> specTextBeanList) {
        StringBuffer bufSpen = new StringBuffer();
        for (int i = 0; i < specTextBeanList.size(); i++) {
            String spec_name = specTextBeanList.get(i).getSpec_name();
            bufSpen.append(spec_name + " ");
        }
        return bufSpen.toString();
    }

    //  全部在spec_text中
    private String getSpecValuesText() {
        // Collects every checked value across all groups, each wrapped in double quotes and
        // followed by a space, e.g. "Red" "L" .
        StringBuffer bufSpec = new StringBuffer();

        for (int i = 0; i < spec_text.size(); i++) {
            for (int x = 0; x < spec_text.get(i).getValues().size(); x++) {
                if (spec_text.get(i).getValues().get(x).isCheck()) {
                    String spec_val_text
                            = "\""
                            + spec_text.get(i).getValues().get(x).getSpec_val_text()
                            + "\"" + " ";
                    bufSpec.append(spec_val_text);
                }
            }
        }

        return bufSpec.toString();
    }


    /**
     * Joins the chosen values in ascending key order and looks for a SKU whose key is exactly that
     * text plus ;. For example, a at offset 0 and b at offset 1 give ab, which matches key ab; and
     * returns that SKU's sku_id. With no exact match the joined text itself is returned, so
     * callers may send value text rather than an id as sku_id.
     */
    public String getSkuIdFun() {
        StringBuilder skuVal = new StringBuilder();
        for (int i : specSkuMap.keySet()) {
            skuVal.append(specSkuMap.get(i));
        }
        for (InfoGoodsDetail.GoodsBean.SkuBean skubean : goodsBeen.getSku()) {
            if (skubean.getKey_val().equals(skuVal.toString() + ";")) {
                L.e("返回SkuId——" + skubean.getSku_id());
                return skubean.getSku_id();
            }

        }
        L.e("返回SkuVal——" + skuVal.toString());
        return skuVal.toString();
    }

    private void initAddCart() {
        // Same unchecked-group check as toBuy: if any group is unchosen, a toast names the missing
        // groups and nothing is sent.
        specUnCheckBeanList.clear();
        for (int i = 0; i < spec_text.size(); i++) {
            if (!spec_text.get(i).isChecked()) {
                specUnCheckBeanList.add(spec_text.get(i));
            }
        }
        String s = getSpenText(specUnCheckBeanList);
        L.e("initAddCart" + s);
        if (specUnCheckBeanList.size() != 0) {
            ToolsToast.showToast("请选择" + getSpenText(specUnCheckBeanList));
            return;
        }
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        String skuIdFun = getSkuIdFun();
        params.put("sku_id", skuIdFun);
        params.put("goods_id", goodsBeen.getDbgd_id());
        // quantity is sent as the counter's text exactly as displayed.
        params.put("quantity", buy9580Num.getText().toString());
        ToolsHttpJf.post(this, "http://mall.example/api/cart/add",
                params, new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                        // On success the cart screen is started by class name through
                        // ToolsActivity.
                        ToolsActivity.startActivity(context,
                                "com.valravio.mall.shoppingCart.RrgShoppingCartActivityJf");
                    }
                });

    }

    private void initNum() {
        buy9580Num = (TextView) findViewById(R.id.buy9580_num);
        findViewById(R.id.buy9580_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.valueOf throws NumberFormatException if the counter text is not a whole
                // number. The counter never goes below 1: at 1 it stays at 1 and a toast is shown.
                Integer num = Integer.valueOf(buy9580Num.getText().toString());
                if (num <= 1) {
                    num = 1;
                    buy9580Num.setText(num + "");
                    ToolsToast.showLongToast("当前已经是最小购买数量");
                } else {
                    num = num - 1;
                    buy9580Num.setText(num + "");
                }

            }
        });
        findViewById(R.id.buy9580_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer num = Integer.valueOf(buy9580Num.getText().toString());
                // The upper limit is dbgd_num, the goods-level stock, not the SKU stock shown
                // after a choice. For example, with dbgd_num 3 and the counter at 3, the count
                // stays at 3 and a toast is shown.
                Integer db_num = Integer.valueOf(goodsBeen.getDbgd_num());

                if (num >= db_num) {
                    num = db_num;
                    buy9580Num.setText(num + "");
                    ToolsToast.showLongToast("当前已经时最大购买数量");
                } else {
                    num = num + 1;
                    buy9580Num.setText(num + "");
                }


            }
        });
    }

    private void toBuy() {
        specUnCheckBeanList.clear();
        for (int i = 0; i < spec_text.size(); i++) {
            if (!spec_text.get(i).isChecked()) {
                specUnCheckBeanList.add(spec_text.get(i));
            }
        }
        if (specUnCheckBeanList.size() != 0) {
            ToolsToast.showToast("请选择" + getSpenText(specUnCheckBeanList));
            return;
        }

        // Every group has a choice at this point. The order screen receives goods_id, the counter
        // text as quantity, the getSkuIdFun result as sku_id, and the goods currency.
        Intent intent = new Intent(context, OrderConfirmActivityJf.class);

        intent.putExtra("goods_id", goodsBeen.getDbgd_id() + "");
        intent.putExtra("quantity", buy9580Num.getText() + "");

        intent.putExtra("sku_id", getSkuIdFun());
        intent.putExtra("currency", goodsBeen.getCurrency());

        startActivity(intent);
    }


}
