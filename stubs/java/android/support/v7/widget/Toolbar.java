// Stand-in for android.support.v7.widget.Toolbar (Android support library v7 appcompat, not served by any
// registry). Written from this project's callers: a bar holding a navigation button at the start, a title
// after it, and the child views its layout declares (placed by their layout_gravity, start and centred
// vertically when they give none).
package android.support.v7.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * A FrameLayout that adds a navigation button at child index 0 the first time it is needed and a
 * title view when a non-empty title is first set; onLayout then moves left-aligned children right,
 * past the button. The library's Toolbar extends ViewGroup instead.
 */
public class Toolbar extends FrameLayout {

    private ImageButton navButton;
    private TextView titleView;
    private CharSequence title;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library's Toolbar, attributes such as a title or navigation icon set in attrs are
     * not read here. Only FrameLayout's own attributes apply.
     */
    public Toolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView == null && !TextUtils.isEmpty(title)) {
            titleView = new TextView(getContext());
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setPadding(dp(16), 0, dp(16), 0);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.START | Gravity.CENTER_VERTICAL));
        }
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setNavigationIcon(int resId) {
        navButton().setImageResource(resId);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        navButton().setOnClickListener(listener);
    }

    private ImageButton navButton() {
        if (navButton == null) {
            navButton = new ImageButton(getContext());
            navButton.setBackground(null);
            navButton.setMinimumWidth(dp(56));
            navButton.setScaleType(android.widget.ImageView.ScaleType.CENTER);
            addView(navButton, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.START | Gravity.CENTER_VERTICAL));
        }
        return navButton;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams lp = super.generateLayoutParams(attrs);
        if (lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY) lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        return lp;
    }

    /** Views at the start follow the navigation button instead of lying under it. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (navButton == null || navButton.getVisibility() == GONE) return;
        int shift = navButton.getRight() - getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int g = ((LayoutParams) child.getLayoutParams()).gravity;
            g = Gravity.getAbsoluteGravity(g == LayoutParams.UNSPECIFIED_GRAVITY ? Gravity.START : g, getLayoutDirection());
            if (child != navButton && (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                child.offsetLeftAndRight(shift);
            }
        }
    }
}
