/*
 * Sends the result of a comment-list request back to CommentsActivity. It picks the first-page or
 * next-page handler by the activity's current page number, both for a parsed list and for a
 * failure.
 */
package com.lanrator.teacherstudio.activities;

import android.content.Context;

import com.lanrator.teacherstudio.model.CommentList;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

class CommentListCallback extends ResultCallback {
    final CommentsActivity activity;


    CommentListCallback(CommentsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onString(String response) {
        super.onString(response);
        CommentList commentList = CommentList.getCommentList(response);
        // The page is read when the reply arrives, not when the request was sent. Page 2 and above
        // counts as loading more, and anything lower counts as a first load or refresh. For
        // example, after onRefresh sets the page to 1, the reply goes to onFirstLoaded.
        if (activity.page >= 2) {
            activity.onMoreLoaded(commentList);
        } else {
            activity.onFirstLoaded(commentList);
        }
    }

    @Override
    public void onFailure(Error error, int statusCode) {
        super.onFailure(error, statusCode);
        if (activity.page >= 2) {
            activity.onLoadError(error, statusCode);
        } else {
            activity.onRefreshError(error, statusCode);
        }
    }
}
