package vat.check.it;

import vat.check.lib.VATCheckProActivity;

/** 
 * 
 * Main activity for VAT checking for apps based on "VAT Check PRO". 
 * 
 */
public class VATcheckActivity extends VATCheckProActivity {

}
