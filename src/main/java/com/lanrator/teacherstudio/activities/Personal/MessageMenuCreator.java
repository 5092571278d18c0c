/*
 * Builds the swipe menu for each message row with a single delete item.
 * MessageMenuItemClickListener receives that item as index 0.
 */
package com.lanrator.teacherstudio.activities.Personal;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.DensityUtil;
import com.lanrator.teacherstudio.view.swipemenuview.SwipeMenu;
import com.lanrator.teacherstudio.view.swipemenuview.SwipeMenuCreator;
import com.lanrator.teacherstudio.view.swipemenuview.SwipeMenuItem;

class MessageMenuCreator implements SwipeMenuCreator {

    final MessageListActivity activity;

    MessageMenuCreator(MessageListActivity messagelistactivity) {
        activity = messagelistactivity;
    }


    @Override
    public void createMenu(SwipeMenu swipemenu) {
        SwipeMenuItem dele = new SwipeMenuItem(
                activity.getApplicationContext());
        dele.setBackground(R.color.delete_backgroud);
        // 60 dp is converted to pixels for this screen's density, so the button has the same
        // physical width on every device.
        dele.setWidth(DensityUtil.dip2px(activity, 60.0F));
        dele.setTitle(R.string.delete);
        dele.setTitleSize(16);
        dele.setTitleColor(activity.getResources().getColor(R.color.text_4));
        swipemenu.addMenuItem(dele);
    }
}
