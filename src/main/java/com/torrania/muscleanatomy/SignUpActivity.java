/*
 * Registers a new user. Tapping sign-up plays a scale animation, sets the shared preference
 * FlagShowAnotomy to 9 and starts a thread that waits one second before messaging mHandler on the
 * main thread. The handler calls stop, which checks the fields in order, compares the username
 * with every stored one, and either inserts the user or reports the problem. One dialog is reused
 * for every message; its OK button closes it, and after a successful insert it also finishes the
 * screen, which opens LoginActivity.
 */
package com.torrania.muscleanatomy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torrania.muscleanatomy.openhelper.OpenHelper;
import com.torrania.muscleanatomy.utility.Utility;

import java.util.ArrayList;

public class SignUpActivity extends Activity implements View.OnClickListener {

	private Context appContext;
	private OpenHelper myHelper;
	Animation animScale;
	/**
	 * Decides whether the dialog's OK button only closes the dialog or also leaves the screen.
	 */
	boolean isDialogSuccess = false;
	/**
	 * Set during the username scan in stop and reset to false after each result, so one duplicate
	 * does not block later attempts.
	 */
	boolean isDuplicate = false;
	private Dialog dialog;

	private ArrayList<String> arrayListUserName = new ArrayList<String>();
	private ArrayList<String> arrayListUserPassword = new ArrayList<String>();

	/**
	 * Holds the delay thread of the latest tap, which onDestroy interrupts.
	 */
	private Thread mThread;
	/**
	 * Set to false on every tap and to true by stop, so several taps within the one-second wait
	 * still trigger only one registration.
	 */
	private boolean isFinish = false;

	// waits one second, then tells the handler to run the registration
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			SystemClock.sleep(1000);
			// the sleep keeps onDestroy's interrupt: a destroyed screen gets no message
			if (!Thread.currentThread().isInterrupted()) {
				// What 0 is the only message code the handler acts on.
				mHandler.sendEmptyMessage(0);
			}
		}
	};

	static String DATABASE_NAME = "haumananatomy.db";
	static int VERSION = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		setContentView(R.layout.activity_userssignup);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		appContext = SignUpActivity.this;

		myHelper = new OpenHelper(appContext, DATABASE_NAME, null, VERSION);
		init();
	}

	/*
	 * initialize all the ui fields
	 */
	private void init() {

		((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-BoldItalic.ttf"));
		((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setText("Sign Up");
		((EditText) findViewById(R.id.edtNameSingup)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
		((EditText) findViewById(R.id.edtUserNameSingup)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
		((EditText) findViewById(R.id.edtEmailSingup)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
		((EditText) findViewById(R.id.edtPasswordSingup)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
		((EditText) findViewById(R.id.edtConfPasswordSingup)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
		((Button) findViewById(R.id.btnSingupsingup)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((Button) findViewById(R.id.btnSingupsingup)).setOnClickListener(this);

		// Played on the sign-up button each time it is tapped.
		animScale = AnimationUtils.loadAnimation(this, R.anim.anim_scale);

		// initialize dialog to show alert message
		dialog = new Dialog(appContext);
		// Android requires window features to be requested before setContentView on the dialog.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.conditionsdailog);
		((Button) dialog.findViewById(R.id.btnDialogOk1)).setOnClickListener(this);
		((TextView) dialog.findViewById(R.id.txtDialogTitle)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((TextView) dialog.findViewById(R.id.txtDialogText)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSingupsingup) {
			isFinish = false;
			// stop registers only while this flag reads 9, so the tap must set it before the
			// delayed message arrives.
			Utility.setIntegerSharedPreference(appContext, "FlagShowAnotomy", 9);
			v.startAnimation(animScale);
			// A new thread is started for every tap; mThread keeps only the most recent one.
			mThread = new Thread(mRunnable);
			mThread.start();
		}
		if (v.getId() == R.id.btnDialogOk1) {
			if (isDialogSuccess == true) {
				dialog.dismiss();
				finish();

			} else {
				dialog.dismiss();
			}
		}

	}
	
	/*
	 * get full details of all users
	 */
	public void getUserFullDetails() {
		// The cursor holds every stored user; only the UserName and Password columns are read.
		Cursor cur = myHelper.fullSelectUserData();
		if (cur.getCount() != 0) {
			arrayListUserName.clear();
			arrayListUserPassword.clear();

			while (cur.moveToNext()) {
				arrayListUserName.add(cur.getString(cur.getColumnIndex("UserName")));
				arrayListUserPassword.add(cur.getString(cur.getColumnIndex("Password")));

			}
		}
		// Closed whether or not any rows were found.
		cur.close();
	}
	
	/*
	 * Back button
	 */
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/*
	 * finish current activity set animation and start Login activity
	 */
	@Override
	public void finish() {
		// back runs this twice, itself and through super.onBackPressed; Login opens once
		if (!isFinishing()) {
			Intent intent = new Intent(appContext, LoginActivity.class);
			startActivity(intent);
		}
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/*
	 * interrupt the delay thread when the activity is destroyed
	 */
	@Override
	protected void onDestroy() {
		try{
			// Before any tap mThread is null; the exception this causes is caught and ignored.
			mThread.interrupt();
			mThread=null;
		}catch (Exception e){

		}
		super.onDestroy();
	}

	/*
	 * Handler that runs the registration once the delay thread signals
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Skips the registration if a previous message already ran it or the screen is
				// closing.
				if (isFinish == false && !isFinishing()) {
					stop();
				}
			}
			super.handleMessage(msg);
		}
	};

	/*
	 * Method for user registration
	 */
	private void stop() {
		// Set first so a second queued message is ignored even while the dialog is showing.
		isFinish = true;

		if (Utility.getIngerSharedPreferences(appContext, "FlagShowAnotomy") == 9) {

			String name = ((EditText) findViewById(R.id.edtNameSingup)).getText().toString().trim();
			String username = ((EditText) findViewById(R.id.edtUserNameSingup)).getText().toString().trim();
			String email = ((EditText) findViewById(R.id.edtEmailSingup)).getText().toString().trim();
			String password = ((EditText) findViewById(R.id.edtPasswordSingup)).getText().toString().trim();
			String confPassword = ((EditText) findViewById(R.id.edtConfPasswordSingup)).getText().toString().trim();

			// The first failed check wins, in this order: name, username, empty email, email
			// format, password, confirmation, then whether the passwords match.
			if (name.length() == 0) {
				((TextView) dialog.findViewById(R.id.txtDialogText)).setText(R.string.name_blank);
				dialog.show();
			} else if (username.length() == 0) {
				((TextView) dialog.findViewById(R.id.txtDialogText)).setText(R.string.user_name_blank);
				dialog.show();
			} else if (email.length() == 0) {
				((TextView) dialog.findViewById(R.id.txtDialogText)).setText(R.string.email_blank);
				dialog.show();
			} else if (!email.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
				((TextView) dialog.findViewById(R.id.txtDialogText)).setText(R.string.email_failed);
				dialog.show();
			} else if (password.length() == 0) {
				((TextView) dialog.findViewById(R.id.txtDialogText)).setText(R.string.password_blank);
				dialog.show();
			} else if (confPassword.length() == 0) {
				((TextView) dialog.findViewById(R.id.txtDialogText)).setText(R.string.Confpassword_blank);
				dialog.show();

			} else if (confPassword.length() == 0 || !confPassword.equals(password)) {
				((TextView) dialog.findViewById(R.id.txtDialogText)).setText(R.string.match_password);
				dialog.show();
			} else {
				// Usernames are compared with exact, case-sensitive equality against every stored
				// row.
				getUserFullDetails();
				for (int i = 0; i < arrayListUserName.size(); i++) {
					if (username.equals(arrayListUserName.get(i))) {
						isDuplicate = true;
					}
				}
				if (isDuplicate == true) {
					((TextView) dialog.findViewById(R.id.txtDialogText)).setText(R.string.insert_duplicate);
					isDuplicate = false;
					isDialogSuccess = false;
					dialog.show();

				} else {
					// Stores the username, the email and the confirmation password, which equals
					// the password by this point; the name is checked but not stored.
					myHelper.insertUserData(username, email, confPassword);
					((TextView) dialog.findViewById(R.id.txtDialogText)).setText(R.string.insert_success);
					// Makes the dialog's OK button also finish the screen and return to
					// LoginActivity.
					isDialogSuccess = true;
					isDuplicate = false;
					dialog.show();
				}

			}

		}

	}

}
