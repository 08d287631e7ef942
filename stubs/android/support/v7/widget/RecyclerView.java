// Stand-in for the Android support library RecyclerView: creates and binds a view holder for every
// item of its Adapter (reusing holders of the same view type when the data changes), lets its
// LayoutManager measure and place them as a list or grid with the ItemDecorations' offsets, and
// scrolls over them, telling its OnScrollListeners.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;

    Adapter mAdapter;
    LayoutManager mLayout;
    /** One holder per adapter position, in child order. */
    final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    private boolean mRebuilding;
    private boolean mRebuildAgain;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mLastFirst = NO_POSITION;
    private int mLastLast = NO_POSITION;
    /** As in the real one, adapter changes are bound at the next layout, not inside notify. */
    private boolean mPendingRebuild;
    private final Runnable mPendingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPendingRebuild) {
                mPendingRebuild = false;
                rebuild();
            }
        }
    };
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            scheduleRebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            scheduleRebuild();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            scheduleRebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            scheduleRebuild();
        }
    };

    private void scheduleRebuild() {
        if (!mPendingRebuild) {
            mPendingRebuild = true;
            post(mPendingRunnable);
        }
        requestLayout();
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        removeHolders();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout
                        + " is already attached to a RecyclerView: " + layout.mRecyclerView);
            }
            layout.mRecyclerView = this;
        }
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /** Every item is measured at each layout anyway. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Item changes show at once, so the animator is not used. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public int getScrollState() {
        return mScrollState;
    }

    private void removeHolders() {
        for (ViewHolder h : mHolders) {
            h.mOwnerRecyclerView = null;
            h.mPosition = NO_POSITION;
        }
        mHolders.clear();
        removeAllViews();
    }

    /** Makes a holder for every adapter position, reusing the old holders of the same view type. */
    void rebuild() {
        if (mRebuilding) {
            mRebuildAgain = true;
            return;
        }
        if (mAdapter == null || mLayout == null) {
            removeHolders();
            return;
        }
        mRebuilding = true;
        try {
            do {
                mRebuildAgain = false;
                SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();
                for (ViewHolder h : mHolders) {
                    if (pool.get(h.mItemViewType) == null) {
                        pool.put(h.mItemViewType, new ArrayList<ViewHolder>());
                    }
                    pool.get(h.mItemViewType).add(h);
                }
                int count = mAdapter.getItemCount();
                ArrayList<ViewHolder> holders = new ArrayList<>(count);
                for (int p = 0; p < count; p++) {
                    int type = mAdapter.getItemViewType(p);
                    ArrayList<ViewHolder> free = pool.get(type);
                    ViewHolder h = free != null && !free.isEmpty() ? free.remove(0) : mAdapter.createViewHolder(this, type);
                    h.mOwnerRecyclerView = this;
                    holders.add(h);
                    bind(h, p, Collections.emptyList());
                }
                for (ViewHolder h : mHolders) {
                    if (!holders.contains(h)) {
                        removeView(h.itemView);
                        h.mOwnerRecyclerView = null;
                    }
                }
                mHolders.clear();
                mHolders.addAll(holders);
                for (int i = 0; i < holders.size(); i++) {
                    View v = holders.get(i).itemView;
                    if (v.getParent() == this && indexOfChild(v) != i) {
                        removeView(v);
                    }
                    if (v.getParent() != this) {
                        addView(v, i);
                    }
                }
            } while (mRebuildAgain);
        } finally {
            mRebuilding = false;
        }
        mState.mItemCount = mHolders.size();
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private void bind(ViewHolder h, int position, List<Object> payloads) {
        h.mPosition = position;
        ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
        if (!(lp instanceof LayoutParams)) {
            h.itemView.setLayoutParams(lp == null ? mLayout.generateDefaultLayoutParams() : generateLayoutParams(lp));
        }
        mAdapter.onBindViewHolder(h, position, payloads);
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    /** Sums the offsets that the ItemDecorations ask for around the item view. */
    void getItemDecorInsets(View child, Rect out) {
        Rect tmp = new Rect();
        out.set(0, 0, 0, 0);
        for (ItemDecoration d : mDecorations) {
            tmp.set(0, 0, 0, 0);
            d.getItemOffsets(tmp, child, this, mState);
            out.left += tmp.left;
            out.top += tmp.top;
            out.right += tmp.right;
            out.bottom += tmp.bottom;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        mPendingRunnable.run();
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        mLayout.measureItems(widthSpec, heightSpec);
        setMeasuredDimension(
                resolveSize(Math.max(mLayout.mContentWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(mLayout.mContentHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            return;
        }
        if (mLayout.mBounds.length != mHolders.size()) {
            mLayout.measureItems(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        for (int i = 0; i < mHolders.size(); i++) {
            Rect bounds = mLayout.mBounds[i];
            mHolders.get(i).itemView.layout(getPaddingLeft() + bounds.left, getPaddingTop() + bounds.top,
                    getPaddingLeft() + bounds.right, getPaddingTop() + bounds.bottom);
        }
        scrollByInternal(0, 0);
        mLayout.onLayoutDone();
        int first = mLayout.findVisible(true, false);
        int last = mLayout.findVisible(false, false);
        if (first != mLastFirst || last != mLastLast) {
            mLastFirst = first;
            mLastLast = last;
            dispatchOnScrolled(0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : mDecorations) {
            d.onDraw(c, this, mState);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration d : mDecorations) {
            d.onDrawOver(c, this, mState);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mLayout == null ? 0 : mLayout.mContentHeight;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mLayout == null ? 0 : mLayout.mContentWidth;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLayout != null && mLayout.canScrollVertically() && super.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mLayout != null && mLayout.canScrollHorizontally() && super.canScrollHorizontally(direction);
    }

    @Override
    public void scrollTo(int x, int y) {
        scrollBy(x - getScrollX(), y - getScrollY());
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout != null) {
            scrollByInternal(mLayout.canScrollHorizontally() ? x : 0, mLayout.canScrollVertically() ? y : 0);
        }
    }

    /** Scrolls within the content, keeping the scroll position in range. */
    private void scrollByInternal(int dx, int dy) {
        int maxX = Math.max(0, computeHorizontalScrollRange() - computeHorizontalScrollExtent());
        int maxY = Math.max(0, computeVerticalScrollRange() - computeVerticalScrollExtent());
        int x = Math.max(0, Math.min(maxX, getScrollX() + dx));
        int y = Math.max(0, Math.min(maxY, getScrollY() + dy));
        int sx = getScrollX();
        int sy = getScrollY();
        if (x != sx || y != sy) {
            super.scrollTo(x, y);
            if (dx != 0 || dy != 0) {
                dispatchOnScrolled(x - sx, y - sy);
            }
        }
    }

    public void scrollToPosition(int position) {
        if (mLayout != null) {
            mLayout.scrollToPosition(position);
        }
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout != null) {
            mLayout.smoothScrollToPosition(this, mState, position);
        }
    }

    void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
                l.onScrollStateChanged(this, state);
            }
        }
    }

    void dispatchOnScrolled(int dx, int dy) {
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
            l.onScrolled(this, dx, dy);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mLayout != null ? mLayout.generateDefaultLayoutParams()
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((ViewGroup.LayoutParams) source);
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        RecyclerView mOwnerRecyclerView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mOwnerRecyclerView == null ? NO_POSITION : mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        @Deprecated
        public final int getPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        @Override
        public String toString() {
            return "ViewHolder{" + Integer.toHexString(hashCode()) + " position=" + mPosition + "}";
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created. "
                        + "Ensure that you are not passing 'true' to the attachToRoot parameter of LayoutInflater.inflate");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        private List<AdapterDataObserver> observers() {
            return new ArrayList<>(mObservers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observers()) {
                o.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : observers()) {
                o.onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) {
                o.onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            for (AdapterDataObserver o : observers()) {
                o.onItemRangeRemoved(position, 1);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
    }

    /**
     * Measures and places the item views: in rows of spanCount() cells along orientation(),
     * each item taking spanSize(position) cells. The base class is a one-column vertical list.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        Rect[] mBounds = new Rect[0];
        int mContentWidth;
        int mContentHeight;
        private int mPendingPosition = NO_POSITION;

        public abstract LayoutParams generateDefaultLayoutParams();

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        /** The list always measures to its items. */
        public void setAutoMeasureEnabled(boolean enabled) {
        }

        public void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }

        /** Scrolls as little as needed to show the item (at the next layout if none was done yet). */
        public void scrollToPosition(int position) {
            mPendingPosition = position;
            if (mRecyclerView != null && mRecyclerView.isLaidOut() && mBounds.length == mRecyclerView.mHolders.size()) {
                applyPendingScroll();
            } else {
                requestLayout();
            }
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            recyclerView.setScrollState(SCROLL_STATE_SETTLING);
            scrollToPosition(position);
            recyclerView.setScrollState(SCROLL_STATE_IDLE);
        }

        void applyPendingScroll() {
            int position = mPendingPosition;
            mPendingPosition = NO_POSITION;
            if (position < 0 || position >= mBounds.length) {
                return;
            }
            boolean vertical = orientation() == VERTICAL;
            RecyclerView rv = mRecyclerView;
            int scroll = vertical ? rv.getScrollY() : rv.getScrollX();
            int extent = vertical ? rv.computeVerticalScrollExtent() : rv.computeHorizontalScrollExtent();
            Rect b = mBounds[position];
            int start = vertical ? b.top : b.left;
            int end = vertical ? b.bottom : b.right;
            int target = scroll;
            if (start < scroll) {
                target = start;
            } else if (end > scroll + extent) {
                target = end - extent;
            }
            rv.scrollByInternal(vertical ? 0 : target - scroll, vertical ? target - scroll : 0);
        }

        int orientation() {
            return VERTICAL;
        }

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }

        /** First or last item position inside the viewport (partly or completely), or NO_POSITION. */
        int findVisible(boolean first, boolean completely) {
            if (mRecyclerView == null || mBounds.length != mRecyclerView.mHolders.size()) {
                return NO_POSITION;
            }
            boolean vertical = orientation() == VERTICAL;
            RecyclerView rv = mRecyclerView;
            int from = vertical ? rv.getScrollY() : rv.getScrollX();
            int to = from + (vertical ? rv.computeVerticalScrollExtent() : rv.computeHorizontalScrollExtent());
            int found = NO_POSITION;
            for (int p = 0; p < mBounds.length; p++) {
                int start = vertical ? mBounds[p].top : mBounds[p].left;
                int end = vertical ? mBounds[p].bottom : mBounds[p].right;
                boolean in = completely ? start >= from && end <= to : end > from && start < to;
                if (in) {
                    found = p;
                    if (first) {
                        break;
                    }
                }
            }
            return found;
        }

        /** Measures every item view and works out its place in content coordinates. */
        void measureItems(int widthSpec, int heightSpec) {
            RecyclerView rv = mRecyclerView;
            boolean vertical = orientation() == VERTICAL;
            int crossSpec = vertical ? widthSpec : heightSpec;
            int mainSpec = vertical ? heightSpec : widthSpec;
            int crossPad = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
            int mainPad = vertical ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
            int crossMode = MeasureSpec.getMode(crossSpec);
            int cross = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad);
            int mainAvail = MeasureSpec.getMode(mainSpec) == MeasureSpec.UNSPECIFIED ? -1
                    : Math.max(0, MeasureSpec.getSize(mainSpec) - mainPad);
            int spans = Math.max(1, spanCount());
            int cellMode = crossMode == MeasureSpec.UNSPECIFIED ? crossMode : spans > 1 ? MeasureSpec.EXACTLY : crossMode;
            int n = rv.mHolders.size();
            Rect[] bounds = new Rect[n];
            Rect insets = new Rect();
            int main = 0;
            int rowSize = 0;
            int span = 0;
            int maxCross = 0;
            for (int p = 0; p < n; p++) {
                View child = rv.mHolders.get(p).itemView;
                int size = Math.max(1, Math.min(spanSize(p), spans));
                if (span + size > spans) {
                    main += rowSize;
                    rowSize = 0;
                    span = 0;
                }
                rv.getItemDecorInsets(child, insets);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = insets.left + lp.leftMargin;
                int top = insets.top + lp.topMargin;
                int crossUsed = vertical ? left + insets.right + lp.rightMargin : top + insets.bottom + lp.bottomMargin;
                int mainUsed = vertical ? top + insets.bottom + lp.bottomMargin : left + insets.right + lp.rightMargin;
                int cellStart = cross * span / spans;
                int cellEnd = crossMode == MeasureSpec.UNSPECIFIED ? 0 : cross * (span + size) / spans;
                int childCross = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellEnd - cellStart, cellMode),
                        crossUsed, vertical ? lp.width : lp.height);
                int lpMain = vertical ? lp.height : lp.width;
                int childMain = lpMain >= 0 ? MeasureSpec.makeMeasureSpec(lpMain, MeasureSpec.EXACTLY)
                        : lpMain == LayoutParams.MATCH_PARENT && mainAvail >= 0
                        ? MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - mainUsed), MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(vertical ? childCross : childMain, vertical ? childMain : childCross);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int crossPos = cellStart + (vertical ? left : top);
                int mainPos = main + (vertical ? top : left);
                bounds[p] = vertical ? new Rect(crossPos, mainPos, crossPos + w, mainPos + h)
                        : new Rect(mainPos, crossPos, mainPos + w, crossPos + h);
                rowSize = Math.max(rowSize, (vertical ? h : w) + mainUsed);
                maxCross = Math.max(maxCross, cellStart + (vertical ? w : h) + crossUsed);
                span += size;
            }
            main += rowSize;
            if (spans > 1 && crossMode != MeasureSpec.UNSPECIFIED) {
                maxCross = Math.max(maxCross, cross);
            }
            mBounds = bounds;
            mContentWidth = vertical ? maxCross : main;
            mContentHeight = vertical ? main : maxCross;
        }

        void onLayoutDone() {
            if (mPendingPosition != NO_POSITION) {
                applyPendingScroll();
            }
        }
    }
}
