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
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    Adapter mAdapter;
    LayoutManager mLayout;
    /** One holder per adapter position, in child order. */
    final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private OnScrollListener mScrollListener;
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private final State mState = new State();
    private boolean mHasFixedSize;
    private boolean mRebuilding;
    private boolean mRebuildAgain;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mLastFirst = NO_POSITION;
    private int mLastLast = NO_POSITION;
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (positionStart + itemCount > mHolders.size() || mRebuilding) {
                rebuild();
                return;
            }
            List<Object> payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
            for (int p = positionStart; p < positionStart + itemCount; p++) {
                bind(mHolders.get(p), p, payloads);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        removeHolders();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        setAdapter(adapter);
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

    public void setHasFixedSize(boolean hasFixedSize) {
        mHasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return mHasFixedSize;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        requestLayout();
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mDecorations.remove(decor);
        requestLayout();
        invalidate();
    }

    public int getItemDecorationCount() {
        return mDecorations.size();
    }

    public ItemDecoration getItemDecorationAt(int index) {
        return mDecorations.get(index);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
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
                        mAdapter.onViewRecycled(h);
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
        if (mAdapter.hasStableIds()) {
            h.mItemId = mAdapter.getItemId(position);
        }
        ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
        if (!(lp instanceof LayoutParams)) {
            h.itemView.setLayoutParams(lp == null ? mLayout.generateDefaultLayoutParams() : generateLayoutParams(lp));
        }
        mAdapter.onBindViewHolder(h, position, payloads);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        ViewHolder h = getChildViewHolder(child);
        if (h != null && mAdapter != null) {
            mAdapter.onViewAttachedToWindow(h);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        for (ViewHolder h : mHolders) {
            if (h.itemView == child && mAdapter != null) {
                mAdapter.onViewDetachedFromWindow(h);
            }
        }
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : mHolders) {
            if (h.itemView == child) {
                return h;
            }
        }
        return null;
    }

    public ViewHolder findContainingViewHolder(View view) {
        while (view != null && view.getParent() != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == null ? null : getChildViewHolder(view);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h != null ? h.getAdapterPosition() : NO_POSITION;
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h != null ? h.getLayoutPosition() : NO_POSITION;
    }

    @Deprecated
    public int getChildPosition(View child) {
        return getChildAdapterPosition(child);
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            float tx = c.getTranslationX() - getScrollX();
            float ty = c.getTranslationY() - getScrollY();
            if (x >= c.getLeft() + tx && x <= c.getRight() + tx && y >= c.getTop() + ty && y <= c.getBottom() + ty) {
                return c;
            }
        }
        return null;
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

    public void smoothScrollBy(int dx, int dy) {
        setScrollState(SCROLL_STATE_SETTLING);
        scrollBy(dx, dy);
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void stopScroll() {
        setScrollState(SCROLL_STATE_IDLE);
    }

    void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChanged(this, state);
            }
            for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
                l.onScrollStateChanged(this, state);
            }
        }
    }

    void dispatchOnScrolled(int dx, int dy) {
        if (mScrollListener != null) {
            mScrollListener.onScrolled(this, dx, dy);
        }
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

        public boolean isPreLayout() {
            return false;
        }

        public boolean willRunPredictiveAnimations() {
            return false;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        long mItemId = NO_ID;
        boolean mRecyclable = true;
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

        public final int getOldPosition() {
            return NO_POSITION;
        }

        public final long getItemId() {
            return mItemId;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final void setIsRecyclable(boolean recyclable) {
            mRecyclable = recyclable;
        }

        public final boolean isRecyclable() {
            return mRecyclable;
        }

        @Override
        public String toString() {
            return "ViewHolder{" + Integer.toHexString(hashCode()) + " position=" + mPosition + " id=" + mItemId + "}";
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();
        private boolean mHasStableIds;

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

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public void setHasStableIds(boolean hasStableIds) {
            if (!mObservers.isEmpty()) {
                throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            }
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void onViewRecycled(VH holder) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final boolean hasObservers() {
            return !mObservers.isEmpty();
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
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) {
                o.onItemRangeRemoved(positionStart, itemCount);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : observers()) {
                o.onItemRangeMoved(fromPosition, toPosition, 1);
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

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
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
        private long mAddDuration = 120;
        private long mRemoveDuration = 120;
        private long mMoveDuration = 250;
        private long mChangeDuration = 250;

        public long getAddDuration() {
            return mAddDuration;
        }

        public void setAddDuration(long addDuration) {
            mAddDuration = addDuration;
        }

        public long getRemoveDuration() {
            return mRemoveDuration;
        }

        public void setRemoveDuration(long removeDuration) {
            mRemoveDuration = removeDuration;
        }

        public long getMoveDuration() {
            return mMoveDuration;
        }

        public void setMoveDuration(long moveDuration) {
            mMoveDuration = moveDuration;
        }

        public long getChangeDuration() {
            return mChangeDuration;
        }

        public void setChangeDuration(long changeDuration) {
            mChangeDuration = changeDuration;
        }

        public boolean isRunning() {
            return false;
        }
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
        private int mPendingOffset;
        private boolean mAutoMeasure = true;

        public abstract LayoutParams generateDefaultLayoutParams();

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public void setAutoMeasureEnabled(boolean enabled) {
            mAutoMeasure = enabled;
        }

        public boolean isAutoMeasureEnabled() {
            return mAutoMeasure;
        }

        public int getItemCount() {
            return mRecyclerView != null && mRecyclerView.mAdapter != null ? mRecyclerView.mAdapter.getItemCount() : 0;
        }

        public int getChildCount() {
            return mRecyclerView != null ? mRecyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return mRecyclerView != null ? mRecyclerView.getChildAt(index) : null;
        }

        public View findViewByPosition(int position) {
            ViewHolder h = mRecyclerView != null ? mRecyclerView.findViewHolderForAdapterPosition(position) : null;
            return h != null ? h.itemView : null;
        }

        public int getPosition(View view) {
            return mRecyclerView.getChildLayoutPosition(view);
        }

        public int getWidth() {
            return mRecyclerView != null ? mRecyclerView.getWidth() : 0;
        }

        public int getHeight() {
            return mRecyclerView != null ? mRecyclerView.getHeight() : 0;
        }

        public void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }

        public boolean isAttachedToWindow() {
            return mRecyclerView != null && mRecyclerView.isAttachedToWindow();
        }

        /** Scrolls as little as needed to show the item (at the next layout if none was done yet). */
        public void scrollToPosition(int position) {
            scrollTo(position, Integer.MIN_VALUE);
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            recyclerView.setScrollState(SCROLL_STATE_SETTLING);
            scrollToPosition(position);
            recyclerView.setScrollState(SCROLL_STATE_IDLE);
        }

        /** offset MIN_VALUE: just bring the item into view; else put its start offset px from the top. */
        void scrollTo(int position, int offset) {
            mPendingPosition = position;
            mPendingOffset = offset;
            if (mRecyclerView != null && mRecyclerView.getHeight() > 0 && mBounds.length == mRecyclerView.mHolders.size()) {
                applyPendingScroll();
            } else {
                requestLayout();
            }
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
            if (mPendingOffset != Integer.MIN_VALUE) {
                target = start - mPendingOffset;
            } else if (start < scroll) {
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
