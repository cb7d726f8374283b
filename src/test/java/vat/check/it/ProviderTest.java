/*
 * Uses the two content providers only through the ContentResolver. For the check history under
 * LIST, it covers insert, newest-first queries, updates and deletes by row URI or by selection,
 * and change notices. For the countries provider, it covers MIME types and lookups of all
 * countries or one by code.
 */
package vat.check.it;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** Jobs 14 and 15: the check-history provider and the countries provider. */
public class ProviderTest extends AppTest {

	private static final Uri LIST = Uri.parse("content://vat.check.it.provider.vatcheck/vatchecks");
	private static final Uri COUNTRIES = Uri.parse("content://vat.check.lib.provider.countries");

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Each row stores the same value as _id and id; the timestamp decides the order.
	 */
	private void add(String id, long timestamp) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("id", id);
		values.put("timestamp", timestamp);
		resolver.insert(LIST, values);
	}

	/**
	 * Joins each row's id, plus "=name" when the name is not null, with spaces. Try-with-resources
	 * closes the cursor.
	 */
	private String ids(Uri uri) {
		StringBuilder ids = new StringBuilder();
		try (Cursor cursor = resolver.query(uri, new String[] {"id", "name"}, null, null, null)) {
			while (cursor.moveToNext()) {
				ids.append(cursor.getString(0)).append(cursor.isNull(1) ? "" : "=" + cursor.getString(1)).append(' ');
			}
		}
		return ids.toString().trim();
	}

	@Test
	public void historyIsStoredUpdatedAndDeletedNewestFirstWithNotices() {
		add("IT-1", 1);
		add("DE-2", 2);
		// DE-2 has the higher timestamp, so it comes first.
		assertEquals("DE-2 IT-1", ids(LIST));

		ContentValues name = new ContentValues();
		name.put("name", "Beispiel");
		// An update through a row URI touches only that row; the selection form on the list URI
		// below does the same.
		assertEquals(1, resolver.update(Uri.withAppendedPath(LIST, "DE-2"), name, null, null));
		assertEquals("DE-2=Beispiel", ids(Uri.withAppendedPath(LIST, "DE-2")));
		assertEquals(1, resolver.update(LIST, name, "id = ?", new String[] {"IT-1"}));

		assertEquals(1, resolver.delete(Uri.withAppendedPath(LIST, "IT-1"), null, null));
		assertEquals("DE-2=Beispiel", ids(LIST));
		// Deleting the list URI with no selection removes the one row left and returns 1.
		assertEquals(1, resolver.delete(LIST, null, null));
		assertEquals("", ids(LIST));
		StringBuilder notified = new StringBuilder();
		// Each notice is cut to what follows the list URI. The two inserts give /1 and /2, and the
		// row-URI update and delete give /DE-2 and /IT-1. The selection update and the full delete
		// notify the list URI itself, which gives the empty entries.
		for (ShadowContentResolver.NotifiedUri notice : shadowOf(resolver).getNotifiedUris()) {
			notified.append(notice.uri.toString().substring(LIST.toString().length())).append(';');
		}
		assertEquals("/1;/2;/DE-2;;/IT-1;;", notified.toString());
	}

	@Test
	public void typesOfListItemAndUnknownUris() {
		assertEquals("vnd.android.cursor.dir/vnd.vat.check.vatcheck", resolver.getType(LIST));
		assertEquals("vnd.android.cursor.item/vnd.vat.check.vatcheck", resolver.getType(Uri.withAppendedPath(LIST, "IT-1")));
		assertEquals("vnd.android.cursor.item/vnd.vat.check.countries", resolver.getType(Uri.withAppendedPath(COUNTRIES, "country/de")));
		try {
			// A path below a row id matches no URI pattern, so the provider throws
			// IllegalArgumentException; reaching the next line fails the test.
			resolver.delete(Uri.withAppendedPath(LIST, "IT-1/x"), null, null);
			throw new AssertionError("deleted at an unknown URI");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void countriesProviderListsAllAndAnswersOneByCode() {
		// A null projection returns all columns; column 0 is the code and column 1 the name.
		try (Cursor all = resolver.query(Uri.withAppendedPath(COUNTRIES, "countries"), null, null, null, null)) {
			assertEquals(27, all.getCount());
		}
		try (Cursor one = resolver.query(Uri.withAppendedPath(COUNTRIES, "country/de"), null, null, null, null)) {
			one.moveToFirst();
			assertEquals("de", one.getString(0));
			assertEquals("Germany", one.getString(1));
		}
		// An unknown code gives an empty cursor rather than an error.
		try (Cursor none = resolver.query(Uri.withAppendedPath(COUNTRIES, "country/xx"), null, null, null, null)) {
			assertEquals(0, none.getCount());
		}
	}
}
