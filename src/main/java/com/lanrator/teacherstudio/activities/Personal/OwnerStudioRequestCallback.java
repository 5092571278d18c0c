/*
 * Result handler for one owner-studio request; it remembers the page it asked for and routes the
 * parsed response or the failure by that page.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.content.Context;

import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.StudioList;
import com.lanrator.teacherstudio.request.ResultCallback;

class OwnerStudioRequestCallback extends ResultCallback {
    final OwnerStudioActivity activity;
    final int requestPage;
    OwnerStudioRequestCallback(OwnerStudioActivity activity, Context context, int page){
        super(context);
        this.activity = activity;
        this.requestPage = page;
    }
    @Override
    public void onString(String s) {
        super.onString(s);
        StudioList studioList = StudioList.getStudioList(s);
        // Pages 2 and up are appends; the first-page marker -1 and page 1 both count as a fresh
        // load, so requestPage 3 goes to appendStudios and -1 to onStudiosLoaded.
        if (requestPage >= 2){
            activity.appendStudios(studioList);
        } else{
            activity.onStudiosLoaded(studioList);
        }
    }

    @Override
    public void onFailure(Error error, int statusCode) {
        super.onFailure(error, statusCode);
        // Failures are split by the same rule, though both activity methods end in the same error
        // handling.
        if (requestPage >= 2) {
            activity.onStudioRequestError(error, statusCode);
        } else{
            activity.onRequestFailed(error, statusCode);
        }
    }


}
