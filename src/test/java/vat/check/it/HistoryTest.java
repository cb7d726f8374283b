package vat.check.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.ResourceIds;
import vat.check.lib.VATCheckProHistoryActivity;
import vat.check.lib.provider.VATCheckContentProvider;
import vat.check.lib.service.VATCheckDetailsUpdateService;

/** Jobs 5 and 6: the history list, its long-press menu and the history screen. */
public class HistoryTest extends AppTest {

	private VATcheckActivity activity;

	/**
	 * Runs before each test. The newest check is row 0, so DE is row 0 and IT is row 1.
	 */
	@Before
	public void verifyTwoNumbers() throws Exception {
		Host.startVies();
		activity = main();
		verify(activity, "it", "00743110157");
		verify(activity, "de", "123456789");
	}

	private ListView list() {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	/**
	 * Builds the row's menu, runs one item by index and settles. The result is the activity the
	 * item started, or null if it started none.
	 */
	private Intent choose(int row, int item) {
		ContextMenuBuilder menu = Host.longPress(activity, row);
		menu.performItemAction(menu.getItem(item), 0);
		Host.settle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void tappingARowPutsItsCountryAndNumberBack() {
		// Row 1 is the Italian check; its number comes back in the app's grouped form.
		list().performItemClick(null, 1, 0);
		assertEquals("IT", text(activity, ResourceIds.editcountrycode));
		assertEquals("0074311 015 7", activity.editNumber.getText().toString());
		assertEquals("Info: Italy", text(activity, ResourceIds.tv_subtitle));
	}

	@Test
	public void longPressMenuSharesAndSearchesMaps() {
		// The context-menu hint flag stays unset until a menu item has been used.
		assertFalse(prefs().getBoolean("HINT_CONTEXT_MENU", false));
		Intent share = choose(0, 2);
		assertTrue(prefs().getBoolean("HINT_CONTEXT_MENU", false));
		// The share item starts a chooser whose EXTRA_INTENT carries the actual send intent.
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("DE-123 456 789\nvalid: true\nMuster & Sohn GmbH\nHauptstr. 1\n10115 Berlin", sent.getStringExtra(Intent.EXTRA_TEXT));

		Intent maps = choose(0, 3).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("geo:0,0?q=Hauptstr.+1,+10115+Berlin", maps.getDataString());

		// Clearing the name through the provider must leave the maps query unchanged, so the query
		// comes from the address only.
		ContentValues noName = new ContentValues();
		noName.putNull("name");
		activity.getContentResolver().update(VATCheckContentProvider.contentUri, noName, "id = ?", new String[] {"DE-123 456 789"});
		Host.settle();
		assertEquals(maps.getDataString(), choose(0, 3).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());
	}

	@Test
	public void noMapsItemForARowWithoutAddress() {
		// The stub answer for this third number has no address. It becomes row 0 and gets one menu
		// item fewer than DE, now at row 1.
		verify(activity, "de", "987654321");
		assertEquals(3, Host.longPress(activity, 0).size());
		assertEquals(4, Host.longPress(activity, 1).size());
	}

	@Test
	public void longPressMenuRefreshesAndDeletes() {
		ContextMenuBuilder menu = Host.longPress(activity, 0);
		menu.performItemAction(menu.getItem(1), 0);
		// peek leaves the service intent queued, so the settle below still runs the refresh.
		Intent refresh = shadowOf(activity).peekNextStartedService();
		assertEquals(VATCheckDetailsUpdateService.class.getName(), refresh.getComponent().getClassName());
		assertEquals("DE-123 456 789", refresh.getStringExtra("VATCheck.id"));
		Host.settle();
		assertEquals(2, list().getCount());
		// After the refresh, the row count is unchanged and the row still reads valid.
		assertEquals("valid", ((TextView) list().getAdapter().getView(0, null, list()).findViewById(ResourceIds.tv_valid)).getText());

		// Item 0 deletes row 0, which moves IT up to row 0.
		choose(0, 0);
		assertEquals(1, list().getCount());
		assertEquals("IT", ((TextView) list().getAdapter().getView(0, null, list()).findViewById(ResourceIds.tv_country)).getText());
	}

	@Test
	public void historyScreenFromTheMainMenuClearsTheHistory() {
		shadowOf(activity).clickMenuItem(ResourceIds.menu_history);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(VATCheckProHistoryActivity.class.getName(), opened.getComponent().getClassName());

		// The history screen is built from the intent that the menu item started.
		VATCheckProHistoryActivity history = Robolectric.buildActivity(VATCheckProHistoryActivity.class, opened).setup().get();
		Host.settle();
		assertEquals("History", text(history, ResourceIds.tv_subtitle));
		ListView rows = (ListView) history.findViewById(android.R.id.list);
		assertEquals(2, rows.getCount());

		shadowOf(history).clickMenuItem(ResourceIds.menu_clear);
		Host.settle();
		assertEquals(0, rows.getCount());
		// The main screen's list is empty too once the change has settled.
		assertEquals(0, list().getCount());
	}
}
