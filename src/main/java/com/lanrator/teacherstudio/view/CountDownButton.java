/*
 * Button that, once started, counts down 60 seconds in one-second ticks, showing the seconds left
 * and refusing clicks on each tick, then restores the resend text, clickable state, color and
 * background when it finishes. startCountDown switches the color and background to the counting
 * look; stopCountDown runs the finish step at once and cancels the timer.
 */
package com.lanrator.teacherstudio.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.lanrator.teacherstudio.R;

/**
 * Description: 倒计时的button
 */
public class CountDownButton extends Button {

    // 倒计时类
    private ButtonCountDownTimer countDownTimer;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置时间
        countDownTimer = new ButtonCountDownTimer(60 * 1000, 1 * 1000);
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        countDownTimer.start(); // 开始倒计时
        this.setTextColor(getResources().getColor(R.color.text_1));
        this.setBackgroundResource(R.drawable.btn_huoqu_dis);
    }

    /**
     * 终止倒计时
     */
    public void stopCountDown() {
        // onFinish is called directly so the button returns to its clickable resting look right
        // away; cancel alone would not restore it.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    /**
     * Description: 倒计时类
     */
    class ButtonCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    时长
         * @param countDownInterval 间隔
         */
        public ButtonCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 设置显示文字
            CountDownButton.this.setText(getResources().getString(R.string
                    .retransmit));
            // 设置可点击
            CountDownButton.this.setClickable(true);
            CountDownButton.this.setTextColor(getResources().getColor(R
                    .color.text_4));
            CountDownButton.this.setBackgroundResource(R.drawable.btn_huoqu_nor);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 设置不可点击
            CountDownButton.this.setClickable(false);
            // 设置显示文字
            CountDownButton.this.setText(millisUntilFinished / 1000 + "s");

        }
    }
}
