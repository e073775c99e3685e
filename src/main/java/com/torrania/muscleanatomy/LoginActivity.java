/*
 * Shows a login screen whose sign-up, login and forgot-password buttons each store a choice code
 * in the shared preference FlagShowAnotomy, play a scale animation and start a background thread.
 * That thread sleeps a second and posts to mHandler, which calls stop() on the UI thread. stop()
 * reads the code back and either opens SignUpActivity or ForgetPasswordActivity, or checks the
 * typed name and password against lists that getUserFullDetails fills on every onResume. A match
 * stores the user's id and name in shared preferences and opens HomeActivity.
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

public class LoginActivity extends Activity implements View.OnClickListener{
	/**
	 * Database file name and schema version passed to the OpenHelper constructor in onCreate.
	 */
	private static String DATABASE_NAME = "haumananatomy.db";
	private static int VERSION = 2;
	private OpenHelper myHelper;
	Animation animScale;
	private Thread mThread;
	/**
	 * Set by stop() so that a later handler message does not run stop() again; each button tap
	 * clears it before starting a new thread.
	 */
	private boolean isFinish = false;
	private Context appContext;
	/**
	 * Parallel lists where the entries at one index come from the same database row, so the login
	 * loop reads all three with the same index.
	 */
	private ArrayList<String> arrayListUserName = new ArrayList<String>();
	private ArrayList<String> arrayListUserPassword = new ArrayList<String>();
	private ArrayList<String> arrayListUserId = new ArrayList<String>();
	/**
	 * Turns true on the first name and password match; if it is still false after the loop, the
	 * incorrect-password dialog is shown.
	 */
	private boolean isUser =false;
	/**
	 * One dialog is reused for every validation message, and stop() sets its text before each
	 * show.
	 */
	private Dialog conditionDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		setContentView(R.layout.activity_userlogin);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		appContext = this;
		myHelper = new OpenHelper(appContext,DATABASE_NAME , null, VERSION);
		init();
	}

	private void init(){
		((TextView)findViewById(R.id.txtMiddleHeaderLayout)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-BoldItalic.ttf"));
		((TextView)findViewById(R.id.txtMiddleHeaderLayout)).setText("Login");
		((TextView)findViewById(R.id.txtlogininfo)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf"));
		((EditText)findViewById(R.id.edtName)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Light.ttf"));
		((EditText)findViewById(R.id.edtPassword)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Light.ttf"));
		((Button)findViewById(R.id.btnSingUp)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf"));
		((Button)findViewById(R.id.btnLogin)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf"));
		((Button)findViewById(R.id.btnSingUp)).setOnClickListener(this);
		((Button)findViewById(R.id.btnLogin)).setOnClickListener(this);
		((Button)findViewById(R.id.btnForgetPassword)).setOnClickListener(this);
		animScale=AnimationUtils.loadAnimation(this, R.anim.anim_scale);

		// Built once, with its OK button routed to onClick, which dismisses it.
		conditionDialog = new Dialog(appContext);
		conditionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		conditionDialog.setContentView(R.layout.conditionsdailog);
		((Button)conditionDialog.findViewById(R.id.btnDialogOk1)).setOnClickListener(this);
		((TextView)conditionDialog.findViewById(R.id.txtDialogTitle)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf"));
		((TextView)conditionDialog.findViewById(R.id.txtDialogText)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf"));

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnLogin){
			isFinish = false;
			// The code 8 goes to shared preferences rather than a field, and stop() reads it back
			// after the delay to tell a login tap from the other two.
			Utility.setIntegerSharedPreference(appContext, "FlagShowAnotomy", 8);
			v.startAnimation(animScale);
			// Each tap starts a fresh thread, and mThread keeps only the latest one, which is the
			// one onDestroy interrupts.
			mThread= new Thread(mRunnable);
			mThread.start();

		}else if(v.getId() == R.id.btnDialogOk1){
			conditionDialog.dismiss();
		}else if(v.getId() == R.id.btnSingUp){
			isFinish = false;
			Utility.setIntegerSharedPreference(appContext, "FlagShowAnotomy", 7);
			v.startAnimation(animScale);
			mThread= new Thread(mRunnable);
			mThread.start();
		}else if(v.getId() == R.id.btnForgetPassword){
			isFinish = false;
			Utility.setIntegerSharedPreference(appContext, "FlagShowAnotomy", 10);
			v.startAnimation(animScale);
			mThread= new Thread(mRunnable);
			mThread.start();
		}
	}

	// Waits for the button animation, then continues on the UI thread
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run()
		{
			SystemClock.sleep(1000);
			// The sleep keeps onDestroy's interrupt: a destroyed screen gets no message
			if (!Thread.currentThread().isInterrupted()) {
				mHandler.sendEmptyMessage(0);
			}
		}
	};

	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what) 
			{
			case 0 :
				// isFinishing() skips work once finish() was called, and isFinish skips a second
				// message after stop() already ran.
				if(!isFinish && !isFinishing()){
					stop();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};


	/**
	 * Reads every user row through fullSelectUserData and appends id, name and password to the
	 * three lists in cursor order. With no rows the lists keep their earlier contents, and the
	 * cursor is closed in both cases.
	 */
	public void getUserFullDetails(){
		Cursor cur = myHelper.fullSelectUserData();
		if(cur.getCount() != 0){
			arrayListUserName.clear();
			arrayListUserPassword.clear();
			while(cur.moveToNext()){
				arrayListUserId.add(Integer.toString(cur.getInt(cur.getColumnIndex("Id"))));
				arrayListUserName.add(cur.getString(cur.getColumnIndex("UserName")));
				arrayListUserPassword.add(cur.getString(cur.getColumnIndex("Password")));
			}
		}
		cur.close();
	}

	@Override
	protected void onResume() {
		((EditText)findViewById(R.id.edtName)).setText("");
		((EditText)findViewById(R.id.edtPassword)).setText("");
		// Runs on every resume, so users added on the sign-up screen are in the lists before the
		// next login attempt; the two fields are blanked first.
		getUserFullDetails();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		// mThread is null if no button was tapped, and the exception this raises is absorbed by
		// the empty catch, so super.onDestroy still runs.
		try {
			mThread.interrupt();
			mThread = null;
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	private void stop(){
		isFinish = true;
		// Codes are 7 for sign-up, which also closes this screen, 10 for forgot-password and 8 for
		// login. For example, a Login tap stores 8, so after the one-second delay the last branch
		// checks the two fields.
		if(Utility.getIngerSharedPreferences(appContext, "FlagShowAnotomy") == 7){
			startActivity(new Intent(appContext,SignUpActivity.class));
			finish();
		}else if(Utility.getIngerSharedPreferences(appContext, "FlagShowAnotomy") == 10){
			// Login stays below it, since ForgetPasswordActivity does not reopen it.
			startActivity(new Intent(appContext,ForgetPasswordActivity.class));
		}else if(Utility.getIngerSharedPreferences(appContext, "FlagShowAnotomy") == 8){
			String username = ((EditText)findViewById(R.id.edtName)).getText().toString().trim();
			String password = ((EditText)findViewById(R.id.edtPassword)).getText().toString().trim();
			// Both fields are trimmed, so input made only of spaces counts as blank and shows the
			// matching message.
			if(username.length() == 0){
				((TextView)conditionDialog.findViewById(R.id.txtDialogText)).setText(R.string.user_name_blank);
				conditionDialog.show();
			}else if(password.length() == 0){
				((TextView)conditionDialog.findViewById(R.id.txtDialogText)).setText(R.string.password_blank);
				conditionDialog.show();
			}else{
				// Scans every stored name. A name with the matching password sets FlagLogin to 2,
				// saves that row's id and name, then opens HomeActivity and closes this screen.
				for (int i = 0; i < arrayListUserName.size(); i++) {
					if(username.equals(arrayListUserName.get(i))){
						if(password.equals(arrayListUserPassword.get(i))){
							isUser = true;
							Utility.setIntegerSharedPreference(appContext, "FlagLogin",2);
							Utility.setSharedPreference(appContext,"UserId",arrayListUserId.get(i));
							Utility.setSharedPreference(appContext,"UserName",arrayListUserName.get(i));
							startActivity(new Intent(appContext,HomeActivity.class));
							finish();
						}
					}
				}
				// On no match the password field is cleared, and the name stays for another try.
				if(!isUser){
					((TextView)conditionDialog.findViewById(R.id.txtDialogText)).setText(R.string.incorrect_password);
					conditionDialog.show();
					((EditText)findViewById(R.id.edtPassword)).setText("");
				}
			}
		}
	}
}
