// Stand-in for the Android support library TabLayout: a horizontal strip of tabs (child 0 is the
// LinearLayout strip; each tab is a TabView LinearLayout holding its icon and its TextView
// mTextView). Clicking a tab selects it; listeners hear selected / unselected / reselected.
// setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page in step
// both ways.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    public static final int GRAVITY_FILL = 0;
    public static final int GRAVITY_CENTER = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final LinearLayout mStrip;
    private Tab mSelectedTab;
    private int mMode = MODE_FIXED;
    private int mGravity = GRAVITY_FILL;
    private ColorStateList mTabTextColors;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private ViewPager.OnPageChangeListener mPageListener;
    private OnTabSelectedListener mPagerTabListener;
    private DataSetObserver mPagerObserver;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mStrip, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyModeAndGravity();
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        if (tab.mParent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mStrip.addView(tab.mView, tabLayoutParams());
        tab.mView.update();
        if (setSelected) {
            tab.select();
        }
    }

    public void removeAllTabs() {
        mStrip.removeAllViews();
        for (Tab tab : mTabs) {
            tab.mPosition = Tab.INVALID_POSITION;
        }
        mTabs.clear();
        mSelectedTab = null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.getPosition() : -1;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    void selectTab(Tab tab) {
        Tab current = mSelectedTab;
        ArrayList<OnTabSelectedListener> listeners = new ArrayList<>(mListeners);
        if (current == tab) {
            for (OnTabSelectedListener l : listeners) {
                l.onTabReselected(tab);
            }
            return;
        }
        mSelectedTab = tab;
        for (Tab t : mTabs) {
            t.mView.setSelected(t == tab);
        }
        if (current != null) {
            for (OnTabSelectedListener l : listeners) {
                l.onTabUnselected(current);
            }
        }
        for (OnTabSelectedListener l : listeners) {
            l.onTabSelected(tab);
        }
    }

    public void setTabMode(int mode) {
        mMode = mode;
        applyModeAndGravity();
    }

    public void setTabGravity(int gravity) {
        mGravity = gravity;
        applyModeAndGravity();
    }

    /** Fixed tabs share the width (fill) or sit centred; scrollable tabs take their own width. */
    private void applyModeAndGravity() {
        setFillViewport(mMode == MODE_FIXED);
        mStrip.setGravity(mMode == MODE_FIXED && mGravity == GRAVITY_CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            mStrip.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        boolean fill = mMode == MODE_FIXED && mGravity == GRAVITY_FILL;
        return new LinearLayout.LayoutParams(fill ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, fill ? 1 : 0);
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        mTabTextColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor});
        for (Tab tab : mTabs) {
            tab.mView.update();
        }
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            mListeners.remove(mPagerTabListener);
            if (mPagerAdapter != null) {
                mPagerAdapter.unregisterDataSetObserver(mPagerObserver);
            }
        }
        mViewPager = viewPager;
        mPagerAdapter = null;
        if (viewPager == null) {
            return;
        }
        mPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (getSelectedTabPosition() != position && position < getTabCount()) {
                    selectTab(getTabAt(position));
                }
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
        mPagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        addOnTabSelectedListener(mPagerTabListener);
        mPagerAdapter = viewPager.getAdapter();
        if (mPagerAdapter != null) {
            mPagerObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromPagerAdapter();
                }
            };
            mPagerAdapter.registerDataSetObserver(mPagerObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (mPagerAdapter == null) {
            return;
        }
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            addTab(newTab().setText(mPagerAdapter.getPageTitle(i)), false);
        }
        int current = mViewPager.getCurrentItem();
        if (current < getTabCount()) {
            selectTab(getTabAt(current));
        }
    }

    public static final class Tab {
        public static final int INVALID_POSITION = -1;
        final TabLayout mParent;
        final TabView mView;
        CharSequence mText;
        int mIconRes;
        int mPosition = INVALID_POSITION;

        Tab(TabLayout parent) {
            mParent = parent;
            mView = parent.new TabView(parent.getContext(), this);
        }

        public Tab setText(CharSequence text) {
            mText = text;
            mView.update();
            return this;
        }

        public Tab setIcon(int resId) {
            mIconRes = resId;
            mView.update();
            return this;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            mParent.selectTab(this);
        }
    }

    /** One tab: its icon above its text. */
    class TabView extends LinearLayout {
        private final Tab mTab;
        private final ImageView mIconView;
        private final TextView mTextView;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, 0, pad, 0);
            mIconView = new ImageView(context);
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setMaxLines(2);
            addView(mIconView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    mTab.select();
                }
            });
        }

        void update() {
            mTextView.setText(mTab.mText);
            mTextView.setVisibility(mTab.mText != null ? VISIBLE : GONE);
            if (mTab.mIconRes != 0) {
                mIconView.setImageResource(mTab.mIconRes);
            }
            mIconView.setVisibility(mTab.mIconRes != 0 ? VISIBLE : GONE);
            if (mTabTextColors != null) {
                mTextView.setTextColor(mTabTextColors);
            }
        }
    }
}
