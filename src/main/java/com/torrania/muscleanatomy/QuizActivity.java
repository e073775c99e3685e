/*
 * Runs a timed multiple-choice quiz with one minute per question, taking the question count from
 * the "TotalQuestion" extra. Questions are picked from jsonfile.json by the indices in
 * HomeActivity.ranNumArraylist, and each answer is stored as the text of the chosen radio button.
 * A ShowTimer countdown shows mm:ss and keeps the remaining time in remainMilli, so the back
 * dialog, pausing and incoming calls can cancel it and later start a new timer from that value. A
 * screen-dim wake lock and a call-state listener are active for the quiz. Finish, or the timer
 * running out, sends the answers, the shown time and the total minutes to QuizResultActivity.
 */
package com.torrania.muscleanatomy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizActivity extends Activity implements View.OnClickListener
{

	/**
	 * jsonObjArraylist holds every question in the asset and questArraylist the chosen ones in
	 * quiz order; both are static and public, and getJsonData clears them.
	 */
	public static ArrayList<JSONObject> jsonObjArraylist = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> questArraylist = new ArrayList<JSONObject>();

	/**
	 * Stays 0 if the intent carries no extras.
	 */
	private int quesCountValue;
	private Dialog dialogExit;
	private RadioGroup rg;
	private RadioButton rbSelected;
	private boolean isRunning = false;
	private int questionCount = 0;
	private TextView textViewShowTime;
	/**
	 * Last value seen in onTick; each restart builds a new timer from it.
	 */
	private long remainMilli = 0;
	public ArrayList<String> userAnsArrayList = new ArrayList<String>();
	private long totalTimeCountInMilliseconds;
	/**
	 * Set by the radio group listener and cleared after each Next, it gates both Next and Finish.
	 */
	private boolean selected;
	private CallListener cl;
	private TelephonyManager tm;
	private PowerManager pm;
	private PowerManager.WakeLock wl;
	private Context appContext;
	private ShowTimer mtimer; 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		setContentView(R.layout.acitvity_quiz);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		appContext=QuizActivity.this;
		init();
	}

	private void init()
	{
		((ImageView) findViewById(R.id.btnBackHeader)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.textViewShowTimeHeader)).setVisibility(View.VISIBLE);
		textViewShowTime = (TextView) findViewById(R.id.textViewShowTimeHeader);
		rg = (RadioGroup) findViewById(R.id.rg);
		((TextView) findViewById(R.id.textViewShowTimeHeader)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
		((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-BoldItalic.ttf"));
		((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setText("Quiz");
		((TextView) findViewById(R.id.txtQuestion)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((TextView) findViewById(R.id.rbAns1)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((TextView) findViewById(R.id.rbAns2)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((TextView) findViewById(R.id.rbAns3)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((TextView) findViewById(R.id.rbAns4)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((Button) findViewById(R.id.btnNext)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((Button) findViewById(R.id.btnFinish)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			quesCountValue = bundle.getInt("TotalQuestion");
		}

		((Button) findViewById(R.id.btnNext)).setOnClickListener(this);
		((Button) findViewById(R.id.btnFinish)).setOnClickListener(this);
		((ImageView) findViewById(R.id.btnBackHeader)).setOnClickListener(this);

		dialogExit = new Dialog(appContext);
		dialogExit.setCancelable(false);
		dialogExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogExit.setContentView(R.layout.dialog_alert2);
		((Button) dialogExit.findViewById(R.id.btnDialogYes)).setOnClickListener(this);
		((Button) dialogExit.findViewById(R.id.btnDialogNo)).setOnClickListener(this);
		((TextView) dialogExit.findViewById(R.id.txtDialogTitle)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((TextView) dialogExit.findViewById(R.id.txtDialogText)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		// For example, 10 questions give 10 * 60 * 1000 = 600000 ms.
		totalTimeCountInMilliseconds = quesCountValue * 60 * 1000;

		// The ShowTimer constructor styles textViewShowTime, so it must be created after that view
		// is looked up.
		mtimer = new ShowTimer(totalTimeCountInMilliseconds,1000);
		mtimer.start();
		getJsonData();
		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Held for the whole quiz. Every exit path (dialog Yes, Finish, timer end) releases it and
		// stops the call listener, and onDestroy does for any other end of the screen.
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getResources().getString(R.string.app_name));
		wl.acquire();
		cl = new CallListener();
		tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		tm.listen(cl, PhoneStateListener.LISTEN_CALL_STATE);
		// Selection is tracked here, not read from the group, when Next or Finish is pressed.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				selected = true;
				rbSelected = (RadioButton) rg.findViewById(checkedId);
			}
		});

	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btnNext)
		{
			if (selected)
			{
				// With 5 questions, Next records answers on indices 0 to 3 and loads 1 to 4;
				// setData then hides Next on index 4, and Finish records the fifth answer.
				if (questionCount < quesCountValue - 1)
				{
					questionCount = questionCount + 1;
					userAnsArrayList.add(rbSelected.getText().toString());
					setData(questionCount);
				}
				rg.clearCheck();
				// Must come after clearCheck, because clearing the group fires onCheckedChanged
				// with id -1, which sets selected back to true.
				selected = false;
			} else
			{
				Toast.makeText(appContext, "Please select your Answer", Toast.LENGTH_LONG).show();
			}
		} else if (v.getId() == R.id.btnDialogYes)
		{
			// The timer was already cancelled when the dialog opened, so only the call listener
			// and wake lock need stopping before going home.
			dialogExit.dismiss();
			tm.listen(cl, PhoneStateListener.LISTEN_NONE);
			wl.release();
			startActivity(new Intent(appContext, HomeActivity.class));
			finish();
		} else if (v.getId() == R.id.btnDialogNo)
		{
			dialogExit.dismiss();
			// Continues from the stored remaining time with a 100 ms tick interval.
			mtimer = new ShowTimer(remainMilli, 100);
			mtimer.start();
		} else if (v.getId() == R.id.btnFinish)
		{
			if (selected)
			{
				tm.listen(cl, PhoneStateListener.LISTEN_NONE);
				wl.release();
				// Cancelling stops onFinish from firing after the result screen has opened.
				mtimer.cancel();
				userAnsArrayList.add(rbSelected.getText().toString());
				Intent quizResult = new Intent(appContext, QuizResultActivity.class);
				quizResult.putExtra("UserAnswerArrayList", userAnsArrayList);
				// Passes the text currently in the timer view, which is the remaining mm:ss.
				quizResult.putExtra("TimeSpent", textViewShowTime.getText().toString().trim());
				// Converts back to minutes: 600000 / 60000 = 10.
				quizResult.putExtra("TimeTotal", totalTimeCountInMilliseconds / (60 * 1000));
				startActivity(quizResult);
				finish();
			} else
			{
				Toast.makeText(appContext, "Please select your Answer", Toast.LENGTH_LONG).show();
			}
		} else if (v.getId() == R.id.btnBackHeader)
		{
			mtimer.cancel();
			dialogExit.show();
		}
	}

	private void setData(int qCount)
	{

		// qCount is zero-based; the shown number is qCount + 1.
		JSONObject jObject = questArraylist.get(qCount);
		try
		{
			((TextView) findViewById(R.id.txtQuestion)).setText((qCount + 1) + ". " + jObject.getString("question"));
			((TextView) findViewById(R.id.rbAns1)).setText(jObject.getString("option1"));
			((TextView) findViewById(R.id.rbAns2)).setText(jObject.getString("option2"));
			((TextView) findViewById(R.id.rbAns3)).setText(jObject.getString("option3"));
			((TextView) findViewById(R.id.rbAns4)).setText(jObject.getString("option4"));
			// On the last question Next is swapped for Finish.
			if (qCount == quesCountValue - 1)
			{
				((Button) findViewById(R.id.btnNext)).setVisibility(View.GONE);
				((Button) findViewById(R.id.btnFinish)).setVisibility(View.VISIBLE);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private void getJsonData()
	{
		try
		{
			InputStream is = QuizActivity.this.getAssets().open("jsonfile.json");
			InputStreamReader isr = new InputStreamReader(is);
			StringBuilder sb = new StringBuilder();
			String line;
			BufferedReader br = new BufferedReader(isr);
			while ((line = br.readLine()) != null)
			{
				sb.append(line).append('\n');
			}
			br.close();

			JSONObject jsonObj1 = new JSONObject(sb.toString());
			JSONArray jsonArray = jsonObj1.getJSONArray("result");
			jsonObjArraylist.clear();
			questArraylist.clear();
			for (int i = 0; i < jsonArray.length(); ++i)
			{
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				jsonObjArraylist.add(jsonObj);
			}
			// The first quesCountValue entries of HomeActivity.ranNumArraylist are parsed as ints
			// and used as indices into the full list; a non-numeric or out-of-range value ends up
			// in the RuntimeException below.
			for (int q = 0; q < quesCountValue; ++q)
			{
				int val = Integer.parseInt(HomeActivity.ranNumArraylist.get(q));
				questArraylist.add(jsonObjArraylist.get(val));
			}

			// Shows the first question, since questionCount is still 0 here.
			setData(questionCount);

		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Inner class, so its callbacks read and write the activity's fields directly.
	 */
	class ShowTimer extends CountDownTimer
	{
		public ShowTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
			textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			isRunning = true;
			remainMilli = millisUntilFinished;
			long totalSecs = millisUntilFinished / 1000;
			// The last 10 seconds use a separate text style.
			if (totalSecs <= 10)
			{
				textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkTextEndTime);
			} else if (totalSecs > 10)
			{
				textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkText);
			}

			// 125000 ms gives totalSecs 125 and the text "02:05".
			textViewShowTime.setText(String.format("%02d", totalSecs / 60) + ":" + String.format("%02d", totalSecs % 60));
		}

		@Override
		public void onFinish()
		{
			// Without a current selection nothing is added, so the answer list can be shorter than
			// the question count.
			if (selected)
			{
				userAnsArrayList.add(rbSelected.getText().toString());
			}
			tm.listen(cl, PhoneStateListener.LISTEN_NONE);
			wl.release();
			mtimer.cancel();
			Intent quizResult = new Intent(appContext, QuizResultActivity.class);
			quizResult.putExtra("UserAnswerArrayList", userAnsArrayList);
			// Time is up, so the remaining time sent is fixed at zero.
			quizResult.putExtra("TimeSpent", "00:00");
			quizResult.putExtra("TimeTotal", totalTimeCountInMilliseconds / (60 * 1000));
			startActivity(quizResult);
			finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// isRunning turns true on the first tick and false when a call rings.
		if (isRunning)
		{
			// A call that ended while the screen was paused may have restarted it already.
			mtimer.cancel();
			mtimer = new ShowTimer(remainMilli, 100);
			mtimer.start();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Cancelling leaves remainMilli as it was, so onResume can continue from it.
		mtimer.cancel();
	}

	@Override
	public void onBackPressed()
	{
		dialogExit.show();
		mtimer.cancel();	
	}

	class CallListener extends PhoneStateListener
	{
		/**
		 * Marks that a call began since the last idle state, so only the end of a call restarts
		 * the timer.
		 */
		boolean isOnCall = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{
			// Clearing isRunning both stops onResume from restarting the timer during the call and
			// lets the idle branch restart it afterwards.
			if (TelephonyManager.CALL_STATE_RINGING == state)
			{
				isOnCall = true;
				isRunning = false;
				mtimer.cancel();
			}
			if (TelephonyManager.CALL_STATE_OFFHOOK == state)
			{
				isOnCall = true;
			}

			if (state == TelephonyManager.CALL_STATE_IDLE)
			{
				if (isOnCall)
				{
					// An outgoing call reaches OFFHOOK without RINGING, so isRunning stays true
					// and no new timer is started here.
					if (!isRunning)
					{
						mtimer = new ShowTimer(remainMilli, 100);
						mtimer.start();
					}
				}
				isOnCall = false;

			}
		}
	}

	@Override
	protected void onDestroy()
	{
		tm.listen(cl, PhoneStateListener.LISTEN_NONE);
		// Exit paths may already have released the lock, and releasing one not held throws, so it
		// is checked first.
		if (wl.isHeld())
		{
			wl.release();
		}
		super.onDestroy();
	}

	@Override
	public void finish()
	{
		super.finish();
		// Applies the slide transition whenever the quiz closes, whichever path called finish.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
