/*
 * Close button handler that finishes OwnerAttentionActivity without passing anything back to the
 * caller.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.view.View;

class OwnerAttentionCloseListener implements View.OnClickListener {

    final OwnerAttentionActivity activity;

    OwnerAttentionCloseListener(OwnerAttentionActivity ownerattentionactivity) {
        activity = ownerattentionactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
