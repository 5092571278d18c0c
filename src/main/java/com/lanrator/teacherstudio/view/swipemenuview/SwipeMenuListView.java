/*
 * Intercepts touches in dispatchTouchEvent to turn horizontal drags on rows into menu swipes. A
 * down event records the start point and the touched row; if a menu is open and the touch is not
 * on that menu, the menu closes and the gesture is consumed. A move past the touch slop that is
 * more horizontal than vertical starts a swipe, cancels the list's own handling and shifts the
 * row. The up event snaps the row open or closed. openRow holds the one fully open row, closeMenu
 * clears it, and SwipeMenuAdapter reads menuCreator.
 */
package com.lanrator.teacherstudio.view.swipemenuview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide left under a horizontal swipe to show the row's menu (built by the
 * SwipeMenuCreator). A tap on a menu button reports the row position and button index; a touch
 * anywhere else closes the open menu.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returning false closes the menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Must be set before the list creates rows, since SwipeMenuAdapter calls it for each new row
     * without a null check.
     */
    SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    /**
     * touchRow is the row under the current gesture's down event; openRow is the row left fully
     * open, or null.
     */
    private SwipeMenuLayout touchRow, openRow;
    private float downX, downY;
    /**
     * The row's offset at the down event, so a drag on an open menu continues from there rather
     * than from 0.
     */
    private int downOffset;
    /**
     * swiping marks a gesture taken over as a swipe; swallowing marks a gesture consumed because
     * its down event closed an open menu.
     */
    private boolean swiping, swallowing;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped, so the list itself only sees SwipeMenuLayout rows.
        super.setAdapter(new SwipeMenuAdapter(this, adapter));
    }

    void onMenuClick(SwipeMenuLayout row, int index) {
        if (menuItemClickListener == null
                || !menuItemClickListener.onMenuItemClick(row.position, row.menu, index)) {
            closeMenu(row);
        }
    }

    void closeMenu(SwipeMenuLayout row) {
        row.setOffset(0);
        // openRow is cleared only when the closed row is the open one, so closing any other row,
        // as in a rebind, leaves it alone.
        if (openRow == row) {
            openRow = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                // getChildAt takes an index among the visible children, hence the first visible
                // position is subtracted.
                touchRow = position == INVALID_POSITION ? null
                        : (SwipeMenuLayout) getChildAt(position - getFirstVisiblePosition());
                // With a menu open, only a touch on that menu goes through; any other closes it.
                swallowing = openRow != null
                        && (touchRow != openRow || downX < openRow.getWidth() - openRow.offset);
                if (swallowing) {
                    closeMenu(openRow);
                    return true;
                }
                downOffset = touchRow == null ? 0 : touchRow.offset;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dx means the finger moved left, which pushes the row's offset towards
                // open.
                float dx = downX - ev.getX();
                if (!swiping && !swallowing && touchRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // The list and the touched view stop tracking this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // A row open at 300 px and dragged 100 px right gives dx = -100 and an offset
                    // of 200.
                    touchRow.setOffset(downOffset + (int) dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Opens fully past half the menu width, otherwise springs back.
                    if (touchRow.offset * 2 > touchRow.menuView.getWidth()) {
                        // With a 300 px menu, a release at 151 px opens it to 300; at 150 the
                        // doubled offset only equals the width, so the row closes.
                        touchRow.setOffset(touchRow.menuView.getWidth());
                        openRow = touchRow;
                    } else {
                        closeMenu(touchRow);
                    }
                    return true;
                }
                break;
        }
        // While swallowing, every later event of the gesture is consumed too, so the list sees no
        // tap or scroll from it.
        return swallowing || super.dispatchTouchEvent(ev);
    }
}
