// Stand-in for android.support.v7.widget.RecyclerView (Android support library v7 recyclerview, not served
// by any registry). Written from this project's callers: it binds a view holder for every adapter item,
// stacks the items along the layout manager's axis, scrolls them by drag and fling, and reports scrolls to
// its OnScrollListeners.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    static final int SCROLL_STATE_IDLE = 0;
    static final int SCROLL_STATE_DRAGGING = 1;
    static final int SCROLL_STATE_SETTLING = 2;

    Adapter adapter;
    LayoutManager layout;
    final Recycler recycler = new Recycler();
    final State state = new State();
    final List<OnScrollListener> scrollListeners = new ArrayList<>();
    /** The holders shown, one per adapter position, in order; their item views are the children. */
    final List<ViewHolder> shown = new ArrayList<>();

    private boolean binding, bindAgain;
    /** Scroll distance from the start of the content, and the content length, along the axis. */
    private int offset, contentLength;
    private int scrollState = SCROLL_STATE_IDLE;
    private final int touchSlop, minFling, maxFling;
    private float lastX, lastY, downX, downY;
    private VelocityTracker velocity;
    private final OverScroller scroller;
    private final Flinger flinger = new Flinger();

    private class Flinger implements Runnable {
        int last;

        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int now = vertical() ? scroller.getCurrY() : scroller.getCurrX();
                int wanted = now - last;
                last = now;
                if (scrollInternal(wanted) == wanted && !scroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            scroller.forceFinished(true);
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.views.remove(this);
        this.adapter = adapter;
        if (adapter != null) adapter.views.add(this);
        for (ViewHolder h : shown) {
            h.position = NO_POSITION;
            removeView(h.itemView);
        }
        shown.clear();
        recycler.pool.clear(); // holders of another adapter are not reused
        recycler.holders.clear();
        offset = 0;
        bindAll();
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) this.layout.rv = null;
        this.layout = layout;
        if (layout != null) layout.rv = this;
        offset = 0;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = recycler.holders.get(child);
        return h == null ? NO_POSITION : h.position;
    }

    /** Rebinds every position after the adapter reported a change (notifyDataSetChanged). */
    void bindAll() {
        if (binding) {
            bindAgain = true; // a bind asked for another change: run once more when this pass ends
            return;
        }
        binding = true;
        try {
            do {
                bindAgain = false;
                int count = adapter == null ? 0 : adapter.getItemCount();
                while (shown.size() > count) {
                    ViewHolder h = shown.remove(shown.size() - 1);
                    removeView(h.itemView);
                    h.position = NO_POSITION;
                    recycler.pool.add(h);
                }
                // Every item is bound and kept as a child, not only those on screen as in the
                // library, so each item costs a view.
                for (int i = 0; i < count; i++) {
                    ViewHolder h;
                    if (i < shown.size()) {
                        h = shown.get(i);
                    } else {
                        h = recycler.obtain();
                        shown.add(h);
                        addView(h.itemView);
                    }
                    recycler.bind(h, i);
                }
            } while (bindAgain);
        } finally {
            binding = false;
        }
        requestLayout();
        invalidate();
    }

    boolean vertical() {
        return layout == null || layout.canScrollVertically();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        layout.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    /** Measures one item: the cross axis within this view's size, the scroll axis unbounded. */
    private void measureItem(View child, int widthSpec, int heightSpec) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(
                getChildMeasureSpec(vertical() ? widthSpec : free,
                        getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                getChildMeasureSpec(vertical() ? free : heightSpec,
                        getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
    }

    /** Sizes this view to hold all items, within the given specs. */
    void measureToContent(int widthSpec, int heightSpec) {
        int along = 0, across = 0;
        for (ViewHolder h : shown) {
            View child = h.itemView;
            if (child.getVisibility() == GONE) continue;
            measureItem(child, widthSpec, heightSpec);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int hgt = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            along += vertical() ? hgt : w;
            across = Math.max(across, vertical() ? w : hgt);
        }
        int w = (vertical() ? across : along) + getPaddingLeft() + getPaddingRight();
        int hgt = (vertical() ? along : across) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(hgt, getSuggestedMinimumHeight()), heightSpec));
    }

    void setMeasuredSize(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Items are stacked in one line here whatever the layout manager; in the library,
        // LayoutManager.onLayoutChildren places them.
        if (layout == null) return;
        boolean v = vertical();
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        int length = 0;
        for (ViewHolder h : shown) {
            View child = h.itemView;
            if (child.getVisibility() == GONE) continue;
            measureItem(child, widthSpec, heightSpec);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            length += v ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        contentLength = length;
        offset = Math.max(0, Math.min(offset, maxOffset()));
        int pos = (v ? getPaddingTop() : getPaddingLeft()) - offset;
        for (ViewHolder h : shown) {
            View child = h.itemView;
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth(), hgt = child.getMeasuredHeight();
            if (v) {
                int top = pos + lp.topMargin, left = getPaddingLeft() + lp.leftMargin;
                child.layout(left, top, left + w, top + hgt);
                pos = top + hgt + lp.bottomMargin;
            } else {
                int left = pos + lp.leftMargin, top = getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + w, top + hgt);
                pos = left + w + lp.rightMargin;
            }
        }
    }

    private int viewport() {
        return vertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int maxOffset() {
        return Math.max(0, contentLength - viewport());
    }

    /** Moves the items by up to delta pixels along the axis; returns the distance moved. */
    int scrollInternal(int delta) {
        if (layout == null) return 0;
        int next = Math.max(0, Math.min(offset + delta, maxOffset()));
        int moved = next - offset;
        if (moved == 0) return 0;
        offset = next;
        boolean v = vertical();
        for (int i = 0; i < getChildCount(); i++) {
            if (v) getChildAt(i).offsetTopAndBottom(-moved);
            else getChildAt(i).offsetLeftAndRight(-moved);
        }
        awakenScrollBars();
        invalidate();
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) {
            l.onScrolled(this, v ? 0 : moved, v ? moved : 0);
        }
        return moved;
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollInternal(vertical() ? y : x);
    }

    void setScrollState(int newState) {
        if (newState == scrollState) return;
        scrollState = newState;
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) {
            l.onScrollStateChanged(this, newState);
        }
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return vertical() ? offset : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return vertical() ? contentLength : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return vertical() ? viewport() : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return vertical() ? 0 : offset;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return vertical() ? super.computeHorizontalScrollRange() : contentLength;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return vertical() ? super.computeHorizontalScrollExtent() : viewport();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        track(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                if (scrollState == SCROLL_STATE_SETTLING) {
                    scroller.forceFinished(true);
                    removeCallbacks(flinger);
                    startDrag(); // a touch stops the fling and holds the list
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && pastSlop(e)) startDrag();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch(false);
                break;
        }
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (layout == null) return false;
        track(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && pastSlop(e)) startDrag();
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    scrollInternal(vertical() ? Math.round(lastY - e.getY()) : Math.round(lastX - e.getX()));
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                endTouch(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                endTouch(false);
                break;
        }
        return true;
    }

    private void track(MotionEvent e) {
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(e);
    }

    private boolean pastSlop(MotionEvent e) {
        float d = vertical() ? e.getY() - downY : e.getX() - downX;
        return Math.abs(d) > touchSlop && (vertical() ? canScrollVertically((int) -d) : canScrollHorizontally((int) -d));
    }

    private void startDrag() {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private void endTouch(boolean mayFling) {
        int speed = 0;
        if (velocity != null && mayFling && scrollState == SCROLL_STATE_DRAGGING) {
            velocity.computeCurrentVelocity(1000, maxFling);
            speed = (int) -(vertical() ? velocity.getYVelocity() : velocity.getXVelocity());
        }
        if (velocity != null) {
            velocity.recycle();
            velocity = null;
        }
        if (Math.abs(speed) >= minFling) {
            setScrollState(SCROLL_STATE_SETTLING);
            scroller.fling(0, 0, vertical() ? 0 : speed, vertical() ? speed : 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            removeCallbacks(flinger);
            flinger.last = 0;
            postOnAnimation(flinger);
        } else if (scrollState != SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scroller.forceFinished(true);
        removeCallbacks(flinger);
        setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** Supplies the item views: creates, binds and keeps holders for reuse. */
    public final class Recycler {
        final List<ViewHolder> pool = new ArrayList<>();
        final Map<View, ViewHolder> holders = new IdentityHashMap<>();

        ViewHolder obtain() {
            if (!pool.isEmpty()) return pool.remove(pool.size() - 1);
            // viewType is always 0 here; the library passes getItemViewType(position), which this
            // Adapter lacks.
            ViewHolder h = adapter.onCreateViewHolder(RecyclerView.this, 0);
            holders.put(h.itemView, h);
            ViewGroup.LayoutParams p = h.itemView.getLayoutParams();
            if (!(p instanceof LayoutParams)) {
                h.itemView.setLayoutParams(p == null ? generateDefaultLayoutParams() : generateLayoutParams(p));
            }
            return h;
        }

        @SuppressWarnings("unchecked")
        void bind(ViewHolder h, int position) {
            h.position = position;
            adapter.onBindViewHolder(h, position);
        }

        /** The view bound to the position: the shown one, or a new one to hand back with recycleView. */
        public View getViewForPosition(int position) {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (position < 0 || position >= count) {
                throw new IndexOutOfBoundsException("Invalid item position " + position + ", item count " + count);
            }
            if (position < shown.size()) return shown.get(position).itemView;
            ViewHolder h = obtain();
            bind(h, position);
            return h.itemView;
        }

        /** Takes back a view that is not shown so a later position can reuse it. */
        public void recycleView(View view) {
            for (ViewHolder h : shown) {
                if (h.itemView == view) return; // still shown: stays where it is
            }
            ViewHolder h = holders.get(view);
            if (h != null && !pool.contains(h)) {
                h.position = NO_POSITION;
                pool.add(h);
            }
        }
    }

    /**
     * Holds nothing here; the library's State carries the item count and layout progress.
     */
    public static class State {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            // Rebinds at once; the library only marks items changed and rebinds them in the next
            // layout pass.
            for (RecyclerView rv : new ArrayList<>(views)) rv.bindAll();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /** The adapter position this holder is bound to, or NO_POSITION once it is no longer shown. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView rv;

        public boolean canScrollVertically() {
            return false;
        }

        public int getChildCount() {
            return rv == null ? 0 : rv.getChildCount();
        }

        public View getChildAt(int index) {
            return rv == null ? null : rv.getChildAt(index);
        }

        public int getItemCount() {
            return rv == null || rv.adapter == null ? 0 : rv.adapter.getItemCount();
        }

        public int getPaddingLeft() {
            return rv == null ? 0 : rv.getPaddingLeft();
        }

        public int getPaddingRight() {
            return rv == null ? 0 : rv.getPaddingRight();
        }

        public int getPaddingTop() {
            return rv == null ? 0 : rv.getPaddingTop();
        }

        public int getPaddingBottom() {
            return rv == null ? 0 : rv.getPaddingBottom();
        }

        int getWidth() {
            return rv == null ? 0 : rv.getWidth();
        }

        int getHeight() {
            return rv == null ? 0 : rv.getHeight();
        }

        public void setMeasuredDimension(int width, int height) {
            rv.setMeasuredSize(width, height);
        }

        /** Sizes the RecyclerView; by default it wraps its items within the specs. */
        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            rv.measureToContent(widthSpec, heightSpec);
        }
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
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
