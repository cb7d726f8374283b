/*
 * Stand-in for the ActionBar widget of the android-actionbar library (an apklib that no registry
 * serves): the layout actionbar with a title, an indeterminate progress bar and a row of action
 * buttons. It holds only the members this app calls.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ResourceIds;
import unnamed.ViewAction;

public class ActionBar extends RelativeLayout {

	private final TextView titleView;
	private final ProgressBar progressBar;
	private final LinearLayout actions;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ResourceIds.actionbar, this);
		titleView = (TextView) findViewById(ResourceIds.actionbar_title);
		progressBar = (ProgressBar) findViewById(ResourceIds.actionbar_progress);
		actions = (LinearLayout) findViewById(ResourceIds.actionbar_actions);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setProgressBarVisibility(int visibility) {
		progressBar.setVisibility(visibility);
	}

	/**
	 * Adds a button to the actions row that shows the drawable given as the action's type code;
	 * a tap performs the action.
	 */
	public void addAction(final ViewAction action) {
		ImageButton button = new ImageButton(getContext());
		button.setImageResource(action.getActionType());
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				action.performAction(view);
			}
		});
		actions.addView(button);
	}

	/**
	 * An action that starts an activity; its type code is the drawable shown for it.
	 */
	public static class IntentAction implements ViewAction {
		private final Context context;
		private final Intent intent;
		private final int drawable;

		public IntentAction(Context context, Intent intent, int drawable) {
			this.context = context;
			this.intent = intent;
			this.drawable = drawable;
		}

		public int getActionType() {
			return drawable;
		}

		public void performAction(View view) {
			context.startActivity(intent);
		}
	}
}
