/*
 * Main menu. Each of four buttons writes a code to the "FlagShowAnotomy" preference (3 animation,
 * 4 quiz, 5 assessment, 6 logout), plays a scale animation and starts a thread that posts to
 * mHandler after one second. On the main thread, stop() reads the code back. It then opens
 * Anatomy3DAnimationActivity, AssessmentActivity or LoginActivity and finishes, or, for the quiz,
 * shows a dialog asking how many questions. Confirming that dialog draws that many distinct
 * numbers from 0 to 59 into the static ranNumArraylist and starts QuizActivity with the count as
 * "TotalQuestion".
 */
package com.torrania.muscleanatomy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torrania.muscleanatomy.constants.Constant;
import com.torrania.muscleanatomy.utility.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public class HomeActivity extends Activity implements View.OnClickListener {
    private Context appContext;
    Animation animScale;
    /**
     * Set from Constant.noOfQuesArray when a radio button is checked; randomNumber reads it and
     * onClick sends it to QuizActivity.
     */
    private int quesCountValue;
    private RadioButton rgDailogSelected;
    private RadioGroup rgDailog;
    private Dialog dialog;
    /**
     * Becomes true at the first check and stays true, so a later OK goes through without a new
     * choice.
     */
    private boolean selected;
    /**
     * Static, so the drawn numbers stay available after this activity finishes; randomNumber
     * clears it before each fill.
     */
    public static ArrayList<String> ranNumArraylist = new ArrayList<String>();
    private Thread mThread;
    /**
     * Set once stop() has acted, so a second pending message (for example from a double tap) does
     * nothing; each menu click clears it.
     */
    private boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_home);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        appContext = this;
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setTypeface(Typeface
                .createFromAsset(getAssets(), "Roboto-BoldItalic.ttf"));
        ((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setText("Home");

        ((Button) findViewById(R.id.btnAnimation)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
        ((Button) findViewById(R.id.btnQuiz)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
        ((Button) findViewById(R.id.btnAssessment)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
        ((Button) findViewById(R.id.btnLogout)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
        ((Button) findViewById(R.id.btnAnimation)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnQuiz)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnAssessment)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnLogout)).setOnClickListener(this);
        dialog = new Dialog(appContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it; the OK button closes it once a count has
        // been chosen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dailogradiogroup);

        ((Button) dialog.findViewById(R.id.btnDialogOkradio)).setOnClickListener(this);
        ((TextView) dialog.findViewById(R.id.txtDialogTitle1)).setTypeface(Typeface.createFromAsset(getAssets(),
                "Roboto-Bold.ttf"));
        ((TextView) dialog.findViewById(R.id.txtDialogTitle2)).setTypeface(Typeface.createFromAsset(getAssets(),
                "Roboto-Bold.ttf"));
        ((Button) dialog.findViewById(R.id.btnDialogOkradio)).setTypeface(Typeface.createFromAsset(getAssets(),
                "Roboto-Bold.ttf"));
        animScale = AnimationUtils.loadAnimation(this, R.anim.anim_scale);
        ((RadioButton) dialog.findViewById(R.id.rb1)).setTypeface(Typeface.createFromAsset(getAssets(),
                "Roboto-Bold.ttf"));
        ((RadioButton) dialog.findViewById(R.id.rb2)).setTypeface(Typeface.createFromAsset(getAssets(),
                "Roboto-Bold.ttf"));
        ((RadioButton) dialog.findViewById(R.id.rb3)).setTypeface(Typeface.createFromAsset(getAssets(),
                "Roboto-Bold.ttf"));
        ((RadioButton) dialog.findViewById(R.id.rb4)).setTypeface(Typeface.createFromAsset(getAssets(),
                "Roboto-Bold.ttf"));

        rgDailog = (RadioGroup) dialog.findViewById(R.id.rgDailog);
        rgDailog.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup Dailog, int checkedId) {
                selected = true;
                rgDailogSelected = (RadioButton) rgDailog.findViewById(checkedId);
                // The checked button's position among the group's children picks the array entry,
                // so the child order in the layout must match the array order.
                quesCountValue = Constant.noOfQuesArray[rgDailog.indexOfChild(rgDailogSelected)];
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAnimation) {
            isFinish = false;
            Utility.setIntegerSharedPreference(appContext, "FlagShowAnotomy", 3);
            v.startAnimation(animScale);
            mThread = new Thread(mRunnable);
            mThread.start();
        } else if (v.getId() == R.id.btnQuiz) {
            isFinish = false;
            Utility.setIntegerSharedPreference(appContext, "FlagShowAnotomy", 4);
            v.startAnimation(animScale);
            mThread = new Thread(mRunnable);
            mThread.start();
        } else if (v.getId() == R.id.btnAssessment) {
            isFinish = false;
            Utility.setIntegerSharedPreference(appContext, "FlagShowAnotomy", 5);
            v.startAnimation(animScale);
            mThread = new Thread(mRunnable);
            mThread.start();
        } else if (v.getId() == R.id.btnLogout) {
            isFinish = false;
            // Logout also stores 1 under "FlagLogin" before the delay starts.
            Utility.setIntegerSharedPreference(appContext, "FlagLogin", 1);
            Utility.setIntegerSharedPreference(appContext, "FlagShowAnotomy", 6);
            v.startAnimation(animScale);
            mThread = new Thread(mRunnable);
            mThread.start();
        } else if (v.getId() == R.id.btnDialogOkradio) {
            // Without a choice the dialog stays open and a toast asks for one.
            if (selected) {
                // Fills ranNumArraylist before QuizActivity is started.
                randomNumber();
                dialog.dismiss();
                Intent intent = new Intent(appContext, QuizActivity.class);
                intent.putExtra("TotalQuestion", quesCountValue);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(appContext, "Please select number Of question", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The loop ends only when the set holds quesCountValue numbers, so the count must be at most
     * 60, the number of distinct values drawn. With a count of 0 the loop never runs and the list
     * ends empty.
     */
    public void randomNumber() {
        Random rand = new Random();
        int number;
        int limit = quesCountValue;
        HashSet<Integer> randomNumbers = new HashSet<Integer>();

        // Keep drawing (extending the limit) until enough distinct numbers are collected
        for (int i = 0; i < limit; i++) {
            // Draws from 0 through 59; a repeat leaves the set's size unchanged but still extends
            // the limit, so it only costs an extra pass.
            number = rand.nextInt(60);
            randomNumbers.add(number);
            // Example for a count of 3: draws 5 (size 1, limit 4), 5 (size 1, limit 5), 17 (size
            // 2, limit 6), then 40 at i=3 (size 3, limit set to 3 and then 4). The loop ends
            // holding {5, 17, 40}.
            if (randomNumbers.size() <= quesCountValue) {
                if (randomNumbers.size() == quesCountValue) {
                    // with the limit++ below, this draw is the last
                    limit = i;
                }
                // Adding a value the set already holds changes nothing.
                randomNumbers.add(number);
                limit++;
            }

        }
        ranNumArraylist.clear();
        // Copied in the set's iteration order, not the order drawn.
        for (int value : randomNumbers) {
            ranNumArraylist.add(String.valueOf(value));
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        // super.onBackPressed runs finish once more; no other screen is opened.
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Let the button animation play before navigating
            SystemClock.sleep(1000);
            // The sleep keeps onDestroy's interrupt: a destroyed screen gets no message
            if (!Thread.currentThread().isInterrupted()) {
                mHandler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Built during construction on the main thread, so stop() runs there and may start activities
     * or show the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // isFinishing() drops a message that arrives after the screen is already closing.
                if (!isFinish && !isFinishing()) {
                    stop();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        try {
            // If no menu button was pressed, mThread is null; the resulting exception is caught
            // and ignored, and super.onDestroy still runs.
            mThread.interrupt();
            mThread = null;
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    /**
     * Code 4 does not finish the screen but shows the count dialog; isFinish is still set, so a
     * second pending message does not show it again. Any other value does nothing.
     */
    private void stop() {
        isFinish = true;
        if (Utility.getIngerSharedPreferences(appContext, "FlagShowAnotomy") == 3) {
            Intent intent = new Intent(appContext, Anatomy3DAnimationActivity.class);
            startActivity(intent);
            finish();
        } else if (Utility.getIngerSharedPreferences(appContext, "FlagShowAnotomy") == 5) {
            Intent intent = new Intent(appContext, AssessmentActivity.class);
            startActivity(intent);
            finish();
        } else if (Utility.getIngerSharedPreferences(appContext, "FlagShowAnotomy") == 6) {
            Intent intent = new Intent(appContext, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (Utility.getIngerSharedPreferences(appContext, "FlagShowAnotomy") == 4) {
            dialog.show();
        }
    }
}
