/*
 * Shows the terms dialog from a language-specific asset, records acceptance, and posts device and
 * usage statistics to web forms. showEulaIfNeeded and showInfoDialog both build the dialog through
 * createEulaDialogBuilder, which loads text through loadTermsText and readAssetText. Each keeps
 * the shown dialog in a field for dismissDialog and isDialogShowing. sendDeviceInfo and
 * sendUsageStatistics collect name/value pairs and pass them to submitForm, which starts a
 * GoogleDocsPostTask only when isOnline finds a connected network. The keys EULA_ACCEPTED,
 * INSTALLATION_UUID and ENABLE_USAGE_STATISTICS are all stored in the "prefs" preferences file.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import vat.check.lib.VATCheckProApp;

public final class EulaManager {

    /**
     * Replaced each time createEulaDialogBuilder runs, so it always holds the most recently built
     * dialog.
     */
    private AlertDialog.Builder builder;
    /**
     * The last dialog shown by this instance; null before any show and after dismissDialog.
     */
    private AlertDialog dialog;

    /**
     * Uses the first asset unless its text is null or shorter than 10 characters; a missing asset
     * reads as an empty string, so it also falls back. The fallback text is returned whatever its
     * length.
     */
    private static CharSequence loadTermsText(Context context, String termsDefault, String termsFallback) {
        String terms = readAssetText(context, termsDefault);
        if ((terms != null) && (terms.length() >= 10)) {
            return terms;
        } else {
            terms = readAssetText(context, termsFallback);
            return terms;
        }
    }

    /**
     * Chooses how preference edits are saved: applyAvailable is checked first, then
     * backupAvailable, and CommitEditorWriter is the default. A new writer is made on every call.
     */
    public static AbstractEditorWriter createEditorWriter(Context context){
        if (LibraryAppInfo.applyAvailable)
            return new BackupApplyEditorWriter(context);
        else if (LibraryAppInfo.backupAvailable)
            return new BackupEditorWriter(context);
        else
            return new CommitEditorWriter();
    }

    /**
     * Joins the asset's lines with "\n" after each one, so the result ends with a newline. An
     * IOException keeps whatever lines were already read.
     */
    private static String readAssetText(Context context, String filename) {
        final StringBuilder buffer = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));
            String line;
            while ((line = in.readLine()) != null) {
                buffer.append(line + "\n");
            }
        } catch (IOException e) {
            // asset missing or unreadable: keep whatever was read so far
        } finally {
            // Exceptions from close are swallowed, including when open failed and in was never
            // assigned.
            try { in.close(); } catch (Exception ignored) { }
        }
        return buffer.toString();
    }

    /**
     * Returns a unique ID for this application installation.
     */
    private static synchronized String getInstallationId(Context context) {
        // The static synchronized lock stops two concurrent first calls from storing different
        // UUIDs; isOnline shares this class lock.
        final SharedPreferences prefs = context.getSharedPreferences("prefs", 0);
        final SharedPreferences.Editor editor = prefs.edit();
        AbstractEditorWriter editorWriter = createEditorWriter(context);
        String id = prefs.getString("INSTALLATION_UUID", null);
        // On first use a random UUID is stored, and the editor is written only in this case.
        if (id == null) {
            id = UUID.randomUUID().toString();
            editor.putString("INSTALLATION_UUID", id);
            editorWriter.write(editor);
        }
        // A UUID string has the form 8-4-4-4-12, so the first 8 characters are its first hex
        // group.
        return id.substring(0, 8);
    }

    /**
     * Displays a dialog that contains Terms of Service if it was not yet accepted by the
     * user and registers that dialog not to be displayed again.
     */
    public final void showEulaIfNeeded(Activity activity) {

        final SharedPreferences prefs = activity.getSharedPreferences("prefs", 0);

        // A missing flag counts as not accepted. Decline and cancel finish the activity without
        // writing it, so the dialog appears again on the next call.
        if (!prefs.getBoolean("EULA_ACCEPTED", false)) {

            builder = createEulaDialogBuilder(activity);

            builder.setPositiveButton(ResourceIds.service_accept, new EulaAcceptListener(activity, prefs));
            builder.setNegativeButton(ResourceIds.service_decline, new EulaDeclineListener(activity));
            builder.setOnCancelListener(new EulaCancelListener(activity));
            dialog = builder.show();
        }
    }

    /**
     * Posts device and version details to a statistics form.
     */
    public static void sendDeviceInfo(Application application, int displayWidth, int displayHeight) {

        // Entry names are numbered in the form's field order, with entry.0 through entry.12 filled
        // below.
        final List<NameValuePair> postedData = new ArrayList<NameValuePair>();
        postedData.add(new BasicNameValuePair("entry.0.single", System.getProperty("os.version")));
        postedData.add(new BasicNameValuePair("entry.1.single", Build.VERSION.INCREMENTAL));
        postedData.add(new BasicNameValuePair("entry.2.single", Build.VERSION.SDK));
        postedData.add(new BasicNameValuePair("entry.3.single", Build.DEVICE));
        postedData.add(new BasicNameValuePair("entry.4.single", Build.MODEL));
        postedData.add(new BasicNameValuePair("entry.5.single", Build.PRODUCT));
        postedData.add(new BasicNameValuePair("entry.6.single", "" + displayWidth));
        postedData.add(new BasicNameValuePair("entry.7.single", "" + displayHeight));
        // String concatenation turns a null ANDROID_ID into the text "null" rather than passing
        // null.
        postedData.add(new BasicNameValuePair("entry.8.single", "" + Settings.System.getString(application.getContentResolver(), Settings.System.ANDROID_ID)));
        postedData.add(new BasicNameValuePair("entry.9.single", Locale.getDefault().getLanguage()));
        postedData.add(new BasicNameValuePair("entry.10.single", Locale.getDefault().getCountry()));
        postedData.add(new BasicNameValuePair("entry.11.single", VATCheckProApp.getConfig().getApplicationVersion()));
        try {
            final PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // The value is the package name, "+", then versionCode. If the package lookup fails,
            // entry.12 is simply left out.
            postedData.add(new BasicNameValuePair("entry.12.single", "" + (application.getPackageName() + "+" + packageInfo.versionCode)));
        } catch (PackageManager.NameNotFoundException e) { /* ignored */ }

        // make post
        submitForm(application, "https://spreadsheets.google.com/spreadsheet/formResponse?hl=en_US&formkey=YOUR_FORM_KEY_DEVICE_INFO", postedData);
    }

    /**
     * Shows the same terms with only an OK button, whatever the stored flag is, and records
     * nothing.
     */
    public final void showInfoDialog(Context context) {
        builder = createEulaDialogBuilder(context);
        builder.setPositiveButton(ResourceIds.service_ok, null);
        dialog = builder.show();
    }

    private AlertDialog.Builder createEulaDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(ResourceIds.service_eula);
        // For a French default locale this tries "terms-fr.mdown" first, then "terms.mdown".
        CharSequence terms = loadTermsText(context, "terms-" + Locale.getDefault().getLanguage() + ".mdown", "terms.mdown");

        builder.setMessage(terms);
        builder.setIcon(ResourceIds.ic_dialog_info);

        return builder;
    }

    /**
     * Package-private for EulaAcceptListener. Writes through the EditorWriterFactory's writer, not
     * one from createEditorWriter.
     */
    static void acceptEula(SharedPreferences prefs) {
        // The edit is created and written in one expression, so only the accepted flag goes
        // through that editor.
        EditorWriterFactory.getInstance().getWriter().write(prefs.edit().putBoolean("EULA_ACCEPTED", true));
    }


    /**
     * Clearing the field makes repeated calls no-ops and makes isDialogShowing return false.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final boolean isDialogShowing() {
        // Also false once the user has closed the dialog with a button, even though the field is
        // still set.
        return dialog != null && dialog.isShowing();
    }

    /**
     * Sends a request to collect statistics, unless usage statistics were disabled.
     */
    public static void sendUsageStatistics(Application application, String catagory, String action, String label) {

        final SharedPreferences prefs = application.getSharedPreferences("prefs", 0);
        // A missing key counts as enabled, so statistics are sent until the flag is stored as
        // false.
        if (prefs.getBoolean("ENABLE_USAGE_STATISTICS", true)) {

            String formUrl;

            // The equals calls are made on the literals, so a null category does not throw and,
            // like any unknown category, goes to the OTHER form.
            if ("FAQ".equals(catagory)) {
                formUrl =  "https://spreadsheets.google.com/spreadsheet/formResponse?hl=en_US&formkey=YOUR_FORM_KEY_FAQ";
            } else if ("HIS".equals(catagory)) {
                formUrl =  "https://spreadsheets.google.com/spreadsheet/formResponse?hl=en_US&formkey=YOUR_FORM_KEY_HIS";
            } else  if ("MAI".equals(catagory)) {
                formUrl =  "https://spreadsheets.google.com/spreadsheet/formResponse?hl=en_US&formkey=YOUR_FORM_KEY_MAI";
            } else  if ("PRE".equals(catagory)) {
                formUrl =  "https://spreadsheets.google.com/spreadsheet/formResponse?hl=en_US&formkey=YOUR_FORM_KEY_PRE";
            } else  if ("PRO".equals(catagory)) {
                formUrl =  "https://spreadsheets.google.com/spreadsheet/formResponse?hl=en_US&formkey=YOUR_FORM_KEY_PRO";
            } else  if ("SEL".equals(catagory)) {
                formUrl =  "https://spreadsheets.google.com/spreadsheet/formResponse?hl=en_US&formkey=YOUR_FORM_KEY_SEL";
            } else {
                formUrl =  "https://spreadsheets.google.com/spreadsheet/formResponse?hl=en_US&formkey=YOUR_FORM_KEY_OTHER";
            }

            final List<NameValuePair> postedData = new ArrayList<NameValuePair>();
            // This call stores a new installation UUID the first time statistics are sent.
            postedData.add(new BasicNameValuePair("entry.0.single", getInstallationId(application)));
            postedData.add(new BasicNameValuePair("entry.1.single", catagory));
            postedData.add(new BasicNameValuePair("entry.2.single", action));
            postedData.add(new BasicNameValuePair("entry.3.single", label));
            postedData.add(new BasicNameValuePair("entry.4.single", VATCheckProApp.getConfig().getApplicationVersion()));
            postedData.add(new BasicNameValuePair("entry.5.single", VATCheckProApp.getInstance().getVersionCode() + ""));
            // Entries 6 and 7 hold three-letter ISO codes, such as "USA" and "eng", while entries
            // 8 and 9 hold the two-letter forms "US" and "en".
            postedData.add(new BasicNameValuePair("entry.6.single", Locale.getDefault().getISO3Country()));
            postedData.add(new BasicNameValuePair("entry.7.single", Locale.getDefault().getISO3Language()));
            postedData.add(new BasicNameValuePair("entry.8.single", Locale.getDefault().getCountry()));
            postedData.add(new BasicNameValuePair("entry.9.single", Locale.getDefault().getLanguage()));

            // make post
            submitForm(application, formUrl, postedData);
        }
    }

    private static void submitForm(Application application, String formUrl, List<NameValuePair> postedData) {
        // When offline the data is dropped, and nothing is kept to send later.
        if (isOnline(application)) {
            final GoogleDocsPostTask googleDocsPostTask = new GoogleDocsPostTask(formUrl, postedData);
            googleDocsPostTask.execute("");
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A null ConnectivityManager or network
     * array gives false.
     */
    private synchronized static boolean isOnline(Application application) {
        ConnectivityManager cm = (ConnectivityManager) application.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = (cm != null) ? cm.getAllNetworkInfo() : null;
        if (netInfo != null) {
            for (int i=0; i<netInfo.length; i++) {
                if (netInfo[i].getState()==NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

}
