/*
 * Handles the reply to posting a comment. On success it builds a local entry from the server's
 * comment id, the session user's profile, the text captured at send time and the current time,
 * then shows it at the top of the list without reloading. On failure it shows a toast. Both paths
 * dismiss the progress dialog, but only success closes the write popup.
 */
package com.lanrator.teacherstudio.activities;

import android.content.Context;
import android.widget.PopupWindow;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.CommentAdapter;
import com.lanrator.teacherstudio.bitmap.DateFormatUtil;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.model.CommentList;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.request.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class CommentSubmitCallback extends ResultCallback {
    final CommentsActivity activity;
    final String content;
    final PopupWindow popupWindow;

    CommentSubmitCallback(CommentsActivity activity, Context context, String content, PopupWindow popupWindow) {
        super(context);
        this.activity = activity;
        this.content = content;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onString(String response) {
        super.onString(response);
        activity.dialog.dismiss();
        CommentList.CommentsEntity entity = CommentList.CommentsEntity.getCommentsEntity(response);
        // Only the comment id comes from the reply; every other field is filled from local state.
        CommentList.CommentsEntity commentsEntity = new CommentList.CommentsEntity();
        commentsEntity.setComment_id(entity.getComment_id());
        CommentList.CommentsEntity.UserEntity userEntity = new CommentList.CommentsEntity.UserEntity();
        // The author fields come from the stored session user, so the new entry shows the current
        // user without another request.
        userEntity.setHead(SessionStore.getUser(activity).getUser().getHead());
        userEntity.setUser_id(SessionStore.getUser(activity).getUser().getUser_id());
        userEntity.setName(SessionStore.getUser(activity).getUser().getName());
        commentsEntity.setUser(userEntity);
        commentsEntity.setContent(content);
        // The creation time is the device clock when the reply arrives, formatted as
        // year-month-day hours:minutes:seconds.
        commentsEntity.setCreate_time(DateFormatUtil.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
        if (activity.adapter != null) {
            activity.adapter.prependItem(commentsEntity);
        } else {
            List<CommentList.CommentsEntity> comments = new ArrayList<>();
            comments.add(commentsEntity);
            activity.adapter = new CommentAdapter(activity, comments);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.loadView.showContent();
            activity.loadView.finishLoading();
        }
        // On failure this is not reached, so the popup stays open with the typed text.
        popupWindow.dismiss();
    }

    @Override
    public void onFailure(Error error, int statusCode) {
        super.onFailure(error, statusCode);
        // A status of -1 means a network error; any other code shows the submit-failure text.
        if (statusCode == -1) {
            ToastUtil.show(activity, activity.getString(R.string.net_error));
        } else {
            ToastUtil.show(activity, activity.getString(R.string.submit_failure));
        }
        activity.dialog.dismiss();
    }
}
