package vat.check.lib.error;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import unnamed.BugTypeClickListener;
import unnamed.CommentTextWatcher;
import unnamed.FeatureTypeClickListener;
import unnamed.ReportClickListener;
import unnamed.ReportResultHandler;
import unnamed.ReportTypeCheckListener;
import unnamed.ResourceIds;

import vat.check.lib.VATCheckProApp;

/**
 * Error report screen: the user picks bug or feature request, writes a comment and sends the
 * report by mail. Opened from the crash notification it is a crash report: type bug, no comment.
 */
public class VATCheckErrorReportActivity extends ExceptionHandlerUI {

	public static final String TAG = "VATCheckErrorReport";

	/**
	 * Boolean extra of the crash notification's intent.
	 */
	public static final String EXTRA_CRASH = "ErrorReport.CRASH";

	private Handler handler;
	private volatile boolean aborted;
	private boolean crashReport;
	private int reportType;
	private RadioGroup typeGroup;
	private EditText commentField;
	private Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.error_report);
		setTitle(ResourceIds.errorreport_title);

		handler = new Handler(new ReportResultHandler(this));
		crashReport = getIntent().getBooleanExtra(EXTRA_CRASH, false);

		typeGroup = (RadioGroup) findViewById(ResourceIds.radio_group);
		commentField = (EditText) findViewById(ResourceIds.user_text);
		sendButton = (Button) findViewById(ResourceIds.generate);
		if (crashReport) {
			typeGroup.check(ResourceIds.radio_err);
			reportType = 1;
			commentField.setVisibility(View.GONE);
		}

		typeGroup.setOnCheckedChangeListener(new ReportTypeCheckListener(this));
		findViewById(ResourceIds.radio_err).setOnClickListener(new BugTypeClickListener(this));
		findViewById(ResourceIds.radio_fr).setOnClickListener(new FeatureTypeClickListener(this));
		commentField.addTextChangedListener(new CommentTextWatcher(this));
		sendButton.setOnClickListener(new ReportClickListener(this));
		onInputChanged(this);
	}

	@Override
	protected void onDestroy() {
		aborted = true;
		super.onDestroy();
	}

	public static Handler getHandler(VATCheckErrorReportActivity activity) {
		return activity.handler;
	}

	/**
	 * True once the screen is gone; a report still being built is then dropped.
	 */
	public static boolean isAborted(VATCheckErrorReportActivity activity) {
		return activity.aborted;
	}

	public static String getAppName(VATCheckErrorReportActivity activity) {
		return activity.getString(ResourceIds.app_name);
	}

	public static String getAppVersion(VATCheckErrorReportActivity activity) {
		return VATCheckProApp.getConfig().getApplicationVersion();
	}

	/**
	 * The chosen type's label: 1 is a program error, 2 a feature request, none chosen gives "".
	 */
	public static String getReportType(VATCheckErrorReportActivity activity) {
		switch (activity.reportType) {
			case 1:
				return activity.getString(ResourceIds.errorreport_program_err);
			case 2:
				return activity.getString(ResourceIds.errorreport_feat_req);
			default:
				return "";
		}
	}

	public static void setReportType(VATCheckErrorReportActivity activity, int reportType) {
		activity.reportType = reportType;
	}

	public static boolean isCrashReport(VATCheckErrorReportActivity activity) {
		return activity.crashReport;
	}

	public static EditText getCommentField(VATCheckErrorReportActivity activity) {
		return activity.commentField;
	}

	public static Button getSendButton(VATCheckErrorReportActivity activity) {
		return activity.sendButton;
	}

	/**
	 * Send is on for a crash report, else once a type is chosen and the comment holds some text.
	 */
	public static void onInputChanged(VATCheckErrorReportActivity activity) {
		boolean complete = activity.typeGroup.getCheckedRadioButtonId() != View.NO_ID
				&& activity.commentField.getText().toString().trim().length() > 0;
		activity.sendButton.setEnabled(activity.crashReport || complete);
	}

	/**
	 * Called before a new report is built.
	 */
	public static void prepareReport(VATCheckErrorReportActivity activity) {
		activity.aborted = false;
	}
}
