/*
 * Click handler for the messages entry. A logged-in user goes to the message list; anyone else is
 * sent to the login screen with REQUEST_STUDIO_LOGIN, so the login result comes back to the
 * fragment under that request code.
 */
package com.lanrator.teacherstudio.fragment;

import android.content.Intent;
import android.view.View;

import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.activities.Personal.MessageListActivity;
import com.lanrator.teacherstudio.prefs.SessionStore;

class PersonalMessageClickListener implements View.OnClickListener {
    final PersonalFragment fragment;

    PersonalMessageClickListener(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }

    @Override
    public void onClick(View v) {
        if (SessionStore.isLogin(this.fragment.getActivity())) {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), MessageListActivity.class));
        } else {
            this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), LoginActivity.class), PersonalFragment.REQUEST_STUDIO_LOGIN);
        }
    }
}
