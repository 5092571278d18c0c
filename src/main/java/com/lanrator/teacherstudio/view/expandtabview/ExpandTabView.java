/*
 * Row of toggle tabs, each tied to an option view in its own container, with one PopupWindow that
 * drops below an anchor view to show the current tab's container. setup builds the containers and
 * toggles; ToggleClickListener sets currentToggle and currentIndex and then calls togglePopup,
 * which opens, closes or switches the popup. Switching tabs closes the popup first and reopens it
 * from onDismiss with the new content. Option views that implement PopupCallback are told when
 * they are shown and hidden.
 */
package com.lanrator.teacherstudio.view.expandtabview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.DensityUtil;

import java.util.ArrayList;

/**
 * 伸展开菜单
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
    /**
     * Null until the first tab click; togglePopup relies on ToggleClickListener having set it.
     */
    ToggleButton currentToggle;// 当前选中的按钮

    private Context context;
    private PopupWindow popupWindow;
    int currentIndex;
    private int screenWidth;
    private int screenHeight;
    /**
     * Popup anchor set through setView; it must be set before any tab is opened.
     */
    private View anchorView;
    OnButtonClickListener listener;

    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<RelativeLayout> containers = new ArrayList<RelativeLayout>();
    private ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
    private final int defaultIndex = 0;

    public ExpandTabView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setView(View view) {
        this.anchorView = view;
    }

    public void setTabTitle(String title, int position) {
        if (position < toggleButtons.size()) {
            toggleButtons.get(position).setText(title);
        }
    }

    public String getTabTitle(int position) {
        if (position < toggleButtons.size() && toggleButtons.get(position).getText() != null) {
            return toggleButtons.get(position).getText().toString();
        }
        return "";
    }

    /**
     * titles must have at least as many entries as views. Each call appends containers and toggles
     * to those from earlier calls.
     */
    public void setup(ArrayList<String> titles, ArrayList<View> views) {
        if (context != null) {
            LayoutInflater lif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.titles = titles;
            for (int i = 0; i < views.size(); i++) {
                RelativeLayout r = new RelativeLayout(context);
                // Each container is 70 percent of the screen height, e.g. 1344 pixels on a
                // 1920-pixel screen.
                int height = (int) (screenHeight * 0.7);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
                r.addView(views.get(i), rl);
                containers.add(r);
                r.setTag(defaultIndex);
                ToggleButton bt = (ToggleButton) lif.inflate(R.layout.toggle_button, this, false);
                addView(bt);
                TextView line = new TextView(context);
                line.setBackgroundResource(R.drawable.pic_xian);
                // Divider lines go only between tabs, so three views give two dividers.
                if (i < views.size() - 1) {
                    addView(line, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1));
                }
                toggleButtons.add(bt);

                // The tag is the tab's index, which ToggleClickListener reads back as
                // currentIndex.
                bt.setTag(i);
                bt.setText(this.titles.get(i));
                r.setOnClickListener(new DismissClickListener(this));
                r.setBackgroundColor(context.getResources().getColor(R.color.popwindow_selection_background));
                bt.setOnClickListener(new ToggleClickListener(this));
            }
        }
    }

    final void togglePopup() {
        if (popupWindow == null) {
            // The popup is created once, holding the current tab's container, with its height
            // fixed at that point; later opens swap the content view.
            popupWindow = new PopupWindow(containers.get(currentIndex), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay(); // 为获取屏幕高度

            int maxWindowHeight = display.getHeight() - DensityUtil.dip2px(context, 170.0F);
            popupWindow.setHeight(maxWindowHeight);
        }

        // Checked while showing means another tab was picked while the popup was open. The old
        // tab's view is told first; the popup closes with this as dismiss listener, and onDismiss
        // reopens it with the new tab's content.
        if (currentToggle.isChecked()) {
            if (!popupWindow.isShowing()) {
                // A checked toggle with the popup hidden opens the current tab's content.
                showContent(currentIndex);
            } else {
                hideContent();
                popupWindow.setOnDismissListener(this);
                popupWindow.dismiss();
            }
        } else {
            // An unchecked toggle means the open tab was tapped again, so the popup closes and its
            // option view is told.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                hideContent();
            }
        }
    }

    private void showContent(int position) {
        // The current tab's option view gets PopupCallback.onShow before the popup shows.
        // hideContent sends onDismiss to the shown one when the popup closes.
        View v = containers.get(currentIndex).getChildAt(0);
        if (v instanceof PopupCallback) {
            ((PopupCallback) v).onShow();
        }
        // Content is replaced only when it differs, which happens when the popup reopens for
        // another tab.
        if (popupWindow.getContentView() != containers.get(position)) {
            popupWindow.setContentView(containers.get(position));
        }
        popupWindow.showAsDropDown(anchorView, 0, 0);
    }

    public boolean dismissPopup() {
        boolean result = false;
        // Returns true only if a shown popup was closed; false when none was created or it was
        // already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            result = true;
            popupWindow.dismiss();
            hideContent();
            if (currentToggle != null) {
                // Unchecking lets the next tap on the same tab open the popup again.
                currentToggle.setChecked(false);
            }
        }
        return result;
    }

    private void hideContent() {
        // The content view is always one of the containers from setup, with the option view as its
        // only child.
        View v = ((RelativeLayout) popupWindow.getContentView()).getChildAt(0);
        if (v instanceof PopupCallback) {
            ((PopupCallback) v).onDismiss();
        }
    }

    private void init(Context context) {
        this.context = context;
        // The context must be an Activity; any other context fails this cast.
        screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();

        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void onDismiss() {
        // Registered only while switching tabs; clearing it afterwards keeps later ordinary
        // dismissals from reopening the popup.
        showContent(currentIndex);
        popupWindow.setOnDismissListener(null);
    }

    public void setOnButtonClickListener(OnButtonClickListener l) {
        listener = l;
    }

    public interface OnButtonClickListener {
        /**
         * Called by ToggleClickListener only when the clicked tab ends up checked.
         */
        public void onTabSelected(int tabIndex);
    }
}
