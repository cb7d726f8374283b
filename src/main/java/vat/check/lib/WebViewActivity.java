/*
 * Shows an html page in a WebView. onCreate titles the action bar by the app's pro flag, reads a
 * name, mime type, path and fallback path from intent extras, and starts an AssetPageLoadTask
 * bound to this activity. The static getters hand those extras to code holding the activity, and
 * showHtml sets up the WebView and loads the built html.
 */
package vat.check.lib;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.markupartist.android.widget.ActionBar;

import unnamed.AssetPageLoadTask;
import unnamed.BlockingProgressDialog;
import unnamed.QueryParser;
import unnamed.ResourceIds;
import unnamed.WebViewPageClient;

/**
 * Displays html pages inside a WebView.
 */
public class WebViewActivity extends BaseActivity {

	/**
	 * Built during field initialisation, before onCreate runs, and reused for every showHtml call.
	 */
	private WebViewClient webViewClient = new WebViewPageClient(this);

	private String name;

	private String mimeType;

	private String path;

	private String pathFallback;

	public BlockingProgressDialog progressDialog;

	public static void reset() {
	}
	
	public static String getMimeType(WebViewActivity ctx) {
		return ctx.mimeType;
	}

	public static String getPath(WebViewActivity ctx) {
		return ctx.path;
	}

	public static String getPathFallback(WebViewActivity ctx) {
		return ctx.pathFallback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceIds.web_viewer);
		ActionBar bar = (ActionBar) findViewById(ResourceIds.actionbar_id);
		VATCheckProApp app = VATCheckProApp.getInstance();
		
		if(app.isPro()) {
			bar.setTitle(getText(ResourceIds.app_name_pro));
		}
		else {
			bar.setTitle(getText(ResourceIds.app_name_branded));
		}

		// getStringExtra gives null for any extra the caller left out, so each of these fields can
		// be null.
		name = this.getIntent().getStringExtra("Object.NAME");
		mimeType = this.getIntent().getStringExtra("Object.MIME_TYPE");
		path = this.getIntent().getStringExtra("Object.PATH");
		pathFallback = this.getIntent().getStringExtra("Object.PATH_FALLBACK");

		setSubtitle(name);
		AssetPageLoadTask pageLoader = new AssetPageLoadTask(this);
		// The task starts only after the extras are read, since the getters return these fields.
		pageLoader.execute(true);
	}


	@Override
	protected void onDestroy() {
    	// The duration is always tracked under "FAQ", whatever page was shown.
    	trackDuration("FAQ");
		super.onDestroy();
	}

	public final void showHtml(final String text, boolean isAsset) {
		WebView webView = (WebView) findViewById(ResourceIds.web_view);

		WebSettings settings = webView.getSettings();

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setUseWideViewPort(false);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		settings.setLightTouchEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setPluginsEnabled(false);
		settings.setSupportZoom(true);
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptEnabled(true);

		webView.getSettings().setUseWideViewPort(false);

        // The path field set in onCreate goes into the html build, so showHtml depends on onCreate
        // having run first.
        String html = QueryParser.buildHtml(text, isAsset, path);

		webView.setWebViewClient(webViewClient);

		// relative links in the html resolve against the app's assets
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
	}
}
