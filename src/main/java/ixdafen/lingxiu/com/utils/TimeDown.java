package ixdafen.lingxiu.com.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeDown extends CountDownTimer {
    private TextView textView;

    private Context mContext;


    String textContent;


    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public TimeDown(long millisInFuture, long countDownInterval, TextView tv, Context context) {
        super(millisInFuture, countDownInterval);
        this.textView = tv;
        mContext = context;
        textContent = (String) tv.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText(millisUntilFinished / 1000 + "秒后可再次下单");

    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(textContent);
    }
}
