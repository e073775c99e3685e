/*
 * Shows the result of a finished quiz, using the answers and timing that arrive as extras on the
 * launching intent. Each answer is compared by position with the "CorrectAnswer" field of the
 * question at the same index in QuizActivity.questArraylist. The screen then shows the count, the
 * percentage, the time spent and a per-question list through ItemListAdapter. When at least one
 * answer was given, the result is also written as one score row through
 * OpenHelper.insertUserScore. timeCalcalution has to run before saveData, because it fills
 * finalTime, which saveData stores. Leaving by back or the header button opens HomeActivity.
 */
package com.torrania.muscleanatomy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrania.muscleanatomy.adapter.ItemListAdapter;
import com.torrania.muscleanatomy.openhelper.OpenHelper;
import com.torrania.muscleanatomy.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizResultActivity extends Activity implements View.OnClickListener {

	private Context appContext;
	private ItemListAdapter itemAdapter;
	private OpenHelper myHelper;
	/**
	 * Static, so it outlives this screen; init clears it first so a new result does not append to
	 * the previous one's questions.
	 */
	public static ArrayList<JSONObject> questlist = new ArrayList<JSONObject>();
	private ArrayList<String> UserAnswerArrayList = null;
	/**
	 * Only starts at zero because each launch creates a new activity instance; init adds to it
	 * without resetting.
	 */
	private int count = 0;
	private String correctAnswer;
	private String finalTime;

	/**
	 * Same name and version as in SignUpActivity, so both helpers open the same database file.
	 */
	private static String DATABASE_NAME = "haumananatomy.db";
	private static int VERSION = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		setContentView(R.layout.activity_quizresult);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		appContext = QuizResultActivity.this;

		myHelper = new OpenHelper(appContext, DATABASE_NAME, null, VERSION);

		init();
	}

	private void init() {
		((ImageView) findViewById(R.id.btnBackHeader)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.btnBackHeader)).setOnClickListener(this);
		((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-BoldItalic.ttf"));
		((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setText("Your Test Result");
		((TextView) findViewById(R.id.txtResult)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((TextView) findViewById(R.id.txtTotalTimeSpent)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));

		questlist.clear();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Answer i belongs to question i of QuizActivity.questArraylist, so both lists must
			// keep the same order.
			UserAnswerArrayList = bundle.getStringArrayList("UserAnswerArrayList");
			// TimeSpent is read by timeCalcalution as an "m:s" string of the time left on the
			// clock, while TimeTotal is in whole minutes.
			String remainingTime = bundle.getString("TimeSpent");
			long timeTotal = bundle.getLong("TimeTotal");

			// An empty list means nothing was attempted, and in that case no score row is saved.
			if (UserAnswerArrayList.size() != 0) {
				timeCalcalution(remainingTime, timeTotal);
				
				for (int i = 0; i < UserAnswerArrayList.size(); i++) {
					JSONObject jsonObject;
					try {
						// Only as many questions as there are answers are listed, but the
						// percentage still divides by the full question count.
						jsonObject = QuizActivity.questArraylist.get(i);
						questlist.add(jsonObject);

						correctAnswer = jsonObject.getString("CorrectAnswer");

						// Plain case-sensitive string equality, so the stored answer text must
						// match exactly.
						if (UserAnswerArrayList.get(i).equals(correctAnswer)) {
							this.count++;
						}

					} catch (JSONException e) {
						// The question was already added to questlist before getString failed, so
						// it still appears in the list but is never counted as correct.
						e.printStackTrace();
					}
				}

				// Integer division truncates, so 7 correct out of 9 gives 700 / 9 = 77.
				int totalpercent = (this.count * 100) / QuizActivity.questArraylist.size();

				// Stored as text such as "7/9".
				String score = String.valueOf(this.count)+"/"+QuizActivity.questArraylist.size();
				saveData(String.valueOf(totalpercent), score);

				((TextView) findViewById(R.id.txtResult)).setText("Your correct answer " + this.count + " out of " + QuizActivity.questArraylist.size() + " questions, total score of " + totalpercent + "% .");
				itemAdapter = new ItemListAdapter(appContext, 1, questlist, UserAnswerArrayList);
				((ListView) findViewById(R.id.listview)).setAdapter(itemAdapter);
				itemAdapter.notifyDataSetChanged();
			} else {
				((TextView) findViewById(R.id.txtResult)).setText("Sorry you haven't attempted any questions. Your score is " + this.count + " out of " + QuizActivity.questArraylist.size() + " questions, " + "total score of 0 % .");
			}
		}
	}

	private void saveData(String percent, String score) {
		
		String username = Utility.getSharedPreferences(appContext, "UserName");
		String userid = Utility.getSharedPreferences(appContext, "UserId");
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
		Calendar c = Calendar.getInstance();
		String date = df.format(c.getTime());
		// The percent gets a " %" suffix, so 77 is stored as "77 %".
		myHelper.insertUserScore(userid, username, date, score, finalTime, percent+" %");
	}
	
	private void timeCalcalution(String remainingTime, long timeTotal){
		 
			// Expects "minutes:seconds": value[0] is minutes and value[1] is seconds.
			String[] value = remainingTime.split(":");
			Long timeSpentMinutes = Long.parseLong(value[0]);
			Long timeSpentSecond = Long.parseLong(value[1]);
			
			Long timeSpentLong = timeSpentMinutes*60+timeSpentSecond;
			
			long timeTotalSeconds = timeTotal*60;
			
			// Time spent is the total minus what was left; for a 10-minute quiz with "3:25" left,
			// that is 600 - 205 = 395 seconds.
			long timeSpent = timeTotalSeconds - timeSpentLong;

			long timeTotalMinutes = timeTotalSeconds/60;
			long timeTotalsecond = timeTotalSeconds%60;
			
			long spentMinutes = timeSpent/60;
			long spentSecond = timeSpent%60;
			
			String finalTotalTime = null;
			if(timeTotalsecond == 0){
				finalTotalTime = String.valueOf(timeTotalMinutes)+":"+"00";
			}else if(timeTotalsecond >= 1 && timeTotalsecond <= 9){
				finalTotalTime = String.valueOf(timeTotalMinutes)+":0"+String.valueOf(timeSpentSecond);
			}else{
				finalTotalTime = String.valueOf(timeTotalMinutes)+":"+String.valueOf(timeSpentSecond);
			}
			
			String finalSpentTime = null;
			// Pads seconds to two digits: 395 seconds gives 6 and 35, which is "6:35", while 365
			// seconds gives "6:05".
			if(spentSecond == 0){
				finalSpentTime = String.valueOf(spentMinutes)+":"+"00";
			}else if(spentSecond >= 1 && spentSecond <= 9){
				finalSpentTime = String.valueOf(spentMinutes)+":0"+String.valueOf(spentSecond);
			}else{
				finalSpentTime = String.valueOf(spentMinutes)+":"+String.valueOf(spentSecond);
			}

			 // Kept in a field for saveData, for example "6:35/10:00".
			 finalTime = finalSpentTime+"/"+finalTotalTime;
			
			 ((TextView) findViewById(R.id.txtTotalTimeSpent)).setText("Total Time Spent: " + finalSpentTime + "/" + finalTotalTime);
			
	}

	@Override
	public void onBackPressed() {
		// Called first so HomeActivity starts before the default back handling closes this screen.
		finish();
		super.onBackPressed();
	}

	@Override
	public void finish() {
		// back runs this twice, itself and through super.onBackPressed; Home opens once
		if (!isFinishing()) {
			Intent intent = new Intent(appContext, HomeActivity.class);
			startActivity(intent);
		}
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBackHeader) {
			finish();
		}

	}
}
