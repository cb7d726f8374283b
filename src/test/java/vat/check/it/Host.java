package vat.check.it;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.nio.file.Paths;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ResourceIds;
import vies.ViesServer;

/**
 * Android's part under Robolectric, for the start and the tests: runs the service intents the
 * app started, lets its background tasks finish and idles the main looper, as a device would.
 */
final class Host {

	private static ViesServer vies;

	/** Starts the VIES stand-in once and points the vies.url setting at it. */
	static void startVies() throws Exception {
		if (vies == null) {
			vies = ViesServer.start(0, Paths.get("stubs/vies/vies-data.txt"));
			System.setProperty("vies.url", vies.getUrl());
		}
	}

	/** Runs until no service intent, background task or main looper message is left. */
	static void settle() {
		int quiet = 0;
		while (quiet < 3) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (service != null) {
				runService(service);
				quiet = 0;
			} else if (busy(AsyncTask.THREAD_POOL_EXECUTOR) || busy(loaderExecutor())) {
				pause();
				quiet = 0;
			} else {
				pause();
				quiet++;
			}
		}
	}

	/** Settles until done holds, for work on threads of the app's own (at most ten seconds). */
	static void settleUntil(BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			pause();
			settle();
		}
	}

	/** A device's WebView tells its client when the page it loaded is done; Robolectric's does not. */
	static void finishPage(Activity activity) {
		WebView view = activity.findViewById(ResourceIds.web_view);
		if (view != null && shadowOf(view).getLastLoadDataWithBaseURL() != null) {
			shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadDataWithBaseURL().baseUrl);
		}
	}

	/** A long press on a row of the history list: the list fragment builds the row's context menu. */
	static ContextMenuBuilder longPress(FragmentActivity activity, int row) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ResourceIds.list_fragment);
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		View view = list.getAdapter().getView(row, null, list);
		fragment.onCreateContextMenu(menu, list, new AdapterContextMenuInfo(view, row, list.getItemIdAtPosition(row)));
		return menu;
	}

	private static void runService(Intent intent) {
		try {
			Class<? extends IntentService> type = Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
			Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The pool the support library's loaders run on; its class is not public. */
	private static Executor loaderExecutor() {
		try {
			return (Executor) Class.forName("android.support.v4.content.ModernAsyncTask").getField("THREAD_POOL_EXECUTOR").get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean busy(Executor executor) {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
		return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
	}

	private static void pause() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
