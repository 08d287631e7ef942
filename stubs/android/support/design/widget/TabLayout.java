// Stand-in for the Android support library TabLayout: a horizontal strip of tabs (child 0 is the
// LinearLayout strip; each tab is a TabView LinearLayout holding its icon and its TextView
// mTextView, or its custom view). Clicking a tab selects it; listeners hear selected / unselected
// / reselected. setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and
// page in step both ways.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
    private final SlidingTabStrip mStrip;
    private Tab mSelectedTab;
    private OnTabSelectedListener mSetListener;
    private int mMode = MODE_FIXED;
    private int mGravity = GRAVITY_FILL;
    private ColorStateList mTabTextColors;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private ViewPager.OnPageChangeListener mPageListener;
    private OnTabSelectedListener mPagerTabListener;
    private DataSetObserver mPagerObserver;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mStrip = new SlidingTabStrip(context);
        super.addView(mStrip, 0, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyModeAndGravity();
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.mParent = this;
        tab.mView = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, int position) {
        addTab(tab, position, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        addTab(tab, mTabs.size(), setSelected);
    }

    public void addTab(Tab tab, int position, boolean setSelected) {
        if (tab.mParent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        mTabs.add(position, tab);
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).mPosition = i;
        }
        mStrip.addView(tab.mView, position, tabLayoutParams());
        tab.mView.update();
        if (setSelected) {
            tab.select();
        }
    }

    public void removeTabAt(int position) {
        Tab removed = mTabs.remove(position);
        mStrip.removeView(removed.mView);
        removed.mPosition = -1;
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).mPosition = i;
        }
        if (removed == mSelectedTab) {
            selectTab(mTabs.isEmpty() ? null : mTabs.get(Math.max(0, position - 1)));
        }
    }

    public void removeTab(Tab tab) {
        removeTabAt(tab.getPosition());
    }

    public void removeAllTabs() {
        mStrip.removeAllViews();
        for (Tab tab : mTabs) {
            tab.mPosition = -1;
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

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.remove(listener);
    }

    public void clearOnTabSelectedListeners() {
        mListeners.clear();
    }

    @Deprecated
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (mSetListener != null) {
            mListeners.remove(mSetListener);
        }
        mSetListener = listener;
        if (listener != null) {
            addOnTabSelectedListener(listener);
        }
    }

    void selectTab(Tab tab) {
        Tab current = mSelectedTab;
        ArrayList<OnTabSelectedListener> listeners = new ArrayList<>(mListeners);
        if (current == tab) {
            if (current != null) {
                for (OnTabSelectedListener l : listeners) {
                    l.onTabReselected(tab);
                }
            }
            return;
        }
        mSelectedTab = tab;
        for (Tab t : mTabs) {
            t.mView.setSelected(t == tab);
        }
        mStrip.invalidate();
        if (current != null) {
            for (OnTabSelectedListener l : listeners) {
                l.onTabUnselected(current);
            }
        }
        if (tab != null) {
            for (OnTabSelectedListener l : listeners) {
                l.onTabSelected(tab);
            }
        }
    }

    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        View tabView = mStrip.getChildAt(position);
        if (tabView != null) {
            smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
        }
    }

    public void setTabMode(int mode) {
        mMode = mode;
        applyModeAndGravity();
    }

    public int getTabMode() {
        return mMode;
    }

    public void setTabGravity(int gravity) {
        mGravity = gravity;
        applyModeAndGravity();
    }

    public int getTabGravity() {
        return mGravity;
    }

    private void applyModeAndGravity() {
        setFillViewport(mMode == MODE_FIXED);
        mStrip.setGravity(mMode == MODE_FIXED && mGravity == GRAVITY_CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            mStrip.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        boolean fill = mMode == MODE_FIXED && mGravity == GRAVITY_FILL;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                fill ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = fill ? 1 : 0;
        return lp;
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        setTabTextColors(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor}));
    }

    public void setTabTextColors(ColorStateList textColor) {
        mTabTextColors = textColor;
        for (Tab tab : mTabs) {
            tab.mView.update();
        }
    }

    public ColorStateList getTabTextColors() {
        return mTabTextColors;
    }

    public void setSelectedTabIndicatorColor(int color) {
        mStrip.mIndicatorPaint.setColor(color);
        mStrip.invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        mStrip.mIndicatorHeight = height;
        mStrip.invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager, true);
    }

    public void setupWithViewPager(final ViewPager viewPager, boolean autoRefresh) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        if (mPagerTabListener != null) {
            removeOnTabSelectedListener(mPagerTabListener);
            mPagerTabListener = null;
        }
        if (mPagerAdapter != null && mPagerObserver != null) {
            mPagerAdapter.unregisterDataSetObserver(mPagerObserver);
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
        if (mPagerAdapter != null && autoRefresh) {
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
        TabLayout mParent;
        TabView mView;
        private CharSequence mText;
        private CharSequence mContentDesc;
        private Drawable mIcon;
        private View mCustomView;
        private Object mTag;
        int mPosition = INVALID_POSITION;

        Tab() {
        }

        public Tab setText(CharSequence text) {
            mText = text;
            mView.update();
            return this;
        }

        public Tab setText(int resId) {
            return setText(mParent.getResources().getText(resId));
        }

        public CharSequence getText() {
            return mText;
        }

        public Tab setIcon(Drawable icon) {
            mIcon = icon;
            mView.update();
            return this;
        }

        public Tab setIcon(int resId) {
            return setIcon(mParent.getContext().getDrawable(resId));
        }

        public Drawable getIcon() {
            return mIcon;
        }

        public Tab setCustomView(View view) {
            mCustomView = view;
            mView.update();
            return this;
        }

        public Tab setCustomView(int layoutResId) {
            return setCustomView(android.view.LayoutInflater.from(mParent.getContext())
                    .inflate(layoutResId, mView, false));
        }

        public View getCustomView() {
            return mCustomView;
        }

        public Tab setTag(Object tag) {
            mTag = tag;
            return this;
        }

        public Object getTag() {
            return mTag;
        }

        public Tab setContentDescription(CharSequence contentDesc) {
            mContentDesc = contentDesc;
            mView.setContentDescription(contentDesc);
            return this;
        }

        public CharSequence getContentDescription() {
            return mContentDesc;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            mParent.selectTab(this);
        }

        public boolean isSelected() {
            return mParent.getSelectedTabPosition() == mPosition;
        }
    }

    /** One tab: its icon and text, or its custom view. */
    class TabView extends LinearLayout {
        private final Tab mTab;
        private final ImageView mIconView;
        private final TextView mTextView;
        private View mCustomView;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            setClickable(true);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, 0, pad, 0);
            mIconView = new ImageView(context);
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setMaxLines(2);
            addView(mIconView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public boolean performClick() {
            boolean handled = super.performClick();
            mTab.select();
            return handled;
        }

        void update() {
            View custom = mTab.getCustomView();
            if (custom != mCustomView) {
                if (mCustomView != null) {
                    removeView(mCustomView);
                }
                mCustomView = custom;
                if (custom != null) {
                    ViewParent parent = custom.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(custom);
                    }
                    addView(custom);
                }
            }
            boolean plain = custom == null;
            mTextView.setText(mTab.getText());
            mTextView.setVisibility(plain && mTab.getText() != null ? VISIBLE : GONE);
            mIconView.setImageDrawable(mTab.getIcon());
            mIconView.setVisibility(plain && mTab.getIcon() != null ? VISIBLE : GONE);
            if (mTabTextColors != null) {
                mTextView.setTextColor(mTabTextColors);
            }
        }
    }

    /** The row holding the tab views; draws the selected tab's indicator line. */
    private class SlidingTabStrip extends LinearLayout {
        final Paint mIndicatorPaint = new Paint();
        int mIndicatorHeight;

        SlidingTabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            mIndicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            View selected = mSelectedTab != null ? mSelectedTab.mView : null;
            if (selected != null && selected.getWidth() > 0) {
                canvas.drawRect(selected.getLeft(), getHeight() - mIndicatorHeight, selected.getRight(), getHeight(),
                        mIndicatorPaint);
            }
        }
    }
}
