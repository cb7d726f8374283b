/*
 * Hides the activity's main content view and shows a cancelable, untitled dialog holding only a
 * spinner, then shows that view again when the dialog is dismissed. show hides the view before
 * building the dialog, and the overridden dismiss undoes it. Both steps look up
 * ResourceIds.main_content, so the context given to show must be an Activity whose layout contains
 * that view.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public final class BlockingProgressDialog extends Dialog {

    @Override
    public final void dismiss() {
        super.dismiss();
        // The cast assumes getContext() is a theme wrapper whose base context is the Activity
        // passed to show.
        Activity context = (Activity) ((ContextThemeWrapper) getContext()).getBaseContext();
        View mainView = context.findViewById(ResourceIds.main_content);
        mainView.setVisibility(View.VISIBLE);
    }

    private BlockingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static BlockingProgressDialog show(Context context) {
        return showBlocking(context, ResourceIds.NewDialog);
    }

    private static BlockingProgressDialog showBlocking(Context context, int theme) {
        Activity activity = (Activity) context;
        View mainView = activity.findViewById(ResourceIds.main_content);
        // INVISIBLE keeps the view's layout space, so the screen does not reflow when dismiss
        // makes it visible again.
        mainView.setVisibility(View.INVISIBLE);

        BlockingProgressDialog progressDialog = new BlockingProgressDialog(context, theme);
        progressDialog.setTitle(null);
        // Back-key cancel goes through Dialog.cancel, which calls the overridden dismiss, so the
        // content view is restored on that path too.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(null);
        progressDialog.addContentView(new ProgressBar(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressDialog.show();

        return progressDialog;
    }

}
