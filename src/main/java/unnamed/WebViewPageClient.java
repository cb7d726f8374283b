/*
 * Sends every link followed in the WebView to an outside viewer through an ACTION_VIEW intent. It
 * also closes the activity's progress dialog once a page has finished loading.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vat.check.lib.WebViewActivity;

public final class WebViewPageClient extends WebViewClient {

	private WebViewActivity activity;

	public WebViewPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
		// Returning true stops the WebView from loading the URL itself.
		return true;
	}

	public void onPageFinished(WebView view, String url) {
		// The checks cover a page finishing when no dialog was ever created or it has already been
		// closed.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

}
