/*
 * Shows the signed-in user's team in four pager tabs, optionally filtered by a search keyword
 * passed in the launching intent. After the login check, onCreate reads the keyword and builds one
 * of two layouts: a search title bar, or the normal title plus a header card with the inviter and
 * invite counts. Each tab's fragment asks the activity for a page through its change listener.
 * getData posts the tab's type, keyword and page, then hands the result back to that same
 * fragment. A page-1 result also fills the header card until headInviteQrcode is set. Results from
 * search or login start a new instance of this screen.
 */
package com.velnemex.mine.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.request.base.Request;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoBase;
import com.velnemex.base.tools.ToolsColor;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsPhone;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.search.WannooSearchExtra;
import com.velnemex.base.user.search.WannooSearchHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineTeam;
import com.velnemex.mine.info.InfoMineTeamCount;
import com.velnemex.mine.info.InfoMineTeamList;

/**
 * 我的团队，可搜索
 */
public class MineTeamActivity extends BaseActivity {

    /** 搜索关键字，为空时不是搜索模式 */
    private String extraSearch;

    /** 标题 0,1,2,3分别显示 全部 待完善 待审核 已通过 */
    private static final String[] tabName = {
            "全部", "待完善", "待审核", "已通过"
    };

    /** 显示我的团队的fragment */
    final MineTeamFragment[] fragments = new MineTeamFragment[tabName.length];

    /**
     * Header card, found only outside search mode; in search mode it stays null, which getData
     * checks before filling the header.
     */
    private View headView;

    /**
     * Inviter views, filled from a page-1 response.
     */
    private ImageView headInviteImage;
    private TextView headInviteName;
    private TextView headInvitePhone;
    private ImageView headInviteGradeImage;
    private TextView headInviteGradeName;

    /**
     * Count labels; the texts of countText1 and countText2 are read back as total counts when
     * their list screens open.
     */
    private TextView countText0;
    private TextView countText1;
    private TextView countText2;
    private TextView countTextLast;
    private TextView countTextThis;
    private TextView countTextMy;

    /**
     * Inviter's QR code value from a page-1 response; once non-null it stops later responses from
     * refilling the header, and it is null if the inviter card is tapped before data arrives.
     */
    private String headInviteQrcode;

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

        //判断是否登录
        if (WannooLoginHelper.showMustLoginDialog(context, true)) {
            // Not logged in: no layout is built here; onActivityResult later finishes this screen
            // and, after a successful login, starts a fresh one.
            return;
        }

        // initData must run first because initView picks the mode from extraSearch.
        initData();
        initView();
    }

    private void initData() {
        extraSearch = getIntent().getStringExtra(MineTeamHelper.EXTRA_SEARCH);
    }

    /**
     * 是否是搜索模式
     */
    private boolean isModeSearch() {
        // A null or empty keyword both mean the normal mode.
        return !TextUtils.isEmpty(extraSearch);
    }

    private void initView() {
        setContentView(R.layout.wannoo_activity_mine_team);

        // In search mode the header is never set up, so headView stays null.
        if (isModeSearch()) {
            initViewSearch();
        } else {
            setTitleText("我的团队");

            View view = findViewById(R.id.wannoo_title_right_image);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens search with the current keyword, which is empty in this branch.
                    toSearch();
                }
            });

            initViewHead();
        }

        initViewPage();
    }

    private void initViewPage() {
        for (int i = 0, length = tabName.length; i < length; i++) {
            // After recreation, FragmentPagerAdapter has already restored its fragments under tags
            // of the form "android:switcher:<pagerId>:<position>". Reusing them here rebinds the
            // index and listener to the instances actually shown, instead of to new ones that
            // would never be attached.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.wannoo_mine_team_pager + ":" + i);
            final MineTeamFragment fragment = restored instanceof MineTeamFragment
                    ? (MineTeamFragment) restored : new MineTeamFragment();
            // The index comes back in onDataLoad, so getData can pick both the server type and the
            // fragment to fill.
            fragment.setIndex(i);
            fragment.setOnChangeListener(new OnMineTeamFragmentChangeListener() {
                @Override
                public void onDataLoad(MineTeamFragment fragment, int index, int page) {
                    // Fragments never load by themselves; every page request goes through the
                    // activity.
                    getData(index, page);
                }

                @Override
                public void onItemClick(View view, int position, InfoMineTeamList info) {
                    MineTeamHelper.toTeamDetailsActivity(context, info);
                }
            });

            fragments[i] = fragment;
        }

        ViewPager pager = (ViewPager) findViewById(R.id.wannoo_mine_team_pager);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return tabName.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabName[position];
            }
        };
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tells the newly selected tab's fragment about the page switch.
                MineTeamFragment fragment = fragments[position];
                fragment.setPageChange();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pager.setAdapter(adapter);

        TabLayout tab = (TabLayout) findViewById(R.id.wannoo_mine_team_tab);
        tab.setTabTextColors(
                ToolsColor.getColor(context, R.color.wannoo_black_text),
                ToolsColor.getColor(context, R.color.wannoo_blue_text)
        );
        // Fixed mode with fill gravity gives the four tabs equal widths; setupWithViewPager takes
        // their labels from getPageTitle.
        tab.setTabGravity(TabLayout.GRAVITY_FILL);
        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setupWithViewPager(pager);
    }

    private void initViewSearch() {
        // The normal title is hidden and the search bar shows the keyword; tapping it reopens
        // search prefilled with that keyword.
        findViewById(R.id.wannoo_mine_team_title).setVisibility(View.INVISIBLE);

        View view = findViewById(R.id.wannoo_mine_team_title_search);
        view.setVisibility(View.VISIBLE);

        TextView search = (TextView) view.findViewById(R.id.wannoo_title_text);
        search.setText(extraSearch);

        findViewById(R.id.wannoo_title_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSearch();
            }
        });
    }

    private void initViewHead() {
        headView = findViewById(R.id.wannoo_mine_team_head);
        headView.setVisibility(View.VISIBLE);

        initViewInvite();

        initViewCount();
    }

    private void initViewInvite() {
        // 我的上级
        findViewById(R.id.wannoo_mine_team_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever QR code value the last header fill stored, possibly null.
                MineTeamHelper.toQrcodeActivity(context, headInviteQrcode);
            }
        });
        headInviteImage = (ImageView) findViewById(R.id.wannoo_mine_team_invite_image);
        headInviteName = (TextView) findViewById(R.id.wannoo_mine_team_invite_name);
        headInvitePhone = (TextView) findViewById(R.id.wannoo_mine_team_invite_phone);
        // Dials whatever number the label currently shows.
        headInvitePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打电话
                ToolsPhone.toPhoneActivity(context, headInvitePhone.getText().toString());
            }
        });
        headInviteGradeImage = (ImageView) findViewById(R.id.wannoo_mine_team_invite_grade_image);
        headInviteGradeName = (TextView) findViewById(R.id.wannoo_mine_team_invite_grade_text);
    }

    private void initViewCount() {
        // 客户统计
        findViewById(R.id.wannoo_mine_team_item0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On builds where AppName.isXHM() is true, tapping the total-invite item does
                // nothing.
                if (!AppName.isXHM()) {
                    MineTeamHelper.toCountActivity(context, 1);
                }

            }
        });
        //今日邀请
        findViewById(R.id.wannoo_mine_team_item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a summary for list type 2 with role "-1" and the count the label
                // currently shows; before data arrives this is the layout's initial text.
                InfoMineTeamCount info = new InfoMineTeamCount();
                info.setRole("-1");
                info.setTotal_count(countText1.getText().toString());
                info.setLevel_name(MineTeamHelper.getTitleName(2));

                MineTeamHelper.toTeamListActivity(context, 2, info);
            }
        });
        //本月邀请
        findViewById(R.id.wannoo_mine_team_item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoMineTeamCount info = new InfoMineTeamCount();
                info.setRole("-1");
                info.setTotal_count(countText2.getText().toString());
                info.setLevel_name(MineTeamHelper.getTitleName(3));

                MineTeamHelper.toTeamListActivity(context, 3, info);
            }
        });

        //交易额
        View viewLn = findViewById(R.id.ln_trading);
        // The trading row is shown only on builds where AppName.isXHM() is true.
        if (AppName.isXHM()) {
            viewLn.setVisibility(View.VISIBLE);
        } else {
            viewLn.setVisibility(View.GONE);
        }


        //我的收益
        findViewById(R.id.wannoo_mine_team_item5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Started by class name, so there is no compile-time reference to that class; if
                // it is absent from the app, startActivity throws ActivityNotFoundException.
                intent.setClassName(MineTeamActivity.this, "com.velnemex.earnings.activity.income.EarningsIncomeBillActivity");
                startActivity(intent);
            }
        });

        // These labels are assigned after the listeners above, which is fine because the listeners
        // read them only when clicked.
        countText0 = (TextView) findViewById(R.id.wannoo_mine_team_item0_number);
        countText1 = (TextView) findViewById(R.id.wannoo_mine_team_item1_number);
        countText2 = (TextView) findViewById(R.id.wannoo_mine_team_item2_number);
        countTextLast = (TextView) findViewById(R.id.wannoo_mine_team_item3_last);
        countTextThis = (TextView) findViewById(R.id.wannoo_mine_team_item4_this);
        countTextMy = (TextView) findViewById(R.id.wannoo_mine_team_item5_this);

    }

    private void toSearch() {
        WannooSearchExtra extra = new WannooSearchExtra();
        // The result comes back to onActivityResult through WannooSearchHelper.getSearchStr.
        extra.setSearchStr(extraSearch);
        extra.setSearchHint("搜索姓名或电话");

        WannooSearchHelper.toSearch(context, extra);
    }

    /**
     * 接口：[我的团队]（POST）
     *
     * @param index 0,1,2,3分别对应 全部 待完善 待审核 已通过
     * @param page  第n页
     */
    private void getData(int index, int page) {
        ToolsHttpMap map = new ToolsHttpMap();
        // Maps the tab index to the server type: 0→"0", 1→"2", 2→"3", 3→"1". For example, the
        // "已通过" tab (3) sends "1". Any other index also falls to "0".
        String type = index == 1 ? "2" : index == 2 ? "3" : index == 3 ? "1" : "0";
        map.put("type", type);
        if (isModeSearch()) {
            // The keyword is sent only in search mode.
            map.put("keyword", extraSearch);
        }
        map.put("page", page);

        // The fragment is captured now, so the response reaches the tab that asked even if the
        // user switches tabs meanwhile.
        final MineTeamFragment fragment = fragments[index];
        // The trailing flag passed to ToolsHttp.post is true only for page 1.
        ToolsHttp.post(context, "http://oem.mall.example/Api/user/team", map, new HttpCallback<InfoMineTeam>() {

            @Override
            public void onStart(Request<InfoBase<InfoMineTeam>, ? extends Request> request) {
                super.onStart(request);

                // Only later pages show the loading-more state; page 1 leaves the fragment as it
                // is.
                if (page != 1) fragment.setMoreMode(EnumListMore.LOADING);
            }

            @Override
            public void onError(int ret, String msg, Throwable obj) {
                super.onError(ret, msg, obj);

                // Any failure, including on page 1, puts the fragment's more-state into ERROR.
                fragment.setMoreMode(EnumListMore.ERROR);
            }

            @Override
            public void onSuccess(int ret, String msg, final InfoMineTeam info) {
                // The header is filled only from a page-1 response, only while no QR code is
                // stored, and only while the header exists and is visible (never in search mode).
                // If the server sends a null QR code, the next page-1 response fills it again.
                if (headInviteQrcode == null && 1 == page && headView != null &&
                        headView.getVisibility() == View.VISIBLE) {
                    ToolsImage.loaderCircle(context, info.getParent_headimgurl(), headInviteImage);
                    headInviteName.setText(info.getParent_nickname());
                    headInviteGradeName.setText(info.getParent_level_name());
                    ToolsImage.loader(context, info.getParent_level_logo(), headInviteGradeImage);
                    headInvitePhone.setText(info.getParent_phone());

                    countText0.setText(info.getTotal_invite());
                    countText1.setText(info.getToday_invite());
                    countText2.setText(info.getMonth_invite());
                    countTextLast.setText(info.getTeam_last());
                    countTextThis.setText(info.getTeam_this());
                    countTextMy.setText(info.getTrade_amount());

                    headInviteQrcode = info.getParent_wechat_qrcode();
                }

                // Every successful response reaches its fragment together with its page number.
                fragment.setInfo(info, page);
            }
        }, 1 == page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This covers the login round trip started in onCreate. On success a new instance starts
        // and the result is SUCCESS; either way this instance finishes, since its views were never
        // built.
        if (WannooLoginHelper.isLoginBack(requestCode)) {
            if (WannooLoginHelper.isLoginSuccess(resultCode)) {
                startActivity(new Intent(context, MineTeamActivity.class));
                setResult(SkipResult.SUCCESS);
            }
            finish();
            return;
        }
        String searchStr = WannooSearchHelper.getSearchStr(requestCode, resultCode, data);
        // Empty or unchanged keywords are ignored.
        if (!TextUtils.isEmpty(searchStr) && !TextUtils.equals(searchStr, extraSearch)) {
            // Opens a new team screen for the keyword. A search-mode instance finishes without
            // animation so the new one replaces it, while a normal-mode instance stays underneath.
            MineTeamHelper.toTeamActivity(context, searchStr);
            if (isModeSearch()) {
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }
}
