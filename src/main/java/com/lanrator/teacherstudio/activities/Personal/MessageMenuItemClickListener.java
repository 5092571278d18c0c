package com.lanrator.teacherstudio.activities.Personal;

import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.view.swipemenuview.SwipeMenu;
import com.lanrator.teacherstudio.view.swipemenuview.SwipeMenuListView;

/**
 * Handles taps in a message row's swipe menu. Index 0, the only item MessageMenuCreator adds,
 * deletes the message.
 */
class MessageMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    final MessageListActivity activity;

    MessageMenuItemClickListener(MessageListActivity messagelistactivity) {
        activity = messagelistactivity;
    }


    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                LogUtil.e("onMenuItemClick+position:" + position);
                // The database row is removed first, using the same position as the adapter, and
                // then the item leaves the list. Any other index does nothing.
                activity.deleteMessage(activity.database, position);
                activity.messageAdapter.removeItem(position);
                break;
        }
        return false;
    }
}
