/*
 * Drives a verification-code resend button from a CountDownTimer. Each tick makes the button
 * unclickable and shows the remaining seconds over a grey background. When the countdown finishes,
 * the label, clickability and main background are restored.
 */
package ixdafen.lingxiu.com.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import ixdafen.lingxiu.com.R;

public class TimeCountUtil extends CountDownTimer {
    private TextView btn;
    private Activity mActivity;
    public TimeCountUtil(Activity act,long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.mActivity=act;
        btn = button;
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public void onTick(long millisUntilFinished) { //计时过程
        btn.setClickable(false);
        // Integer division drops the remainder, so a tick at 59400 ms shows "(59)重新发送".
        btn.setText("(" + millisUntilFinished / 1000 + ")重新发送");

        btn.setTextColor(0xffffffff);
        btn.setBackgroundResource(R.drawable.round_hui2);
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public void onFinish() { //计时完毕时触发
        btn.setText("获取验证码");
        // Cancelling here keeps the timer from firing again if it is restarted elsewhere.
        cancel();
        btn.setClickable(true);
        btn.setTextColor(0xffffffff);
        btn.setBackground(mActivity.getResources().getDrawable(R.drawable.round_main));
    }

}
