package unnamed;

import android.widget.ProgressBar;

/**
 * A placeholder for progress bar.
 */
public final class ProgressHolder {
	public ProgressBar progressBar;

	/**
	 * Protected on a final class, so only code in this package can create holders.
	 */
	protected ProgressHolder() {
		super();
	}
}
