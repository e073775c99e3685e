/*
 * Lists the saved quiz scores under the logged-in user's name. onCreate opens the score database,
 * and init reads every row of the score query into the shared static list. It then shows either a
 * "no score" message or a table header with a list bound to that list. Every way out goes through
 * finish(), which opens HomeActivity before closing.
 */
package com.torrania.muscleanatomy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrania.muscleanatomy.adapter.CursorAdapter;
import com.torrania.muscleanatomy.constants.ScoreModel;
import com.torrania.muscleanatomy.openhelper.OpenHelper;
import com.torrania.muscleanatomy.utility.Utility;

import java.util.ArrayList;

public class AssessmentActivity extends Activity implements View.OnClickListener {
    private Context appContext;
    /**
     * ForgetPasswordActivity passes the same file name and version, so both screens open one
     * database.
     */
    private static String DATABASE_NAME = "haumananatomy.db";
    private CursorAdapter cursorAdapter;
    /**
     * Public and static, so it outlives this screen; init clears it first so a reopened screen
     * does not show the rows twice.
     */
    public static ArrayList<ScoreModel> ScoreModelArrList = new ArrayList<ScoreModel>();
    private OpenHelper myHelper;
    private static int VERSION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_assessment);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        appContext = this;
        // Must exist before init, which queries it.
        myHelper = new OpenHelper(appContext, DATABASE_NAME, null, VERSION);
        init();
    }

    private void init() {
        ((ImageView) findViewById(R.id.btnBackHeader)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.btnBackHeader)).setOnClickListener(this);
        ((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setTypeface(Typeface
                .createFromAsset(getAssets(), "Roboto-BoldItalic.ttf"));
        ((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setText("Assessment");
        ((TextView) findViewById(R.id.txtUsernameAss)).setTypeface(Typeface.createFromAsset(getAssets(),
                "Roboto-Bold.ttf"));
        ((TextView) findViewById(R.id.txtNoScore)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
        ((TextView) findViewById(R.id.UserNameAdaAss)).setTypeface(Typeface.createFromAsset(getAssets(),
                "Roboto-Bold.ttf"));
        ((TextView) findViewById(R.id.UserDateAdaAss)).setTypeface(Typeface.createFromAsset(getAssets(),
                "Roboto-Bold.ttf"));
        ((TextView) findViewById(R.id.UserScoreAdaAss)).setTypeface(Typeface.createFromAsset(getAssets(),
                "Roboto-Bold.ttf"));
        ((TextView) findViewById(R.id.UserTimeAdaAss)).setTypeface(Typeface.createFromAsset(getAssets(),
                "Roboto-Bold.ttf"));
        ((TextView) findViewById(R.id.UserPercentAdaAss)).setTypeface(Typeface.createFromAsset(getAssets(),
                "Roboto-Bold.ttf"));

        ((TextView) findViewById(R.id.txtUsernameAss)).setText(Utility.getSharedPreferences(appContext, "UserName"));

        ScoreModelArrList.clear();
        Cursor cur = myHelper.fullSelectUserScore();
        if (cur != null) {
            // The inner while reads every row on the first pass, and later passes find moveToNext
            // false. Example: with 3 rows, i=0 adds all 3 and i=1 and i=2 add none, so each row
            // appears once.
            for (int i = 0; i < cur.getCount(); i++) {
                while (cur.moveToNext()) {
                    ScoreModel scoreModel = new ScoreModel();
                    // Each column is read by name, and all five are read as strings, including
                    // Score and Percent.
                    scoreModel.setUsername(cur.getString(cur.getColumnIndex("UserName")));
                    scoreModel.setDate(cur.getString(cur.getColumnIndex("Date")));
                    scoreModel.setScore(cur.getString(cur.getColumnIndex("Score")));
                    scoreModel.setTime(cur.getString(cur.getColumnIndex("Time")));
                    scoreModel.setPercent(cur.getString(cur.getColumnIndex("Percent")));
                    ScoreModelArrList.add(scoreModel);
                }
            }
            // The cursor is closed only when there is one; a null cursor skips straight to the
            // empty-list case.
            cur.close();
        }
        // An empty list comes either from a null cursor or from zero rows; both show the "no
        // score" text.
        if (ScoreModelArrList.size() == 0) {
            ((TextView) findViewById(R.id.txtNoScore)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) findViewById(R.id.layColTable)).setVisibility(View.VISIBLE);
            // The adapter is built only when there are rows; otherwise the list view is left
            // without one.
            cursorAdapter = new CursorAdapter(appContext, 1, ScoreModelArrList);
            ((ListView) findViewById(R.id.listView)).setAdapter(cursorAdapter);
            cursorAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Runs on every exit, from the back button and the header button alike, so the back stack
        // is not used to return home. Back runs it twice, itself and through super.onBackPressed;
        // Home opens once.
        if (!isFinishing()) {
            Intent intent = new Intent(appContext, HomeActivity.class);
            startActivity(intent);
        }
        super.finish();
        // Applied after closing, so leaving always slides the opposite way to opening.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBackHeader) {
            // The header's back icon goes through the same finish(), which opens HomeActivity.
            finish();
        }
    }
}
