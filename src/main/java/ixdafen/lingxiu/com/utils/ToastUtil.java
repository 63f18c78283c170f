/*
 * Shows toasts from any thread. Each call starts a short-lived thread that posts the work to a
 * main-looper Handler. One shared Toast is kept and reused, so a new message replaces the text and
 * duration of the one already on screen instead of queueing behind it.
 */
package ixdafen.lingxiu.com.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil{
	/**
	 * Bound to the main looper, so all Toast creation and display runs on the UI thread whatever
	 * thread the caller is on.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Toast toast = null;
	/**
	 * Lock object guarding the check-then-create of the shared toast.
	 */
	private static Object synObj = new Object();

	public static void showMessage(Context act, String msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(Context act, int msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessageLong(Context act, String msg) {
		showMessage(act, msg, Toast.LENGTH_LONG);
	}

	public static void showMessageLong(Context act, int msg) {
		showMessage(act, msg, Toast.LENGTH_LONG);
	}

	private static void showMessage(final Context act, final String msg, final int len) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							if (toast != null) {
								toast.setText(msg);
								toast.setDuration(len);
							} else {
								// Built from the application context so the cached Toast does not
								// hold on to the caller's activity.
								toast = Toast.makeText(act.getApplicationContext(), msg, len);
							}
							toast.show();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Here msg is a string resource id. If creating the first toast throws
	 * Resources.NotFoundException, toast stays null, which is why show() is guarded below.
	 */
	private static void showMessage(final Context act, final int msg, final int len) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							if (toast != null) {
								toast.setText(msg);
								toast.setDuration(len);
							} else {
                                try {
                                    toast = Toast.makeText(act.getApplicationContext(), msg, len);
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
							if (toast != null) {
								toast.show();
							}
						}

					}
				});
			}
		}).start();
	}
}
