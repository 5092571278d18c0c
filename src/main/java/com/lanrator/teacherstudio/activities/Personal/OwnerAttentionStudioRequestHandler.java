/*
 * Handles one page of followed studios. Replies for page 2 and up go to appendStudios, and page 1
 * goes to onStudiosLoaded.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.content.Context;

import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.StudioList;
import com.lanrator.teacherstudio.request.ResultCallback;

class OwnerAttentionStudioRequestHandler extends ResultCallback {

    final OwnerAttentionActivity activity;
    final int requestPage;

    OwnerAttentionStudioRequestHandler(OwnerAttentionActivity ownerattentionactivity,
            Context context, int page) {
        super(context);
        activity = ownerattentionactivity;
        requestPage = page;
    }

    public void onString(String s) {
        super.onString(s);
        StudioList studioList = StudioList.getStudioList(s);
        if (requestPage >= 2) {
            activity.appendStudios(studioList);
        } else {
            activity.onStudiosLoaded(studioList);
        }
    }

    public void onFailure(Error error, int statusCode) {
        super.onFailure(error, statusCode);
        if (requestPage >= 2) {
            // The argument 0 selects the studio list in handleListError; the action handler passes
            // 1 for the activity list.
            activity.handleListError(error, statusCode, 0);
        } else {
            // A page 1 failure goes to onStudioRequestError instead of the shared list handler.
            activity.onStudioRequestError(error, statusCode);
        }
    }
}
