/*
 * Copies the EXTRA_MESSAGE string from the received Intent into a new Intent for NoticeActivity
 * and starts that activity.
 */
package ixdafen.lingxiu.com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import ixdafen.lingxiu.com.view.activity.NoticeActivity;

/**
 * @Description ;极光推送的自定义消息广播(cn.jpush.android.intent.MESSAGE_RECEIVED):打开通知页显示消息
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The new-task flag is needed because a receiver's Context is not an Activity. If the
        // broadcast has no message, the extra is passed on as null.
        context.startActivity(new Intent(context, NoticeActivity.class)
                .putExtra(JPushInterface.EXTRA_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
