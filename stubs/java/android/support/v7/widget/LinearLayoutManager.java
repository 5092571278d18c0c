// Stand-in for android.support.v7.widget.LinearLayoutManager (Android support library v7 recyclerview, not
// served by any registry). Written from this project's callers: it lines the RecyclerView's items up in one
// column (VERTICAL) or one row (HORIZONTAL); RecyclerView does the stacking along this axis.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;

    /** Items run from the start in adapter order; every caller passes reverseLayout false. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here; the library reverses item order when it is true.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }
}
