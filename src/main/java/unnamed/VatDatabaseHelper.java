/*
 * Opens the named SQLite database at schema version 8 and creates a single vatcheck table keyed by
 * the text _id.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class VatDatabaseHelper extends SQLiteOpenHelper {

	public VatDatabaseHelper(Context context, String database) {
		super(context, database, null, 8);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table vatcheck (_id TEXT primary key, id TEXT, state TEXT, isvalid TEXT, name TEXT, address TEXT, fault TEXT, timestamp LONG); ");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and creates it again, so every stored check is lost
		// rather than migrated.
		Log.w("VATCheckContentProvider", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

		db.execSQL("DROP TABLE IF EXISTS vatcheck");
		onCreate(db);
	}
}
