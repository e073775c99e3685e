/*
 * Tests the quiz from the home menu through to the result and score screens. The @Before logs a
 * user in through the preferences, so launch lands on HomeActivity and a saved score gets UserId 1
 * and the name ann. The quiz helper skips home's random draw by setting
 * HomeActivity.ranNumArraylist itself and starting QuizActivity with TotalQuestion, so the
 * questions and the time limit are known. The quiz clock runs on the main looper, so idleFor moves
 * it forward in exact steps, and comparing the header time before and after shows whether the
 * clock stopped.
 */
package com.torrania.muscleanatomy;

import static com.torrania.muscleanatomy.AppDriver.launch;
import static com.torrania.muscleanatomy.AppDriver.next;
import static com.torrania.muscleanatomy.AppDriver.start;
import static com.torrania.muscleanatomy.AppDriver.tap;
import static com.torrania.muscleanatomy.AppDriver.tapAndLeave;
import static com.torrania.muscleanatomy.AppDriver.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torrania.muscleanatomy.openhelper.OpenHelper;
import com.torrania.muscleanatomy.utility.Utility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private final OpenHelper database = AppDriver.database();

    @Before
    public void logIn() {
        Utility.setIntegerSharedPreference(RuntimeEnvironment.getApplication(), "FlagLogin", 2);
        Utility.setSharedPreference(RuntimeEnvironment.getApplication(), "UserId", "1");
        Utility.setSharedPreference(RuntimeEnvironment.getApplication(), "UserName", "ann");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Checks the option whose text is the question's correct answer, or another one. */
    private static void answer(Activity quiz, int question, boolean right) throws Exception {
        // Reads the correct answer from QuizActivity's static question list by index, so the quiz
        // must be showing that question.
        String correct = QuizActivity.questArraylist.get(question).getString("CorrectAnswer");
        for (int id : new int[] {R.id.rbAns1, R.id.rbAns2, R.id.rbAns3, R.id.rbAns4}) {
            RadioButton option = (RadioButton) quiz.findViewById(id);
            // Checks the first option whose text equals the answer when right is true, or the
            // first that differs when it is false. If no option fits, nothing is checked.
            if (option.getText().toString().equals(correct) == right) {
                option.setChecked(true);
                return;
            }
        }
    }

    /** Opens the quiz with the given question numbers, as HomeActivity does. */
    private static Activity quiz(String... questionNumbers) throws Exception {
        // The question numbers are strings, as in HomeActivity's list, and TotalQuestion is set to
        // how many were given.
        HomeActivity.ranNumArraylist = new ArrayList<String>(Arrays.asList(questionNumbers));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class);
        return start(intent.putExtra("TotalQuestion", questionNumbers.length));
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void quizFromHomeSavesTheScore() throws Exception {
        Activity home = launch();
        tap(home, R.id.btnQuiz);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb2)).setChecked(true);
        // Repeated draws must each give exactly 10 numbers, whatever the random picks are.
        for (int draw = 0; draw < 20; draw++) {
            ((HomeActivity) home).randomNumber();
            assertEquals(10, HomeActivity.ranNumArraylist.size());
        }
        tapDialog(home, R.id.btnDialogOkradio);
        Activity quiz = next(home);
        // Ten distinct question objects were loaded.
        assertEquals(10, new HashSet<JSONObject>(QuizActivity.questArraylist).size());

        // Questions one to nine are answered and moved past with Next, with the fourth (index 3)
        // answered wrong. The tenth is answered and then ended with Finish.
        for (int question = 0; question < 9; question++) {
            assertTrue(text(quiz, R.id.txtQuestion).startsWith((question + 1) + ". "));
            answer(quiz, question, question != 3);
            tap(quiz, R.id.btnNext);
        }
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btnFinish).getVisibility());
        answer(quiz, 9, true);
        tap(quiz, R.id.btnFinish);
        Activity result = next(quiz);

        // 9 right out of 10 gives 90%.
        assertEquals("Your correct answer 9 out of 10 questions, total score of 90% .", text(result, R.id.txtResult));
        // Ten questions give a ten-minute total, and the two-question quiz below gets 2:00, so
        // each question allows one minute.
        assertTrue(text(result, R.id.txtTotalTimeSpent).endsWith("/10:00"));
        assertEquals(10, ((ListView) result.findViewById(R.id.listview)).getAdapter().getCount());
        Cursor saved = database.fullSelectUserScore();
        assertTrue(saved.moveToFirst());
        // Columns 0, 1, 3 and 5 of the saved row hold the user id, the name, the score and the
        // percent.
        assertEquals(Arrays.asList("1", "ann", "9/10", "90 %"), Arrays.asList(saved.getString(0),
                saved.getString(1), saved.getString(3), saved.getString(5)));
        assertEquals(1, saved.getCount());
    }

    @Test
    public void homeMenuOpensEachScreen() throws Exception {
        Activity home = launch();
        tap(home, R.id.btnAnimation);
        assertEquals(Anatomy3DAnimationActivity.class, next(home).getClass());

        home = launch();
        tap(home, R.id.btnAssessment);
        assertEquals(AssessmentActivity.class, next(home).getClass());

        home = launch();
        tap(home, R.id.btnQuiz);
        tapDialog(home, R.id.btnDialogOkradio);
        // Confirming without picking a count only shows a toast, and no quiz opens.
        assertEquals("Please select number Of question", ShadowToast.getTextOfLatestToast());

        // Logging out from the same home screen sets FlagLogin to 1 and opens the login screen.
        tap(home, R.id.btnLogout);
        assertEquals(LoginActivity.class, next(home).getClass());
        assertEquals(1, Utility.getIngerSharedPreferences(home, "FlagLogin"));
    }

    @Test
    public void leavingHomeWithinTheDelayShowsNoDialog() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Leaving during the quiz button's delay must show no count dialog and open no screen.
        tapAndLeave(home, R.id.btnQuiz);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void nextWantsAnAnswer() throws Exception {
        Activity quiz = quiz("4", "8");
        // Next without an answer shows a toast and stays on question 1.
        tap(quiz, R.id.btnNext);
        assertEquals("Please select your Answer", ShadowToast.getTextOfLatestToast());
        assertTrue(text(quiz, R.id.txtQuestion).startsWith("1. "));
    }

    @Test
    public void backStopsTheClockAndAsks() throws Exception {
        // 0 stands for the system back; the other run uses the header's back button.
        for (int back : new int[] {0, R.id.btnBackHeader}) {
            Activity quiz = quiz("4", "8");
            idleFor(Duration.ofSeconds(5));
            if (back == 0) {
                quiz.onBackPressed();
            } else {
                tap(quiz, back);
            }
            String shown = text(quiz, R.id.textViewShowTimeHeader);
            // While the leave dialog is showing, five more seconds leave the header time
            // unchanged, so the clock is stopped.
            idleFor(Duration.ofSeconds(5));
            assertEquals(shown, text(quiz, R.id.textViewShowTimeHeader));

            // Answering No restarts the clock.
            tapDialog(quiz, R.id.btnDialogNo);
            idleFor(Duration.ofSeconds(5));
            assertNotEquals(shown, text(quiz, R.id.textViewShowTimeHeader));

            quiz.onBackPressed();
            // Answering Yes leaves the quiz for HomeActivity.
            tapDialog(quiz, R.id.btnDialogYes);
            assertEquals(HomeActivity.class, next(quiz).getClass());
        }
    }

    @Test
    public void aCallStopsTheClockUntilItEnds() throws Exception {
        Activity quiz = quiz("4", "8");
        idleFor(Duration.ofSeconds(5));
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) quiz.getSystemService(Context.TELEPHONY_SERVICE));
        // A ringing phone stops the clock, and returning to idle starts it again.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        String shown = text(quiz, R.id.textViewShowTimeHeader);
        idleFor(Duration.ofSeconds(5));
        assertEquals(shown, text(quiz, R.id.textViewShowTimeHeader));

        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        idleFor(Duration.ofSeconds(5));
        assertNotEquals(shown, text(quiz, R.id.textViewShowTimeHeader));
    }

    @Test
    public void runningOutOfTimeShowsTheAnswersSoFar() throws Exception {
        Activity quiz = quiz("4", "8");
        answer(quiz, 0, true);
        tap(quiz, R.id.btnNext);
        // Two questions allow 2:00, so idling two minutes runs the clock out and opens the result
        // on its own, carrying only the one answer given so far.
        idleFor(Duration.ofMinutes(2));
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getStringArrayListExtra("UserAnswerArrayList").size());

        Activity shown = start(result);
        // 1 right out of 2 is 50%, counted against all questions rather than only the answered
        // one, and the time spent equals the total.
        assertEquals("Your correct answer 1 out of 2 questions, total score of 50% .", text(shown, R.id.txtResult));
        assertEquals("Total Time Spent: 2:00/2:00", text(shown, R.id.txtTotalTimeSpent));
    }

    @Test
    public void resultWithNoAnswerSavesNothing() throws Exception {
        quiz("4", "8");
        // An empty answer list with TimeTotal 2 stands for a quiz left without any answer; the
        // result says so and saves no row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizResultActivity.class)
                .putExtra("UserAnswerArrayList", new ArrayList<String>()).putExtra("TimeSpent", "00:00")
                .putExtra("TimeTotal", 2L);
        Activity result = start(intent);
        assertTrue(text(result, R.id.txtResult).startsWith("Sorry you haven't attempted any questions"));
        assertEquals(0, database.fullSelectUserScore().getCount());
    }

    @Test
    public void assessmentListsSavedScores() throws Exception {
        // Two rows for user 1 must give two list entries and show the table header instead of the
        // no-score text.
        database.insertUserScore("1", "ann", "01-Dec-2026", "4/5", "2:10/5:00", "80 %");
        database.insertUserScore("1", "ann", "02-Dec-2026", "5/5", "3:00/5:00", "100 %");
        Activity home = launch();
        tap(home, R.id.btnAssessment);
        Activity assessment = next(home);
        assertEquals("ann", text(assessment, R.id.txtUsernameAss));
        ListView list = (ListView) assessment.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, assessment.findViewById(R.id.layColTable).getVisibility());
        assertEquals(View.GONE, assessment.findViewById(R.id.txtNoScore).getVisibility());
    }

    @Test
    public void assessmentWithNoScoreSaysSo() throws Exception {
        // Started directly with an empty score table.
        Activity assessment = start(new Intent(RuntimeEnvironment.getApplication(), AssessmentActivity.class));
        assertEquals(View.VISIBLE, assessment.findViewById(R.id.txtNoScore).getVisibility());
        assertEquals(View.GONE, assessment.findViewById(R.id.layColTable).getVisibility());
    }
}
