/*
 * When the map element on the detail screen is tapped, opens the activity's location in a web map
 * page through an ACTION_VIEW intent.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanrator.teacherstudio.model.ActionInfo;

class MapLocationClickListener implements View.OnClickListener {
    final ActionDetailActivity activity;
    final ActionInfo info;

    MapLocationClickListener(ActionDetailActivity activity, ActionInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when either coordinate is null.
        if (info.getActivity().getLat() != null && info.getActivity().getLng() != null) {
            // Failures while building or starting the intent, such as no app being able to open
            // the link, are caught and only printed.
            try {
                Uri uri = Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + info.getActivity().getLat() + "," + info.getActivity().getLng());
                Intent it = new Intent(
                        Intent.ACTION_VIEW, uri);
                activity.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
