/*
 * Keeps the add-message commit button in step with the message input. After every change it
 * enables the button in one colour when the input has text that does not trim to empty, and
 * disables it in another colour otherwise. Only onTextChanged does any work.
 */
package com.lanrator.teacherstudio.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.StringUtils;

class AddMessageTextWatcher implements TextWatcher {
    final AddMessageActivity activity;

    AddMessageTextWatcher(AddMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length test short-circuits the trim for an empty field, and input that trims to ""
        // falls to the disabled branch.
        if (activity.messageInput.getText().length() > 0 && !StringUtils.trim(activity.messageInput.getText().toString()).equals("")) {
            activity.commitView.setTextColor(activity.getResources().getColor(R.color.text_6));
            activity.commitView.setEnabled(true);
        } else {
            activity.commitView.setEnabled(false);
            activity.commitView.setTextColor(activity.getResources().getColor(R.color.text_2));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
