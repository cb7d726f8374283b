/*
 * Refreshes one stored VAT check. It marks the row as updating, queries the VIES service and
 * stores the parsed result in the background, then marks the row as updated on the UI thread. Each
 * write goes through the service's content resolver, tries an update by id first, and inserts only
 * when no row matched. broadcastUpdate runs before the query and broadcastUpdated after the final
 * state write.
 */
package unnamed;

import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import vat.check.lib.provider.VATCheckContentProvider;
import vat.check.lib.service.VATCheckDetailsUpdateService;

public final class VatUpdateTask extends AsyncTask<Object, Object, Object> {
	private VATCheckDetailsUpdateService service;

	public VatUpdateTask(VATCheckDetailsUpdateService service) {
		this.service = service;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The task must be started with String arguments, the first being the stored id; the id it
		// returns is what onPostExecute receives.
		return updateVatInfo((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		updateState((String) result);
	}

	/**
	 * When the flag is set, fault, name, address and validity are also blanked, so no old result
	 * shows while updating. Returns false if the update matches nothing and the insert yields
	 * null, or if either call throws.
	 */
	private boolean writeState(String strId, String strState, boolean timestamp) {
		boolean result = true;
		ContentValues values;

		values = new ContentValues();
		values.put("id", strId);
		values.put("_id", strId);
		values.put("state", strState);
		if (timestamp) {
			values.put("fault", "");
			values.put("name", "");
			values.put("address", "");
			values.put("isvalid", "");
		}

		int update;
		Uri insert;
		String where = "id = ?";
		String[] whereArgs = new String[]{strId};

		try {
			update = service.contentResolver.update(VATCheckContentProvider.contentUri, values, where, whereArgs);
			if (update == 0) {
				insert = service.contentResolver.insert(VATCheckContentProvider.contentUri, values);
				if (insert == null) {
					result = false;
				}
			}
		} catch (Exception e) {
			result = false;
			Log.e(VATCheckDetailsUpdateService.threadName, "Updating state of " + strId + " failed.");
		}

		return result;
	}

	private String updateVatInfo(String[] strings) {
		String strId = strings[0];

		// Mark the entry as being updated
		writeState(strId, "VATCheck.State.updating", true);
		service.broadcastUpdate();

		String strCountry, strNumber;
		boolean result = true;
		// Short pause before the request
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
		}
		// The id must be a two-letter country code, one separator character and the number. For
		// example, "it 01234567897" gives country IT and number 01234567897, with any spaces and
		// dashes removed.
		strCountry = strId.substring(0, 2).toUpperCase();
		strNumber = strId.substring(3).trim().replaceAll(" ", "").replaceAll("-", "").toUpperCase();

		// Query the VAT number
		String strResponse = ViesClient.sendRequest(strCountry, strNumber);
		ContentValues viesStatus;

		viesStatus = new ContentValues();
		viesStatus.put("id", strId);
		viesStatus.put("_id", strId);
		viesStatus.put("timestamp", System.currentTimeMillis());

		// A non-empty fault string means the query failed; it is stored and the other result
		// fields are blanked.
		if (ViesClient.extractFaultString(strResponse).length() > 0) {
			viesStatus.put("fault", ViesClient.extractFaultString(strResponse));
			viesStatus.put("name", "");
			viesStatus.put("address", "");
			viesStatus.put("isvalid", "");
			EulaManager.sendUsageStatistics(service.getApplication(), "SV_ERROR", ViesClient.extractFaultString(strResponse), strId);
		} else {
			viesStatus.put("fault", "");

			String strDetails = "";

			// Check for italian speciality
			if ("IT".equals(strCountry)) {
				// For an 11-digit Italian number, the province comes from the digits at positions
				// 8 to 10, and the last digit is checked locally.
				if (strNumber.length() == 11) {
					strDetails = VatNumberFormatter.getInstance(service.getApplication()).getProvince(strNumber.substring(7, 10));
					int x = (strNumber.charAt(0) - '0') + (strNumber.charAt(2) - '0') + (strNumber.charAt(4) - '0') + (strNumber
																														.charAt(6) - '0') + (strNumber
																																				 .charAt(8) - '0');
					int y = (strNumber.charAt(1) - '0') + (strNumber.charAt(3) - '0') + (strNumber.charAt(5) - '0') + (strNumber
																														.charAt(7) - '0') + (strNumber
																																				 .charAt(9) - '0');
					y *= 2;

					int z = 0;
					if ((strNumber.charAt(1) - '0') >= 5) {
						z++;
					}
					if ((strNumber.charAt(3) - '0') >= 5) {
						z++;
					}
					if ((strNumber.charAt(5) - '0') >= 5) {
						z++;
					}
					if ((strNumber.charAt(7) - '0') >= 5) {
						z++;
					}
					if ((strNumber.charAt(9) - '0') >= 5) {
						z++;
					}

					// Adding one for each doubled digit of 5 or more matches subtracting 9 modulo
					// 10. For 01234567897: x=20, y=2*(1+3+5+7+9)=50, z=3, t=73%10=3 and c=7, which
					// equals the last digit, so the number is valid.
					int t = (x + y + z) % 10;
					int c = (10 - t) % 10;
					boolean valid = (strNumber.charAt(10) - '0') == c;
					viesStatus.put("isvalid", valid ? "true" : "false");
				} else {
					viesStatus.put("isvalid", "false");
				}
				// The office label and province go on a new line after the address, even when the
				// province text is empty.
				strDetails = ViesClient.extractAddress(strResponse) + "\n" + service
																					 .getString(ResourceIds.service_it_office) + " " + strDetails;
				viesStatus.put("address", strDetails);
			} else {
				viesStatus.put("address", ViesClient.extractAddress(strResponse));
				viesStatus.put("isvalid", ViesClient.extractValid(strResponse));
			}
			viesStatus.put("name", ViesClient.extractName(strResponse));
			EulaManager.sendUsageStatistics(service
													 .getApplication(), "SV_OK", ViesClient.extractValid(strResponse) + "+" + ViesClient
													 .extractName(strResponse) + "+" + ViesClient
													 .extractAddress(strResponse), strId);
		}

		int update;
		Uri insert;
		String where = "id = ?";
		String[] whereArgs = new String[]{strId};

		// The id is returned whether or not this write succeeds, so onPostExecute marks the entry
		// updated either way.
		try {
			update = service.contentResolver.update(VATCheckContentProvider.contentUri, viesStatus, where, whereArgs);
			if (update == 0) {
				insert = service.contentResolver.insert(VATCheckContentProvider.contentUri, viesStatus);
				if (insert == null) {
					result = false;
				}
			}
		} catch (Exception e) {
			result = false;
			Log.e(VATCheckDetailsUpdateService.threadName, "Updating info of " + strId + " failed.");
		}

		return strId;
	}

	private void updateState(String id) {
		// Mark the entry as updated
		writeState(id, "VATCheck.State.updated", false);
		service.broadcastUpdated();
	}
}
