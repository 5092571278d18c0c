/*
 * Click handler for the scan entry. A logged-in user opens the QR scan screen; otherwise the login
 * screen opens with REQUEST_REFRESH, and its result returns to the fragment under that code. This
 * handler does not open the scan screen after the login.
 */
package com.lanrator.teacherstudio.fragment;

import android.content.Intent;
import android.view.View;

import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.activities.Personal.ScanQRActivity;
import com.lanrator.teacherstudio.prefs.SessionStore;

class PersonalScanClickListener implements View.OnClickListener {
    final PersonalFragment fragment;

    PersonalScanClickListener(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }

    @Override
    public void onClick(View v) {
        if (SessionStore.isLogin(this.fragment.getActivity())) {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), ScanQRActivity.class));
        } else {
            this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), LoginActivity.class), PersonalFragment.REQUEST_REFRESH);
        }
    }
}
