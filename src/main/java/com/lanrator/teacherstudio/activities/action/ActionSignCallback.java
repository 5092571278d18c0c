/*
 * Handles the result of the sign-up toggle request and keeps the activity's orderStatus, count
 * label, status label and dialog in step with it. On success it flips orderStatus between 0 and 1,
 * moves the count label by one and shows a toast. On failure it shows the error message, then,
 * when the error carries data, picks one non-cancelable dialog from the server's status and order
 * fields. Each dialog's listener gets this callback as owner; on confirm it dismisses
 * activity.dialog and sets the label text, colour, enabled state and orderStatus. The dialog must
 * therefore be stored in that field, as each branch does right after show().
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ResultCallback;

class ActionSignCallback extends ResultCallback {
    final ActionDetailActivity activity;

    ActionSignCallback(ActionDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override public void onString(String result) {
        super.onString(result);

        // orderStatus 0 takes the first branch; any other value, 2 included, takes the else branch
        // and is reset to 0.
        if (activity.orderStatus == 0) {
            activity.orderStatus = 1;

            // The count label must hold a plain integer or parseInt throws; for example "12" with
            // orderStatus 0 becomes "13", and orderStatus becomes 1.
            int num = Integer.parseInt(activity.signUpCountText.getText().toString());
            activity.signUpCountText
                    .setText(String.valueOf(num + 1));

            Toast.makeText(activity, R.string.sign_up_success, Toast.LENGTH_SHORT).show();

        } else {
            activity.orderStatus = 0;

            // The same parse in reverse: "13" becomes "12".
            int num = Integer.parseInt(activity.signUpCountText.getText().toString());
            activity.signUpCountText
                    .setText(String.valueOf(num - 1));

            Toast.makeText(activity, R.string.quit_success, Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void onFailure(Error error, int errorResId) {
        super.onFailure(error, errorResId);
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
        // A failure without data (no network, for example) only puts the label back as it was.
        if (error.getData() == null) {
            activity.signUpStatusText.setText(activity.orderStatus == 0 ? R.string.no_sign_up : R.string.sign_up_ed);
            return;
        }

        // Checks run in order and the first match wins, so a status of "1", "2" or "3" beats any
        // order_status value. When nothing matches, no dialog is built and activity.dialog keeps
        // its old value.
        if (activity.orderStatus == 0) {
            // The status value is compared as a string.
            if (error.getData().getStatus().equals("1")) {// 活动报名已截止
                activity.dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.action_time_up_canot_sign)
                        .positiveText(R.string.ensure).callback(new NoSignUpTimeUpListener(this)).cancelable(false).show();
            } else if (error.getData().getStatus().equals("2")) {// 活动进行中
                activity.dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.action_ing_cannot_sign)
                        .positiveText(R.string.ensure).callback(new NoSignUpIngListener(this)).cancelable(false).show();
            } else if (error.getData().getStatus().equals("3")) {// 活动已结束
                activity.dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.action_over_cannot_sign)
                        .positiveText(R.string.ensure)
                        .callback(new NoSignUpOverListener(this)).cancelable(false).show();
            } else if (error.getData().getOrder_status() == 1) {// 已报名
                activity.dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.action_already_sign_up)
                        .positiveText(R.string.ensure)
                        .callback(new AlreadySignUpListener(this)).cancelable(false).show();
            } else if (error.getData().getOrder_status() == 2) {// 已签到
                activity.dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.action_already_sign).positiveText(R.string.ensure)
                        .callback(new AlreadySignListener(this)).cancelable(false).show();
            } else if (Integer.parseInt(error.getData().getOrder_number()) >= activity.maxOrderNumber) {// 人数已满
                activity.dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.action_full).positiveText(R.string.ensure)
                        .callback(new FullListener(this)).cancelable(false).show();
            }
        } else if (activity.orderStatus == 1) {
            // Here the three status values lead to listeners that keep orderStatus at 1 but
            // disable the sign-up layout and change the status icon.
            if (error.getData().getStatus().equals("1")) {// 退出失败，报名活动时间已过
                activity.dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.action_time_up_cannot_quit)
                        .positiveText(R.string.ensure)
                        .callback(new SignUpTimeUpQuitListener(this)).cancelable(false).show();
            } else if (error.getData().getStatus().equals("2")) {// 退出失败，活动进行中
                activity.dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.action_ing_cannot_quit)
                        .positiveText(R.string.ensure)
                        .callback(new SignUpIngQuitListener(this)).cancelable(false).show();
            } else if (error.getData().getStatus().equals("3")) {// 退出失败，活动已结束
                activity.dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.action_over_cannot_quit)
                        .positiveText(R.string.ensure)
                        .callback(new SignUpOverQuitListener(this)).cancelable(false).show();
            } else if (error.getData().getOrder_status() == 0) {// 退出失败，尚未报名
                activity.dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.action_already_quit).positiveText(R.string.ensure)
                        .callback(new QuitDoneListener(this)).cancelable(false).show();
            } else if (error.getData().getOrder_status() == 1) {// 已报名
                activity.dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.action_already_sign_up)
                        .positiveText(R.string.ensure)
                        .callback(new SignUpEdListener(this)).cancelable(false).show();
            } else if (error.getData().getOrder_status() == 2) {// 退出失败，已签到
                activity.dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.action_already_sign).positiveText(R.string.ensure)
                        .callback(new SignInEdListener(this)).cancelable(false).show();
            }
        }
    }


}
