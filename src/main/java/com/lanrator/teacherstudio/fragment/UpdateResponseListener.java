/*
 * Reacts to the result of an update check from the Umeng update library. Status 0 shows the
 * library's update dialog. Statuses 1, 2 and 3 each show a short toast with the no_update, no_wifi
 * or connection_fail text, and any other status does nothing.
 */
package com.lanrator.teacherstudio.fragment;

import android.widget.Toast;

import com.lanrator.teacherstudio.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {
    final PersonalFragment fragment;

    UpdateResponseListener(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Each case returns at once, so at most one dialog or toast appears per call.
        switch (updateStatus) {
            case 0:
                UmengUpdateAgent.showUpdateDialog(this.fragment.getActivity(), updateInfo);
                return;
            case 1:
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.no_update), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.no_wifi), Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.connection_fail), Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
