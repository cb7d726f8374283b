/*
 * Application object that holds the app configuration and the pro check for all screens. The
 * constructor stores itself as the singleton, sets the logging level, and puts in a LibraryAppInfo
 * config that a subclass constructor may replace, as VATcheckApp does. isPro asks a content
 * provider and caches only a positive answer.
 */
package vat.check.lib;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import unnamed.AppConfig;
import unnamed.LibraryAppInfo;

/**
 * 
 * VAT Check Pro application class.
 * 
 */
public class VATCheckProApp extends Application
{
	/**
	 * Set by the constructor; getInstance creates an instance only if none was constructed yet.
	 */
	private static VATCheckProApp instance = null;

	/**
	 * Protected so a subclass constructor can swap in its own config after this constructor ran.
	 */
	protected AppConfig config = null; 
	private boolean proUnlocked = false;
	
	/**
	 * VATCheckPRO application default constructor.
	 */
	public VATCheckProApp() {
		super();
		instance = this;
		configureLogging();

		// Preload the AsyncTask class.
		try {
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		config = new LibraryAppInfo();
	}
	
	/**
	 * Handlers of the root logger get FINE when vat.check.utils.VATCheckUtils can be loaded,
	 * WARNING otherwise; any load failure is ignored.
	 */
	private static void configureLogging() {
		// configuring logging.
		Level loggingLevel = Level.WARNING;
		// enable logging for debugging build.
		try {
			Class.forName("vat.check.utils.VATCheckUtils");
			loggingLevel = Level.FINE;
		} catch (Throwable e) {
		}
		
		Handler[] handlers = Logger.getLogger("").getHandlers();
		for (Handler handler : handlers) {
			handler.setLevel(loggingLevel);
		}
	}

	public static AppConfig getConfig() {
		return getInstance().config;
	}
	
	public static VATCheckProApp getInstance() {
		if (instance == null) {
			instance = new VATCheckProApp();
		}
		return instance;
	}
	
	/**
	 * A non-null cursor from the pro provider counts as pro and is cached; a null result is not,
	 * so each later call queries again.
	 */
	public final boolean isPro() {
		if (proUnlocked == false) {
			VATCheckProApp app = getInstance();
			AppConfig params = app.config;
	
			Uri uri = Uri.parse("content://vat.check.pro.provider.ProContentProvider/pro");
			Cursor c = getInstance().getContentResolver().query(uri, null, null, null, "");
			if (c != null) {
				proUnlocked = true;
			}
		}
		return proUnlocked;
	}

	/**
	 * Falls back to 0, the default of an empty PackageInfo, when the package is unknown.
	 */
	public final int getVersionCode() {
		return getPackageInfo().versionCode;
	}

	/**
	 * This package's manifest data; an empty PackageInfo if the package manager doesn't know it.
	 */
	public final PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return new PackageInfo();
		}
	}
	
	/** 
	 * Callback for application creation events.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
