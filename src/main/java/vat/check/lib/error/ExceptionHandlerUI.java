/*
 * Abstract activity base that holds a CrashReporter only between start and stop: it is built in
 * onCreate, rebuilt in onStart after a release, and restored then dropped in onStop.
 */
package vat.check.lib.error;

import android.app.Activity;
import android.os.Bundle;

import unnamed.CrashReporter;

public abstract class ExceptionHandlerUI extends Activity {

	private CrashReporter handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		handler = new CrashReporter(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		// recreate the reporter in case onStop released it
		if (this.handler == null) {
			this.handler = new CrashReporter(this);
		}

		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// release the reporter
		if (this.handler != null) {
			this.handler.restore();
			this.handler = null;
		}
	}
}
