package vat.check.it;

import unnamed.ItalianAppInfo;

import vat.check.lib.VATCheckProApp;

/** 
 * 
 * "Application configuration" for VAT checking for apps based on "VAT Check PRO". 
 * 
 */
public class VATcheckApp extends VATCheckProApp {
	public VATcheckApp() {
		config = new ItalianAppInfo();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
