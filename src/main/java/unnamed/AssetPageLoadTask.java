/*
 * Loads a page's text from the app's assets off the UI thread and hands it to the WebViewActivity
 * for display. onPreExecute shows a blocking progress dialog. doInBackground uses the activity's
 * MIME type to decide whether the content is text, and reads it only if so. onPostExecute then
 * shows the HTML, or for non-text types closes the dialog and finishes the activity. The activity
 * is held weakly, so a destroyed activity turns each step into a no-op. reload and isBinary are
 * set on the background thread and read later in onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import vat.check.lib.WebViewActivity;

public final class AssetPageLoadTask extends AsyncTask<Boolean, Integer, String> {

	/**
	 * Held weakly so the task does not keep a closed activity alive while the read runs.
	 */
	private WeakReference<WebViewActivity> activityRef;
	private boolean reload;
	private boolean isBinary;

	public AssetPageLoadTask(WebViewActivity activity) {
		this.activityRef = new WeakReference<WebViewActivity>(activity);
	}

	/**
	 * Reads the whole asset line by line and appends a newline after each line, so the result ends
	 * with a newline even if the file does not. On an IOException it logs and returns whatever was
	 * read so far, possibly an empty string.
	 */
	private String readAsset(String path) {
		StringBuilder sb = new StringBuilder();
		String inputLine = "";
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(activityRef.get()
					.getAssets().open(path)));
			while ((inputLine = reader.readLine()) != null) {
				sb.append(inputLine + "\n");
			}
		} catch (IOException e) {
			Log.e("XX", e.toString());
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
				Log.e("XX", e.toString());
			}
		}
		return sb.toString();
	}

	private String loadContent(Boolean... params) {
		String content = null;
		if (activityRef.get() != null) {
			// Only the first parameter is used, so execute must be given at least one Boolean.
			reload = params[0].booleanValue();
			WebViewActivity activity = activityRef.get();
			// Anything starting with "text" counts as text, plus three listed application types:
			// "text/html" and "application/xml" are read, "image/png" is not.
			if (WebViewActivity.getMimeType(activity).startsWith("text")
					|| WebViewActivity.getMimeType(activity).equals(
							"application/xml")
					|| WebViewActivity.getMimeType(activity).equals(
							"application/sh")
					|| WebViewActivity.getMimeType(activity).equals(
							"application/xhtml+xml")) {

				isBinary = false;

				content = readAsset(WebViewActivity.getPath(activityRef.get()));
				// Content under 10 characters counts as missing, so an empty or 9-character asset
				// is replaced by the fallback path's content.
				if (content == null || content.length() < 10) {
					content = readAsset(WebViewActivity
							.getPathFallback(activityRef.get()));
				}

			} else {
				isBinary = true;
			}
		}
		return content;
	}

	@Override
	protected void onPreExecute() {
		if (activityRef.get() != null) {
			// Stored on the activity so that onPostExecute or WebViewPageClient can dismiss it
			// later.
			activityRef.get().progressDialog = BlockingProgressDialog
					.show(activityRef.get());
		}
	}

	@Override
	protected String doInBackground(Boolean... params) {
		return loadContent(params);
	}

	@Override
    protected void onPostExecute(final String html) {
		if (activityRef.get() != null) {
			// For non-text types nothing was read, so the dialog is closed and the activity
			// finishes instead of showing a page.
			if (isBinary) {
				activityRef.get().progressDialog.dismiss();
				activityRef.get().finish();
			} else {
				WebViewActivity.reset();
				activityRef.get().showHtml(html, reload);
			}
		}
	}
}
