/*
 * Implements press-twice-to-exit. The first call shows a hint and arms a 2000 ms one-shot timer
 * that clears isQuit. A second call before the timer fires clears MyApp's activity list, kills
 * background processes, sends the user to the home screen, finishes the activity and ends the
 * process.
 */
package ixdafen.lingxiu.com.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import ixdafen.lingxiu.com.view.MyApp;

public class ExitUtil {
    private Activity activity;
    private Boolean isQuit = false;
    private Timer timer;

    public ExitUtil(Activity activity) {
        this.activity = activity;
    }

    public void exit() {
        if (!isQuit) {
            isQuit = true;
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            TimerTask task = null;
            task = new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside the task stops the timer's background thread once the
                    // single run is done.
                    timer.cancel();
                    isQuit = false;

                }
            };
            timer = new Timer();
            timer.schedule(task, 2000);

        } else {
            // Reached only while isQuit is still true, that is, within 2 seconds of the previous
            // call.
            MyApp.getInstance().exitActivityList();
            ((ActivityManager) activity.getSystemService(activity.ACTIVITY_SERVICE))
                    .killBackgroundProcesses(activity.getApplicationContext().getPackageName());
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(home);
            activity.finish();
            System.exit(0);
            System.exit(0);

        }

    }
}
