/*
 * On start, a background thread sleeps for two seconds and then posts message 0 to a Handler. The
 * handler reads the FlagLogin preference, starts either the home screen or the login screen, and
 * finishes the splash screen so that back does not return to it. The isFinishing check means a
 * screen the user left during the delay opens nothing.
 */
package com.torrania.muscleanatomy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.torrania.muscleanatomy.utility.Utility;

/**
 * The app's start. Shows the splash image, then opens HomeActivity for a user still logged in
 * (FlagLogin 2, which log in sets and logout turns to 1), else LoginActivity.
 */
public class SplashActivity extends Activity {
    private Context appContext;
    /**
     * This is kept in a field because AppDriver finds a screen's delay thread by reflection under
     * the name mThread and joins it, so renaming it breaks those tests.
     */
    private Thread mThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        appContext = this;
        mThread = new Thread(mRunnable);
        mThread.start();
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Let the splash image show before moving on
            SystemClock.sleep(2000);
            mHandler.sendEmptyMessage(0);
        }
    };

    /**
     * A Handler built with no looper binds to the thread that constructs the activity, which is
     * the main thread, so handleMessage runs there and may start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the user left during the two seconds, the screen is already finishing and nothing
            // is opened.
            if (msg.what == 0 && !isFinishing()) {
                if (Utility.getIngerSharedPreferences(appContext, "FlagLogin") == 2) {
                    startActivity(new Intent(appContext, HomeActivity.class));
                } else {
                    startActivity(new Intent(appContext, LoginActivity.class));
                }
                finish();
            }
            super.handleMessage(msg);
        }
    };
}
