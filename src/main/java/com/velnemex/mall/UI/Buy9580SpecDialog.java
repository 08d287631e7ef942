/*
 * Shows a bottom-anchored panel where the buyer picks one value for each spec of a product and a
 * quantity, then either adds it to the cart or goes on to order confirmation. The product comes
 * from the launching intent and drives the default image, stock and price. The spec list adapter
 * reports choices through two callbacks. CallSpecID records the chosen value per spec slot and
 * looks for a matching sku to refresh stock, image and price. CallSpecText updates the checked
 * flags and the prompt text. Both purchase actions require every spec to be checked and send the
 * key built by getSkuIdFun.
 */
package com.velnemex.mall.UI;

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
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580SpecListAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class Buy9580SpecDialog extends BaseActivity {

    private TextView buy9580Num;
    private TextView buy9580Price;
    private TextView buy9580Choose;
    private TextView buy9580Amount;
    private TextView buy9580JfPrice;
    private ListView buy9580SpecList;
    private ImageView tbImage;
    private Buy9580SpecListAdapter buy9580SpecListAdapter;
    /**
     * Spec definitions of the product. Their checked flags are set by skuMapOptionSpec and read by
     * toBuy and initAddCart to decide whether every spec has been chosen.
     */
    private ArrayList<InfoGoodsDetail.GoodsBean.SpecTextBean> spec_text;
    /**
     * Scratch list that is rebuilt before each use to hold the specs that are still unchecked.
     */
    private List<InfoGoodsDetail.GoodsBean.SpecTextBean> specUnCheckBeanList = new ArrayList<>();
    /**
     * Maps a position to a chosen value. The ascending key order decides the order in which
     * getSkuIdFun joins the values.
     */
    private TreeMap<Integer, String> specSkuMap = new TreeMap<>(new Comparator<Integer>() {
        @Override
        public int compare(Integer o1, Integer o2) {
            return o1.compareTo(o2);
        }
    });
    private StringBuffer skuBeanBuffer = new StringBuffer();
    private InfoGoodsDetail.GoodsBean goodsBeen;
    private TreeMap<Integer, InfoGoodsDetail.GoodsBean.SkuBean> skuBeanTreeMap = new TreeMap<>(new Comparator<Integer>() {
        @Override
        public int compare(Integer o1, Integer o2) {
            return o1.compareTo(o2);
        }
    });

    /**
     * One slot per spec in spec_text, where an empty string means nothing has been chosen for that
     * spec yet.
     */
    private ArrayList<String> SkuArray = new ArrayList<>();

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

        // initData must come first, because initView reads goodsBeen and spec_text and initSpec
        // installs the adapter that initData creates.
        initData();
        initView();

    }

    private void initData() {
        Intent intent = getIntent();
        // The goods extra is required, since nearly every method here dereferences goodsBeen.
        goodsBeen = intent.getParcelableExtra("goodsBeen");
        spec_text = goodsBeen.getSpec_text();
        // Sizes SkuArray to match spec_text so that CallSpecID can set a slot by the spec's
        // position.
        if (spec_text != null && spec_text.size() > 0) {
            for (int i = 0; i < spec_text.size(); i++) {
                SkuArray.add("");
            }
        }
        buy9580SpecListAdapter = new Buy9580SpecListAdapter(this, spec_text);
    }

    private void initView() {
        final Window window = getWindow();
        // Full width, wrapped height and bottom gravity make this activity look like a sheet
        // sliding up from the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        tbImage = (ImageView) findViewById(R.id.image);
        buy9580Price = (TextView) findViewById(R.id.price);
        buy9580JfPrice = (TextView) findViewById(R.id.jf_price);
        buy9580Choose = (TextView) findViewById(R.id.buy9580_choose);
        buy9580Amount = (TextView) findViewById(R.id.buy9580_amount);

        ToolsImage.loader(this, goodsBeen.getDbgd_tbimage(), tbImage);
        buy9580Amount.setText("库存剩余：" + goodsBeen.getDbgd_num() + "件");
        String jfPrice;
        String price;
        // The JF mall build shows the credit cost and the price field, while other builds show the
        // jf_price and dbgd_price fields, each formatted through toWan.
        if (AppName.isJFmall()){
            jfPrice = goodsBeen.getDbgd_credit();
            price = ToolsNum.toWan(goodsBeen.getPrice());
        }else {
            jfPrice = goodsBeen.getDbgd_jf_price();
            price = ToolsNum.toWan(goodsBeen.getDbgd_price());
        }
        set_JF_price(jfPrice);
        // The Haitun build prefixes the goods' own currency, and other builds use the app-wide
        // currency.
        buy9580Price.setText("" + (AppName.isHaitun()?goodsBeen.getCurrency():BaseApplication.CURRENCY) + price);

        final String str = getSpenText(spec_text);
        buy9580Choose.setText("请选择  " + str);

        findViewById(R.id.buy9580_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toBuy();
            }
        });

        findViewById(R.id.buy9580_add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initAddCart();
            }
        });

        initNum();
        initSpec();
    }

    /**
     * Empty, "0" and "0.00" hide the extra cost. Example: "120" reads as a 120-points surcharge,
     * or as a 120 cash-voucher deduction in the TCYP and Wyc builds.
     */
    private void set_JF_price(String jfPrice) {
        if (TextUtils.isEmpty(jfPrice)
                || TextUtils.equals("0", jfPrice)
                || TextUtils.equals("0.00", jfPrice)) {
            buy9580JfPrice.setText("");
        } else {
            if (AppName.isTCYP() || AppName.isWyc()){
                buy9580JfPrice.setText(" 需抵用"+jfPrice+"现金券");
            }else {
                buy9580JfPrice.setText("+" + jfPrice + "积分");
            }
        }
    }

    private void initSpec() {
        buy9580SpecList = (ListView) findViewById(R.id.buy9580_spec_list);
        buy9580SpecList.setAdapter(buy9580SpecListAdapter);

        buy9580SpecListAdapter.setSpecIDCallBack(new Buy9580SpecListAdapter.SpecIDCallBack() {
            @Override
            public void CallSpecID(HashMap<Integer, String> hashMap, int position) {
                // Stores the chosen value in its spec slot, so a later choice in the same slot
                // replaces an earlier one. Then records every chosen value by its offset inside
                // the first sku whose key_val contains them all, so getSkuIdFun can join the
                // values in stored order.
                SkuArray.set(position, hashMap.get(position));
                // Both maps are rebuilt from nothing on every choice, so offsets from an earlier
                // combination cannot linger.
                specSkuMap.clear();
                skuBeanTreeMap.clear();
                for (InfoGoodsDetail.GoodsBean.SkuBean skuBean : goodsBeen.getSku()){
                    String key_val = skuBean.getKey_val();
                    if (containsChosen(key_val)){
                        for (String value : SkuArray){
                            if (!TextUtils.isEmpty(value)){
                                specSkuMap.put(key_val.indexOf(value),value);
                                skuBeanTreeMap.put(key_val.indexOf(value),skuBean);
                            }
                        }
                        // Only the first sku that contains all choices supplies the offsets.
                        break;
                    }
                }
                // When no sku contains every choice, slot order is used instead. Example: SkuArray
                // ["a", "", "c"] gives {0: "a", 2: "c"}, which joins to "ac".
                if (specSkuMap.isEmpty()){
                    for (int i = 0; i < SkuArray.size(); i++){
                        if (!TextUtils.isEmpty(SkuArray.get(i))){
                            specSkuMap.put(i, SkuArray.get(i));
                        }
                    }
                }
                String skuIdFun = getSkuIdFun();
                for (InfoGoodsDetail.GoodsBean.SkuBean skuBean : goodsBeen.getSku()){
                    String key_val = skuBean.getKey_val();
                    //选择规格之后，
                    if (skuBean.getSku_id().equals(skuIdFun) || key_val.contains(skuIdFun)){
                        if (!TextUtils.isEmpty(skuBean.getStock())){
                            buy9580Amount.setText("库存剩余："+skuBean.getStock()+"件");
                        }
                        if (!TextUtils.isEmpty(skuBean.getSkupic())){
                            ToolsImage.loader(skuBean.getSkupic(),tbImage);
                        }
                        if (!TextUtils.isEmpty(skuBean.getPrice())){
                            // A sku price is always shown with the "¥" prefix, whatever currency
                            // the product uses.
                            buy9580Price.setText("¥"+skuBean.getPrice());
                        }
                    }
                }
            }

            @Override
            public void CallSpecText(HashMap<Integer, String> hashmap) {
                skuMapOptionSpec(hashmap);
            }
        });

    }

    /**
     * True when every non-empty choice occurs as a substring of key_val, and also true when
     * nothing is chosen.
     */
    private boolean containsChosen(String key_val){
        for (String value : SkuArray){
            if (!TextUtils.isEmpty(value) && !key_val.contains(value)){
                return false;
            }
        }
        return true;
    }

    //选择特定规格
    private void skuMapOptionSpec(HashMap<Integer,String> hashMap ){
        // All flags are cleared and then only the reported spec positions are marked, so the map
        // always describes the full current selection. Its keys must be valid indexes into
        // spec_text.
        for (int i=0;i<spec_text.size();i++){
            spec_text.get(i).setChecked(false);
        }
        if (hashMap.size() != 0){
            for (int key:hashMap.keySet()){
                spec_text.get(key).setChecked(true);
                specUnCheckBeanList.clear();
                for (int i=0;i<spec_text.size();i++){
                    if (!spec_text.get(i).isChecked()){
                        specUnCheckBeanList.add(spec_text.get(i));
                    }
                }
                // The unchecked list is rebuilt for each key, so the text left on screen reflects
                // the state after the last key: either the names still missing or the quoted
                // chosen values.
                if (specUnCheckBeanList.size() != 0){
                    String s = getSpenText(specUnCheckBeanList);
                    buy9580Choose.setText("请选择  " + s);
                }else {
                    final String s = getSpecValuesText();
                    buy9580Choose.setText("已选择  " + s);
                }
            }
        }else {
            // With no selection left, the prompt and the product-level image, stock and price are
            // restored as initView first showed them.
            final String s = getSpenText(spec_text);
            buy9580Choose.setText("请选择  " + s);
            ToolsImage.loader(this, goodsBeen.getDbgd_tbimage(), tbImage);
            buy9580Amount.setText("库存剩余：" + goodsBeen.getDbgd_num() + "件");
            String price;
            if (AppName.isJFmall()){
                price = ToolsNum.toWan(goodsBeen.getPrice());
            }else {
                price = ToolsNum.toWan(goodsBeen.getDbgd_price());
            }
            buy9580Price.setText("" + (AppName.isHaitun() ? goodsBeen.getCurrency() : BaseApplication.CURRENCY) + price);
        }
    }

    /**
     * Joins the spec names with a space after each one, and returns "" for a null or empty list.
     */
    private String getSpenText(List<InfoGoodsDetail.GoodsBean.SpecTextBean> spec_text) {
        if (spec_text == null || spec_text.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < spec_text.size(); i++) {
            sb.append(spec_text.get(i).getSpec_name() + " ");
        }
        return sb.toString();
    }


    /**
     * Lists each value whose check flag is set, quoted and followed by a space, in spec and value
     * order.
     */
    private String getSpecValuesText() {
        if (spec_text == null || spec_text.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < spec_text.size(); i++) {
            for (int j = 0; j < spec_text.get(i).getValues().size(); j++) {
                if (spec_text.get(i).getValues().get(j).isCheck()) {
                    sb.append("\"" + spec_text.get(i).getValues().get(j).getSpec_val_text() + "\" ");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Joins the values of specSkuMap in ascending key order. Example: key_val "ab;" with choices
     * "b" at offset 1 and "a" at offset 0 joins to "ab", which matches and returns that sku's id.
     */
    public String getSkuIdFun(){
        StringBuilder sb = new StringBuilder();
        for (int key:specSkuMap.keySet()){
            sb.append(specSkuMap.get(key));
        }
        for (InfoGoodsDetail.GoodsBean.SkuBean skuBean : goodsBeen.getSku()){
            // A sku key_val is compared with the trailing ";" appended, so the joined string alone
            // never matches it.
            if (skuBean.getKey_val().equals(sb.toString()+";")){
                L.e("返回SkuId——" + skuBean.getSku_id());
                return skuBean.getSku_id();
            }
        }
        L.e("返回SkuVal——" + sb.toString());
        // When no sku matches, the joined values themselves are returned, so callers may receive
        // either a sku id or a raw value string.
        return sb.toString();
    }

    /**
     * Adds the chosen sku and quantity to the cart and, once the server accepts it, opens the
     * shopping-cart screen by its class name.
     */
    private void initAddCart() {

        specUnCheckBeanList.clear();
        // Every spec must be checked first; otherwise a toast names the missing specs and nothing
        // is sent.
        for (int i = 0; i < spec_text.size(); i++) {
            if (!spec_text.get(i).isChecked()) {
                specUnCheckBeanList.add(spec_text.get(i));
            }
        }
        L.e("initAddCart" + getSpenText(specUnCheckBeanList));
        if (specUnCheckBeanList.size() != 0) {
            ToolsToast.showToast("请选择" + getSpenText(specUnCheckBeanList));
            return;
        }

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("sku_id",getSkuIdFun());
        map.put("goods_id", goodsBeen.getDbgd_id());
        // The quantity is sent exactly as the counter text, which initNum keeps between 1 and the
        // product stock.
        map.put("quantity", buy9580Num.getText().toString());

        ToolsHttp.post(this, "https://api.mall.example/Api/cart/add", map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                ToolsActivity.startActivity(context,"com.valravio.mall.shoppingCart.RrgShoppingCartActivity");
            }
        });

    }

    /**
     * Wires the minus and plus buttons, which parse the counter text as a whole number.
     */
    private void initNum() {
        buy9580Num = (TextView) findViewById(R.id.buy9580_num);
        findViewById(R.id.buy9580_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Integer num = Integer.valueOf(buy9580Num.getText().toString());
                // Never goes below 1. Example: pressing minus at 1 leaves 1 and shows a toast.
                if (num <= 1) {
                    Integer num2 = 1;
                    buy9580Num.setText("" + num2);
                    ToolsToast.showLongToast("当前已经是最小购买数量");
                } else {
                    final Integer num2 = num - 1;
                    buy9580Num.setText("" + num2);
                }
            }
        });

        findViewById(R.id.buy9580_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Integer num = Integer.valueOf(buy9580Num.getText().toString());
                // The upper limit is the product's overall stock, not the stock of the chosen sku.
                // Example: with 3 in stock, plus at 3 stays at 3.
                final Integer maxNum = Integer.valueOf(goodsBeen.getDbgd_num());
                if (num >= maxNum) {
                    buy9580Num.setText("" + maxNum);
                    ToolsToast.showLongToast("当前已经时最大购买数量");
                } else {
                    final Integer num2 = num + 1;
                    buy9580Num.setText("" + num2);
                }
            }
        });

    }

    /**
     * Applies the same all-specs-checked rule as initAddCart, then hands off to order confirmation
     * instead of calling the server.
     */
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
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        // The goods id and quantity are passed as strings, together with the sku key from
        // getSkuIdFun and the goods currency.
        intent.putExtra("goods_id",""+goodsBeen.getDbgd_id());
        intent.putExtra("quantity",""+buy9580Num.getText());
        intent.putExtra("sku_id",getSkuIdFun());
        intent.putExtra("currency",goodsBeen.getCurrency());
        startActivity(intent);
    }

}
