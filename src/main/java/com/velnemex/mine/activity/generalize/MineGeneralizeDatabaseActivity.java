/*
 * Shows two tabs of promotion material in a ViewPager, with one MineGeneralizeDatabaseFragment per
 * tab and a TabLayout titled from tabName. The fragments ask for data through a shared change
 * listener, which calls getData with their tab index and page. getData posts the request and
 * reports loading, error and results back to the fragment held in the fragments array. The array
 * has to hold the instance the pager actually shows, so instantiateItem swaps in restored
 * fragments. A successful login reloads the first page of the first tab.
 */
package com.velnemex.mine.activity.generalize;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.request.base.Request;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoBase;
import com.velnemex.base.tools.ToolsColor;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGeneralizeDatabase;
import com.velnemex.mine.info.InfoMineTeamList;

public class MineGeneralizeDatabaseActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_generalize_database);

        // setImageLoader is called on the class rather than on a view, so this loader applies to
        // every NineGridView; returning null from getCacheImage means no cached bitmap is ever
        // offered.
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                ToolsImage.loader(url, imageView);
            }

            @Override
            public Bitmap getCacheImage(String url) {
                return null;
            }
        });

        initView();
    }

    /**
     * Tab order fixes the request type: tab 0 sends type 1 and tab 1 sends type 2.
     */
    private static final String[] tabName = new String[]{ "图文推广", "下载物料" };

    /**
     * Indexed by tab position and sized from tabName, so adding a title adds a slot.
     */
    final MineGeneralizeDatabaseFragment[] fragments =
            new MineGeneralizeDatabaseFragment[tabName.length];

    private void getData(final int index, final int page) {
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("type", index + 1);
        params.put("page", page);
        // The fragment is captured before the request, so the response goes to the instance that
        // held the slot at call time, even if a restore replaces that slot later.
        final MineGeneralizeDatabaseFragment fragment = fragments[index];
        ToolsHttp.post(context, "https://oem.shop.example/Api/user/promotion_repository", params,
                new HttpCallback<InfoMineGeneralizeDatabase>(){
                    @Override
                    public void onStart(Request<InfoBase<InfoMineGeneralizeDatabase>, ? extends Request> request) {
                        super.onStart(request);
                        // Only pages after the first mark the fragment LOADING; a first-page
                        // request is instead the only call that passes true as the last argument
                        // to post.
                        if (1 != page) {
                            fragment.setMoreMode(EnumListMore.LOADING);
                        }
                    }

                    @Override
                    public void onError(int code, String mess, Throwable throwable) {
                        super.onError(code, mess, throwable);
                        // An error on any page, the first one included, sets the ERROR mode.
                        fragment.setMoreMode(EnumListMore.ERROR);
                    }

                    @Override
                    public void onSuccess(int code,
                                          String mess,
                                          InfoMineGeneralizeDatabase info) {
                        fragment.setInfo(info, page);
                    }
                }, 1 == page);
    }

    private void initView() {
        setTitleText("图文资料库");

        // Fragments are created before the pager adapter, which hands back these instances rather
        // than making new ones; fragments restored by the fragment manager replace them in the array.
        final OnMineGeneralizeDatabaseFragmentChangeListener changeListener =
                new OnMineGeneralizeDatabaseFragmentChangeListener() {
                @Override
                public void onDataLoad(MineGeneralizeDatabaseFragment fragment, int index, int page) {
                    getData(index, page);
                }

                @Override
                public void onItemClick(View view, int position, InfoMineTeamList list) {
                }
        };
        // The initial instances get their index and listener before the adapter exists, because
        // getItem only hands back entries from the array.
        for (int i = 0, l = tabName.length; i < l; i++) {
            MineGeneralizeDatabaseFragment fragment = new MineGeneralizeDatabaseFragment();
            fragment.setIndex(i);
            fragment.setOnChangeListener(changeListener);
            fragments[i] = fragment;
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.wannoo_mine_generalize_database_pager);
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager()
        ) {
            @Override
            public CharSequence getPageTitle(int position) {
                return tabName[position];
            }

            @Override
            public int getCount() {
                return tabName.length;
            }

            @Override
            public Fragment getItem(int viewIndex) {
                // Returns the prebuilt instance; FragmentPagerAdapter calls this only when the
                // fragment manager has no fragment for the position.
                return fragments[viewIndex];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation super returns the fragment the manager restored instead of the
                // array entry, so that instance is given its index and the listener and takes the
                // slot, keeping getData and onPageSelected aimed at the visible page.
                MineGeneralizeDatabaseFragment fragment =
                        (MineGeneralizeDatabaseFragment) super.instantiateItem(container, position);
                if (fragment != fragments[position]) {
                    fragment.setIndex(position);
                    fragment.setOnChangeListener(changeListener);
                    fragments[position] = fragment;
                }
                return fragment;
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Notifies the fragment of the newly selected tab, which depends on the array
                // holding the instance that is shown.
                fragments[position].setPageChange();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout)findViewById(R.id.wannoo_mine_generalize_database_tab);
        tabLayout.setTabTextColors(
                ToolsColor.getColor(context, R.color.wannoo_black_text),
                ToolsColor.getColor(context, R.color.wannoo_blue_text));
        // Fixed mode with fill gravity spreads the two tabs evenly across the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tab titles come from getPageTitle through the adapter already set on the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            // Only page 1 of tab 0 is reloaded after login, so the second tab keeps what it
            // already had.
            getData(0, 1);
        }
    }
}
