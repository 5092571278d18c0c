// Stand-in for android.support.v7.widget.OrientationHelper (Android support library v7 recyclerview, not
// served by any registry). Written from this project's callers: it measures a layout manager's children
// along one axis, in the RecyclerView's own coordinates, margins included.
package android.support.v7.widget;

import android.view.View;
import android.view.ViewGroup;

public class OrientationHelper {

    private final RecyclerView.LayoutManager layout;
    private final boolean vertical;

    private OrientationHelper(RecyclerView.LayoutManager layout, boolean vertical) {
        this.layout = layout;
        this.vertical = vertical;
    }

    public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layout) {
        return new OrientationHelper(layout, true);
    }

    public static OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layout) {
        return new OrientationHelper(layout, false);
    }

    /** Where the visible area starts: after the leading padding. */
    public int getStartAfterPadding() {
        return vertical ? layout.getPaddingTop() : layout.getPaddingLeft();
    }

    /** Where the visible area ends: before the trailing padding. */
    public int getEndAfterPadding() {
        return vertical ? layout.getHeight() - layout.getPaddingBottom() : layout.getWidth() - layout.getPaddingRight();
    }

    public int getDecoratedStart(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Margins only, unlike the library, which also adds item decoration insets.
        return vertical ? view.getTop() - lp.topMargin : view.getLeft() - lp.leftMargin;
    }

    public int getDecoratedEnd(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return vertical ? view.getBottom() + lp.bottomMargin : view.getRight() + lp.rightMargin;
    }
}
