/*
 * Reacts to a broadcast by stopping ForceOfflineService and showing a dialog that cannot be
 * dismissed with Back. The dialog's only button finishes every activity tracked by
 * ActivityCollector, then opens LoginActivity, so the user can only continue by logging in again.
 */
package ixdafen.lingxiu.com.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import ixdafen.lingxiu.com.service.ForceOfflineService;
import ixdafen.lingxiu.com.utils.ActivityCollector;
import ixdafen.lingxiu.com.view.activity.LoginActivity;

public class ForceOfflineReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
         
        Intent i = new Intent(context, ForceOfflineService.class);
        context.stopService(i);
          

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("下线通知");
        builder.setMessage("您的账户在另一个设备登录,如非本人操作，则密码可能已泄露，为了您的账号安全，请尽快修改密码");
        builder.setCancelable(false);
        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                    ActivityCollector.finishAll();
                    dialog.dismiss();
                    Intent intent = new Intent(context, LoginActivity.class);
                    // A receiver's context is not an Activity, and all activities were just
                    // finished, so the login screen must be started in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

            }
         });
       // 在设置完内容之后再创建对话框，否则标题、内容和按钮都不会显示
       AlertDialog alertDialog = builder.create();
       // The receiver context has no activity window to attach to, so the window type is set to a
       // system alert before show(); otherwise the dialog could not be displayed from here.
       alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
       alertDialog.show();

    }

}
