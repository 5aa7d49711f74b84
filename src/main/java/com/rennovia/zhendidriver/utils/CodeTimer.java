/*
 * Drives a verification-code button. startTimer disables the TextView and counts down sixty
 * seconds, updating the label each second; finishing or stopTimer re-enables it with the get-code
 * text.
 */
package com.rennovia.zhendidriver.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.rennovia.zhendidriver.R;

/**
 * Function: 获取验证码按钮倒计时
 */
public class CodeTimer {

    private static final long TOTAL = 60 * 1000;

    private final TextView textView;
    private CountDownTimer timer;

    public CodeTimer(TextView textView) {
        this.textView = textView;
    }

    public void startTimer() {
        // Cancels a running countdown first so two timers never write to the same view.
        stopTimer();
        textView.setEnabled(false);
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up, e.g. 59001 ms shows 60 and 1 ms shows 1.
                textView.setText(textView.getContext().getString(R.string.code_countdown, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            reset();
        }
    }

    private void reset() {
        textView.setEnabled(true);
        textView.setText(R.string.get_code);
    }
}
