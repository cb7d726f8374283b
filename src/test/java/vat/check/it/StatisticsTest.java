/*
 * Checks that usage statistics are posted as background work only while enabled and online, and
 * that preference writes reach the backup manager for the declared backup agent. Before each test
 * the AsyncTask executor is swapped so posted work is collected in a list rather than run, letting
 * a test count it and run one post by hand; after each test the executor is restored.
 */
package vat.check.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import vat.check.lib.VATCheckProBackupAgent;

/** Jobs 13 and 16: usage statistics and backup. */
public class StatisticsTest extends AppTest {

	/** The background work the app hands to AsyncTask, kept here instead of run. */
	private final List<Runnable> posts = new ArrayList<Runnable>();

	@Before
	public void keepBackgroundWork() {
		// Each task handed to the executor is added to posts and not run.
		ShadowPausedAsyncTask.overrideExecutor(posts::add);
		// RUN_ONCE is set before every test.
		prefs().edit().putBoolean("RUN_ONCE", true).commit();
	}

	@After
	public void runBackgroundWorkAgain() {
		// Restores the normal AsyncTask behaviour so later tests run their work again.
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void enabledStatisticsPostOnAScreenEventAndTheFailureIsLogged() {
		main();
		// the start and the options menu it builds are two screen events
		assertEquals(2, posts.size());
		// Running the first post by hand sends it; the test expects the failure to be logged under
		// the task's tag.
		posts.get(0).run();
		assertEquals("io exception", ShadowLog.getLogsForTag("GoogleDocsPostingTask").get(0).msg);
	}

	@Test
	public void disabledOrOfflineStatisticsPostNothing() {
		prefs().edit().putBoolean("ENABLE_USAGE_STATISTICS", false).commit();
		main();
		assertEquals(0, posts.size());

		prefs().edit().putBoolean("ENABLE_USAGE_STATISTICS", true).commit();
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every known network is marked disconnected, not only the active one.
		for (NetworkInfo network : manager.getAllNetworkInfo()) {
			shadowOf(manager).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					network.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
		main();
		assertEquals(0, posts.size());
	}

	@Test
	public void preferenceWritesReachTheBackupManagerOfTheDeclaredAgent() {
		assertEquals(VATCheckProBackupAgent.class.getName(), RuntimeEnvironment.getApplication().getApplicationInfo().backupAgentName);
		BackupManager backup = new BackupManager(RuntimeEnvironment.getApplication());
		// The count is read first so only writes made by the change below are compared.
		int before = shadowOf(backup).getDataChangedCount();
		main().setCountryAndNumber("de", "");
		assertTrue(shadowOf(backup).getDataChangedCount() > before);
	}
}
