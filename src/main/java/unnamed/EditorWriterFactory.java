package unnamed;

import android.os.Build;

/**
 * Factory used to create an internal preferences editor writer.
 */
public final class EditorWriterFactory {
	/**
	 * Editor writer is a strategy used to perform the actual
	 * commit, allowing compatibility with older releases
	 * of the platform.
	 */
	private EditorWriter writer;
	private static EditorWriterFactory instance;

	/**
	 * Parsed once when the class loads, from the string form of the API level.
	 */
	private static int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);

	public static EditorWriterFactory getInstance() {
		if (instance == null) {
			instance = new EditorWriterFactory();
		}
		return instance;
	}

	/**
	 * Picks the writer implementation that fits the platform's API level.
	 */
	protected EditorWriterFactory() {
		// API 9 and later use the asynchronous apply; API 5 to 8 and anything older use a blocking
		// commit.
		if (sdkVersion >= 9) {
			writer = new ApplyEditorWriter();
		} else if (sdkVersion >= 5) {
			writer = new CompatEditorWriter();
		} else {
			// releases below API level 5 use a blocking commit
			writer = new CommitEditorWriterSync();
		}
	}

	/**
	 * Retrieves the EditorWriter configured to commit editor changes.
	 *
	 * @return The writer to commit preference changes.
	 */
	public final EditorWriter getWriter() {
		return writer;
	}
}
