/*
 * Receives the result of a follow or unfollow request for one row of StudioFollowAdapter. It
 * updates that row's follow flag and count in the adapter's list, then re-enables the button that
 * started the request.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Context;
import android.view.View;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.model.StudioList;
import com.lanrator.teacherstudio.request.ResultCallback;

class FollowRequestCallback extends ResultCallback {
    final StudioFollowAdapter adapter;
    final int position;
    final int followValue;
    final StudioList.StudiosEntity studioEntity;
    final View view;

    FollowRequestCallback(StudioFollowAdapter adapter, Context context, int position, int followValue, StudioList.StudiosEntity studioEntity, View view) {
        super(context);
        this.adapter = adapter;
        this.position = position;
        this.followValue = followValue;
        this.studioEntity = studioEntity;
        this.view = view;
    }

    @Override
    public void onString(String result) {
        super.onString(result);
        // The row is found by the position captured at bind time. The count is derived from the
        // entity's current value: 12 followers with followValue 1 becomes 13, and with 0 becomes
        // 11.
        adapter.studios.get(position).setIs_follow(followValue);
        if (followValue == 1) {
            int followNumber = studioEntity.getStudio().getFollow_number();
            adapter.studios.get(position).getStudio().setFollow_number(++followNumber);
        } else {
            int followNumber = studioEntity.getStudio().getFollow_number();
            adapter.studios.get(position).getStudio().setFollow_number(--followNumber);
        }
        view.setEnabled(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(com.lanrator.teacherstudio.model.Error error, int errorCode) {
        super.onFailure(error, errorCode);
        // Only errorCode -1 shows the network-error toast; other codes are left to the superclass.
        if (errorCode == -1) {
            ToastUtil.show(adapter.context, adapter.context.getString(R.string.net_error));
        }
        // The button is re-enabled on failure too, so it does not stay disabled after a failed
        // request.
        view.setEnabled(true);
    }
}
