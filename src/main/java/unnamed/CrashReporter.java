/*
 * Installs a crash handler on the constructing thread. On an uncaught exception, it posts a
 * notification that opens the error report activity in crash mode. The constructor and restore
 * work as a pair: restore puts back the handler that was active before, and showCrashNotification
 * relies on the application context the constructor stored.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;

import vat.check.lib.error.VATCheckErrorReportActivity;

public class CrashReporter {
	private Context context;
	private CrashExceptionHandler handler;
	@SuppressWarnings("unused")
	private static final SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z");
	public static final String LOG_TAG = CrashReporter.class.getSimpleName();

	public CrashReporter(Context context) {
		if (context != null) {
			Thread.UncaughtExceptionHandler ueh = Thread.currentThread().getUncaughtExceptionHandler();

			// Installation is skipped when this thread already has a handler of this type, so
			// repeated construction never stacks handlers; in that case context stays null and
			// restore does nothing.
			if (ueh == null || !(ueh instanceof CrashExceptionHandler)) {
				this.context = context.getApplicationContext();
				this.handler = new CrashExceptionHandler(this, ueh);
				Thread.currentThread().setUncaughtExceptionHandler(handler);
			}
		}
	}

	public final void restore() {
		if (context != null) {
			Thread.currentThread().setUncaughtExceptionHandler(handler.getPreviousHandler());
			handler = null;
			context = null;
		}
	}

	@SuppressWarnings("deprecation")
	final void showCrashNotification() {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (notificationManager != null) {
			String message = "Oh no! VAT check crashed!";
			Notification notification =
				new Notification(ResourceIds.app_icon, "VAT check crashed!", System.currentTimeMillis());

			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_ALL;

			Intent intent = new Intent(context, VATCheckErrorReportActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(VATCheckErrorReportActivity.EXTRA_CRASH, true);

			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(context, message, "Please click here to report this error.", pendingIntent);

			// Notification id 0 is fixed, so a new crash notification replaces any earlier one
			// still showing.
			notificationManager.notify(0, notification);
		}
	}

}
