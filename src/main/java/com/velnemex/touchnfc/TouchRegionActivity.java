/*
 * Lets the user drill down through province, city and area lists in one RecyclerView and returns
 * the chosen region to the caller. mListShow works as a stack of the lists shown so far. Its size
 * is the current depth, which decides both which field of region a tap fills and whether that tap
 * ends the screen. Provinces are fetched first. Each tap above the last level fetches the tapped
 * item's children, records the item in region and pushes the new list. Back pops one level.
 */
package com.velnemex.touchnfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.AdapterTextClick;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoRegion;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.touchnfc.info.InfoRegionCity;
import com.velnemex.touchnfc.info.InfoRegionProvince;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择
 */
public class TouchRegionActivity extends BaseActivity {

    /**
     * One adapter serves every level; only its data is swapped as the user moves down or back.
     */
    private AdapterTextClick<InfoRegion> mAdapter;
    private ArrayList<InfoRegion> mInfoRegionProList = new ArrayList<>();
    private ArrayList<InfoRegion> mInfoRegionCityList = new ArrayList<>();
    private ExtraRegion region;
    /**
     * Index 0 holds the province list and each later index the level below it. Its size is read by
     * click, addExtraRegion and onBackPressed.
     */
    private ArrayList<List<InfoRegion>> mListShow = new ArrayList<>(3);

    /**
     * The analytics helper gets the same pause and resume calls as the screen.
     */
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
        setContentView(R.layout.activity_touch_region);

        // The caller may pass an ExtraRegion; otherwise a fresh one is used. Its getSum() sets how
        // deep the user must pick before the result is returned.
        region = getIntent().getParcelableExtra("wannooData");
        if (region == null) {
            region = new ExtraRegion();
        }
        // The capacity is only a sizing hint; the list still starts empty until the province
        // request succeeds.
        mListShow = new ArrayList<>(region.getSum());
        initView();
        initDataProvince();
    }
            /*================== 省 ===========================*/
    private void initDataProvince() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("type","1");

        ToolsHttp.postTouch(context, "http://test.touch-api.example:8080/api/Base/Place", map, new HttpCallback<List<InfoRegionProvince>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<InfoRegionProvince> list) {
                        // An empty or null answer is replaced by a single placeholder entry with
                        // code "-1", so there is still something to tap.
                        if (null == list || list.isEmpty()) {
                            list = new ArrayList<>();
                            InfoRegionProvince province = new InfoRegionProvince();
                            province.setProvinceName("全部地区");
                            province.setProvinceCode(-1 + "");
                            list.add(province);
                        }

                        mInfoRegionProList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            InfoRegion region = new InfoRegion();
                            region.setRegion_id(list.get(i).getProvinceCode());
                            region.setRegion_name(list.get(i).getProvinceName());
                            mInfoRegionProList.add(region);
                        }

                        mAdapter.setData(mInfoRegionProList);
                        // Clearing before adding leaves provinces as the only level, which resets
                        // the depth to 1 when this runs again after a login.
                        mListShow.clear();
                        mListShow.add(mInfoRegionProList);
                    }
                }
        );
    }
          /*================== 市/区 *===========================*/

    private void initDataCity(final InfoRegion infoRegion) {
        // Called with the tapped item. addExtraRegion runs before the new list is pushed, so the
        // depth it reads is the tapped item's level. For example, tapping a province while one
        // list is shown stores it as the province, and pushing its cities then makes the depth 2.
        ToolsHttpMap map = new ToolsHttpMap();
        if (infoRegion != null) {
            map.put("type", "2");
        }
        // The tapped item's id is sent as the parent code for the child lookup.
        map.put("parent_code", infoRegion.getRegion_id());

        ToolsHttp.postTouch(context,
                "https://oem.shop-api.example/Api/chCjPay/query_city",
                map, new HttpCallback<List<InfoRegionCity>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<InfoRegionCity> list) {
                        if (null == list) {
                            list = new ArrayList<>();
                        }
                        // A new list object is made each time instead of clearing the old one,
                        // because the previous level's list stays referenced in mListShow for
                        // Back.
                        mInfoRegionCityList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            InfoRegion region = new InfoRegion();
                            region.setRegion_id(list.get(i).getCityCode());
                            region.setRegion_name(list.get(i).getCityName());
                            mInfoRegionCityList.add(region);
                        }
                        mAdapter.setData(mInfoRegionCityList);
                        if (null != infoRegion) {
                            addExtraRegion(infoRegion);// 添加地区
                        }

                        mListShow.add(mInfoRegionCityList);
                    }
                });
    }

    private void initView() {
        setTitleText("地区选择");

        //初始化地区选择插件
        RecyclerView recycler = (RecyclerView) findViewById(R.id.wannoo_region_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        //点击事件：点击子item会出现的内容
        mAdapter = new AdapterTextClick<>(new AdapterTextClick.OnTextItemListener<InfoRegion>() {
            @Override
            public void setText(TextView textView, InfoRegion data) {
                textView.setText(data.getRegion_name());
            }

            //点击回调事件
            @Override
            public void click(View view, int position, InfoRegion data) {
                // With getSum() of 3, taps at depth 1 and depth 2 fetch the next level, and a tap
                // at depth 3 stores the area and returns. The depth grows only when a child
                // request succeeds, so a tap whose request fails keeps the user on the same level.
                if (mListShow.size() == region.getSum()) {// 点击最后一级，添加
                    addExtraRegion(data);// 添加地区
                    Intent intent = new Intent();
                    intent.putExtra("wannooData", region);
                    setResult(SkipResult.SUCCESS, intent);
                    finish();
                } else {
                    initDataCity(data);//点击是地市区的数据
                }
            }
        });
        recycler.setAdapter(mAdapter);
    }

    /**
     * 设置地区
     * 1-省 2-：市 3-：区
     */
    private void addExtraRegion(InfoRegion data) {
        // The index is the depth before any new list is pushed; depths other than 1, 2 or 3 store
        // nothing.
        int index = mListShow.size();              //集合内的数量
        String id = data.getRegion_id();        //当前item的id
        String name = data.getRegion_name();     //当前item的名称
        if (1 == index) {
            region.setProvince(id, name);        //集合内的数量是1的时候，是省
        } else if (2 == index) {
            region.setCity(id, name);           //集合内的数量是2的时候，是市
        } else if (3 == index) {
            region.setArea(id, name);           //集合内的数量是3的时候，是区
        }
    }

    /**
     * 重载以接收界面跳转回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login restarts the picking from the province list.
        super.onActivityResult(requestCode, resultCode, data);

        // 登陆成功回调
        if (WannooLoginHelper.isLoginSuccess(resultCode)) {
            // After a successful login the province list is fetched again and starts mListShow
            // over.
            initDataProvince();
        }
    }

    /**
     * 回退按钮
     */
    @Override
    public void onBackPressed() {

        // With one list left, Back leaves the screen without setting a result. Deeper down, the
        // top list is dropped and the one below is shown again. Values already stored in region
        // stay until the same level is picked again, which calls the same setter.
        int index = mListShow.size();
        if (index < 2) {//当集合的数量小于2的时候
            super.onBackPressed();
        } else {//每当退一级，就把集合的长度减一
            mListShow.remove(index - 1);
            List<InfoRegion> data = mListShow.get(index - 2);
            mAdapter.setData(data);
        }
    }
}
