/*
 * Shows a menu of three body regions and opens the screen for the one chosen. The upper-body
 * button opens its screen at once and leaves this one on the stack. The middle and lower buttons
 * store a code (1 or 2) under the "FlagShowAnotomy" preference, play a scale animation and start a
 * thread that sleeps one second and then posts a message. The handler reads the code back in
 * stop() and replaces this screen with the chosen one. Both the back button and the header's back
 * icon return to HomeActivity and finish.
 */
package com.torrania.muscleanatomy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrania.muscleanatomy.utility.Utility;

public class Anatomy3DAnimationActivity extends Activity implements View.OnClickListener {
    private Context appContext;
    Animation animScale;
    private Thread mThread;
    /**
     * Set once stop() has navigated, so a later message from another click's thread does nothing;
     * each delayed click clears it again.
     */
    private boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_anotomy_3d_animation);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        appContext = this;
        // init looks up views in the layout, so it must run after setContentView.
        init();
    }

    private void init() {
        ((ImageView) findViewById(R.id.btnBackHeader)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.btnBackHeader)).setOnClickListener(this);
        ((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setTypeface(Typeface
                .createFromAsset(getAssets(), "Roboto-BoldItalic.ttf"));
        ((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setText("Muscle Anatomy");
        ((Button) findViewById(R.id.btnUpperBody)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
        ((Button) findViewById(R.id.btnMiddleBody)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
        ((Button) findViewById(R.id.btnLowerBody)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
        // Loaded once and reused by both delayed buttons.
        animScale = AnimationUtils.loadAnimation(this, R.anim.anim_scale);
        ((Button) findViewById(R.id.btnUpperBody)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnMiddleBody)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnLowerBody)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnUpperBody) {
            // There is no delay and no finish here, so pressing back on the upper-body screen
            // returns to this one.
            startActivity(new Intent(appContext, UpperBodyActivity.class));
        } else if (v.getId() == R.id.btnMiddleBody) {
            isFinish = false;
            // The code reaches stop() through the preference rather than the thread, so the value
            // written last before a message is handled decides the target.
            Utility.setIntegerSharedPreference(appContext, "FlagShowAnotomy", 1);
            v.startAnimation(animScale);
            // Each click starts a new thread and mThread keeps only the newest, so onDestroy can
            // interrupt only that one.
            mThread = new Thread(mRunnable);
            mThread.start();
        } else if (v.getId() == R.id.btnLowerBody) {
            isFinish = false;
            Utility.setIntegerSharedPreference(appContext, "FlagShowAnotomy", 2);
            v.startAnimation(animScale);
            mThread = new Thread(mRunnable);
            mThread.start();
        } else if (v.getId() == R.id.btnBackHeader) {
            startActivity(new Intent(appContext, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(appContext, HomeActivity.class));
        finish();
        // super.onBackPressed finishes the screen a second time; HomeActivity is started only
        // once, above.
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, so leaving this screen always uses the slide-in-left /
        // slide-out-right transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        try {
            // If no delayed button was pressed, mThread is null; the resulting
            // NullPointerException is caught and ignored, and super.onDestroy still runs.
            mThread.interrupt();
            mThread = null;
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    /**
     * Runs off the main thread; it only waits and signals, and all navigation happens in mHandler.
     */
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
     * Built during construction on the main thread, so handleMessage and stop() run there and may
     * start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // isFinishing() drops a message that arrives after the screen is already closing,
                // for example after the back button.
                if (!isFinish && !isFinishing()) {
                    stop();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Example: a stored 2 opens LowerBodyActivity and finishes; any value other than 1 or 2
     * navigates nowhere, but isFinish is still set.
     */
    private void stop() {
        isFinish = true;
        if (Utility.getIngerSharedPreferences(appContext, "FlagShowAnotomy") == 1) {
            Intent intent = new Intent(appContext, MiddleBodyActivity.class);
            startActivity(intent);
            finish();
        } else if (Utility.getIngerSharedPreferences(appContext, "FlagShowAnotomy") == 2) {
            Intent intent = new Intent(appContext, LowerBodyActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
