/*
 * Uncaught-exception handler that first asks its reporter to show a crash notification and then
 * passes the exception to the handler it replaced. Failures in either step are swallowed, so this
 * handler itself never throws.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

final class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler previousHandler;
	private CrashReporter reporter;

	public CrashExceptionHandler(CrashReporter reporter, Thread.UncaughtExceptionHandler previousHandler) {
		this.reporter = reporter;
		this.previousHandler = previousHandler;
	}

	public final Thread.UncaughtExceptionHandler getPreviousHandler() {
		return this.previousHandler;
	}

	public final void uncaughtException(Thread t, Throwable e) {
		try {
			reporter.showCrashNotification();
		} catch (Throwable ignored) {
		}

		try {
			Thread.UncaughtExceptionHandler next = previousHandler;

			// Skips chained handlers of this same type, so delegation happens only if some other
			// handler exists further back, but the call still goes to the direct previous handler.
			while (next != null && next instanceof CrashExceptionHandler) {
				next = ((CrashExceptionHandler) next).previousHandler;
			}

			if (next != null) {
				this.previousHandler.uncaughtException(t, e);
			} else {
				if ("sdk".equals(Build.MODEL)) {
					String message = "Exception caught in Timeriffic";
					Log.e(CrashReporter.LOG_TAG, message, e);
				}
			}
		} catch (Throwable ignored) {
		}
	}
}
