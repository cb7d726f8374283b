/*
 * Builds a plain-text error report off the UI thread. The report holds the e-mail header, the
 * report type and any user comment, then app name, version, locale and date, then device details,
 * then a logcat dump. Each section appends to one StringBuilder in that order. Errors inside a
 * section are swallowed so the later sections still run. The activity's abort flag is checked
 * before the logcat dump, during it and before delivery. If not aborted, the text goes to the
 * activity's handler as message 1.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import vat.check.lib.error.VATCheckErrorReportActivity;

/**
 * Builds the error report text and posts it to the activity's handler.
 */
public final class ReportGenerator implements Runnable {
	private VATCheckErrorReportActivity activity;

	ReportGenerator(VATCheckErrorReportActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Context c = activity.getApplicationContext();
		StringBuilder log = new StringBuilder();

		appendHeader(log, c);
		appendReportType(log);
		appendAppInfo(log);
		appendDeviceInfo(log);

		if (!VATCheckErrorReportActivity.isAborted(activity)) {
			appendLogcat(log);
		}

		if (!VATCheckErrorReportActivity.isAborted(activity)) {
			// The what value 1 has to match the code that the result handler checks for.
			Message msg = VATCheckErrorReportActivity.getHandler(activity).obtainMessage(1, log.toString());
			VATCheckErrorReportActivity.getHandler(activity).sendMessage(msg);
		}

	}

	private void appendHeader(StringBuilder log, Context c) {
		// Pattern.quote makes the $ in the placeholder literal rather than a regex anchor. Each
		// slash then becomes a line break, so a header "Hi/There" becomes two lines.
		try {
			// the $APP placeholder is replaced with the app name
			String header = c.getString(ResourceIds.errorreport_emailheader).replaceAll(Pattern.quote("$APP"), VATCheckErrorReportActivity.getAppName(activity)).trim().replace('/', '\n');
			log.append(header);
		} catch (Exception ignored) {
		}
	}

	private void appendReportType(StringBuilder log) {
		log.append("\n## Report Type: ").append(VATCheckErrorReportActivity.getReportType(activity));

		// User comments are included only for reports the user started, never for crash reports.
		if (!VATCheckErrorReportActivity.isCrashReport(activity)) {
			log.append("\n\n## Comments\n");
			if (VATCheckErrorReportActivity.getCommentField(activity) != null) {
				log.append(VATCheckErrorReportActivity.getCommentField(activity).getText());
			}
			log.append("\n");
		}
	}

	private void appendAppInfo(StringBuilder log) {
		log.append(
			String.format("\n## App: %s %s\n", VATCheckErrorReportActivity.getAppName(activity),
				VATCheckErrorReportActivity.getAppVersion(activity)));

		log.append(String.format("## Locale: %s\n", Locale.getDefault().toString()));

		SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z");
		String dateStr = simpleDateFormatter.format(new Date(System.currentTimeMillis()));
		log.append(String.format("## Log Date: %s\n", dateStr));
	}

	private static void appendDeviceInfo(StringBuilder log) {
		log.append("\n## Android Device\n\n");

		try {
			String manufacturer = "--";

			Field declaredField;
			try {
				// MANUFACTURER is read by reflection so this also runs where the Build class lacks
				// that field; in that case "--" is reported.
				declaredField = Build.class.getField("MANUFACTURER");
				manufacturer = (String) declaredField.get(null);
			} catch (Exception ignored) {
			}

			log.append(String.format(" * Device : %s (%s %s)\n", Build.MODEL, manufacturer, Build.DEVICE));
			log.append(String.format(" * Android: %s (API %s)\n", Build.VERSION.RELEASE, Build.VERSION.SDK));

			log.append(String.format(" * Build  : %s\n", Build.FINGERPRINT));
		} catch (Exception ignore) {
		}
	}

	private void appendLogcat(StringBuilder log) {
		InputStreamReader streamReader = null;
		BufferedReader buffer = null;

		log.append("\n## Logcat\n\n");

		// The -d flag makes logcat print the existing buffer and exit rather than follow it, so
		// readLine eventually returns null.
		String[] commandLine = {"logcat", "-d", "*:I", "*:D"};
		try {
			Process process = Runtime.getRuntime().exec(commandLine);
			try {
				// read logs
				InputStream inputStream = process.getInputStream();
				streamReader = new InputStreamReader(inputStream);
				buffer = new BufferedReader(streamReader);
				String line;

				// stop reading once 30 seconds have passed
				int counter = 0;
				long endTime = System.currentTimeMillis() + 30000;

				while (!VATCheckErrorReportActivity.isAborted(activity) && (line = buffer.readLine()) != null) {
					log.append(line).append("\n");

					// the time limit is checked after every 51 lines
					if (++counter > 50) {
						counter = 0;
						if (System.currentTimeMillis() > endTime) {
							process.destroy();
							break;
						}
					}
				}
			} finally {
				if (buffer != null) buffer.close();
				if (streamReader != null) streamReader.close();
			}
		} catch (IOException e) {
		} catch (Throwable t) {
		}
	}
}
