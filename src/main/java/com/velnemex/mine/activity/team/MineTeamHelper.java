/*
 * Static helpers shared by the team screens. They hold the intent extra keys and start the count,
 * team, list, junior and detail activities. They also map a grade to a background colour and turn
 * a time type into a title. setData feeds results into an AdapterMineTeam: it replaces the list on
 * page 1 and appends on later pages, then chooses the load-more footer state from how many items
 * came back. PAGE_COUNT drives both that footer choice and the callers' scroll thresholds.
 */
package com.velnemex.mine.activity.team;

import android.content.Context;
import android.content.Intent;

import com.velnemex.base.enu.EnumListMore;
import com.velnemex.mine.activity.details.MineWechatQrcodeHelper;
import com.velnemex.mine.info.InfoMineTeam;
import com.velnemex.mine.info.InfoMineTeamCount;
import com.velnemex.mine.info.InfoMineTeamList;

import java.util.List;

@SuppressWarnings("ALL")
class MineTeamHelper {

    /**
     * A page with at least this many items is taken to mean more may follow; the scroll listeners
     * also use it to compute when to request the next page.
     */
    static final int PAGE_COUNT = 10;

    static String EXTRA_TIME = "extraTime";
    static String EXTRA_SEARCH = "extraSearch";
    static String EXTRA_GRADE = "extraGrade";

    private static int[] COLS = {
            0xFFFFD3EC,
            0xFF6692E1,
            0xFFC3C9CF,
            0xFFE5CF8C,
            0xFFF3A223,
    };

    /**
     * 获得根据等级得到背景颜色
     */
    static int getColors(String grade) {
        // Any parse failure keeps COLS[0]. For example, "7" gives 7 % 5 = 2, so COLS[2]. "-1"
        // gives -1, whose array index throws and is caught, so COLS[0]. A null or non-numeric
        // grade also ends in COLS[0].
        int color = COLS[0];
        try {
            int index = Integer.valueOf(grade) % COLS.length;
            color = COLS[index];
        } catch (Exception e) {
            // 等级无法解析时使用默认颜色
        }
        return color;
    }

    /**
     * 跳转新增人数统计
     */
    static void toCountActivity(Context context, int type) {
        Intent intent = new Intent(context, MineTeamCountActivity.class);
        // MineTeamListActivity reads this key back with a default of 1.
        intent.putExtra(EXTRA_TIME, type);
        context.startActivity(intent);
    }

    /**
     * 跳转二维码
     */
    static void toQrcodeActivity(Context context, String num) {
        MineWechatQrcodeHelper.toShowQrcode(context, num);
    }

    /**
     * 跳转我的团队
     */
    static void toTeamActivity(Context context, String user) {
        Intent intent = new Intent(context, MineTeamActivity.class);
        intent.putExtra(EXTRA_SEARCH, user);
        context.startActivity(intent);
    }

    /**
     * 跳转列表
     */
    static void toTeamListActivity(Context context, int type, InfoMineTeamCount grade) {
        Intent intent = new Intent(context, MineTeamListActivity.class);
        intent.putExtra(EXTRA_TIME, type);
        // The receiver reads this with getParcelableExtra, so the grade object travels as a
        // Parcelable.
        intent.putExtra(EXTRA_GRADE, grade);
        context.startActivity(intent);
    }

    /**
     * 跳转下级列表
     */
    static void toTeamJuniorActivity(Context context, ExtraMineTeamJunior junior) {
        Intent intent = new Intent(context, MineTeamJuniorActivity.class);
        // The key must match the one MineTeamJuniorActivity reads in onCreate.
        intent.putExtra("wannooData", junior);
        context.startActivity(intent);
    }

    /**
     * 跳转团队明细
     */
    static void toTeamDetailsActivity(Context context, InfoMineTeamList teamList) {
        Intent intent = new Intent(context, MineTeamDetailsActivity.class);
        // Only the user id is passed, not the whole row.
        intent.putExtra("wannooData", teamList.getUser_id());
        context.startActivity(intent);
    }

    /**
     * 设置加载更多模式
     */
    static void setMoreMode(AdapterMineTeam mAdapter, EnumListMore moreMode) {
        mAdapter.setMoreMode(moreMode);
    }

    /**
     * 填充数据
     */
    static void setData(AdapterMineTeam mAdapter, InfoMineTeam info, int page) {
        // info and its invite list are dereferenced without checks, so both must be non-null.
        List<InfoMineTeamList> datas = info.getInvite_list();
        if (1 == page) {
            mAdapter.setData(datas);
            int size = datas.size();
            EnumListMore listMore;
            // Page 1 footer states: 0 items gives OTHER, 7 items gives NONE, and 10 or more gives
            // LOADING.
            if (0 == size) {
                listMore = EnumListMore.OTHER;
            } else if (size < PAGE_COUNT) {
                listMore = EnumListMore.NONE;
            } else {
                listMore = EnumListMore.LOADING;
            }
            mAdapter.setMoreMode(listMore);
        } else {
            mAdapter.addData(datas);
            EnumListMore listMore;
            // Later pages never choose OTHER; an empty page ends paging with NONE.
            if (datas.size() < PAGE_COUNT) {
                listMore = EnumListMore.NONE;
            } else {
                listMore = EnumListMore.LOADING;
            }
            mAdapter.setMoreMode(listMore);
        }
    }

    /**
     * 根据时间获取名称
     */
    static String getTitleName(int type) {
        String name;
        // 2 and 3 get the day and month titles; any other value, including the default 1, gets the
        // member-count title.
        if (2 == type) {
            name = "本日新增";
        } else if (3 == type) {
            name = "本月新增";
        } else {
            name = "会员人数";
        }
        return name;
    }

}
