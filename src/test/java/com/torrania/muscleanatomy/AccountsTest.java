/*
 * Robolectric tests of sign up, log in and the forget-password screen, driven through AppDriver so
 * that each screen's delay thread runs and the screen it opens is then started. They check the
 * dialog or toast text shown for each bad input, the rows that land in the user table through
 * OpenHelper, and the FlagLogin, UserId and UserName preferences that log in writes. The row
 * counts asserted assume an empty user table at the start of each test, which Robolectric's fresh
 * app per test gives.
 */
package com.torrania.muscleanatomy;

import static com.torrania.muscleanatomy.AppDriver.database;
import static com.torrania.muscleanatomy.AppDriver.dialogText;
import static com.torrania.muscleanatomy.AppDriver.launch;
import static com.torrania.muscleanatomy.AppDriver.next;
import static com.torrania.muscleanatomy.AppDriver.tap;
import static com.torrania.muscleanatomy.AppDriver.tapAndLeave;
import static com.torrania.muscleanatomy.AppDriver.tapDialog;
import static com.torrania.muscleanatomy.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.torrania.muscleanatomy.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Sets all five sign-up fields in form order. An empty string leaves a field blank, which lets
     * a table row test one missing value.
     */
    private static void fillSignUp(Activity screen, String name, String userName, String email, String password,
            String confirmation) {
        type(screen, R.id.edtNameSingup, name);
        type(screen, R.id.edtUserNameSingup, userName);
        type(screen, R.id.edtEmailSingup, email);
        type(screen, R.id.edtPasswordSingup, password);
        type(screen, R.id.edtConfPasswordSingup, confirmation);
    }

    /** Taps the screen's button with both fields blank, then with only the password blank. */
    private static void assertBlankFieldsRefused(Activity screen, int button) throws Exception {
        tap(screen, button);
        assertEquals(screen.getString(R.string.user_name_blank), dialogText());
        // With a name now typed, the same tap must complain about the password instead, showing
        // that a filled name passes on to the next check.
        type(screen, R.id.edtName, "ann");
        tap(screen, button);
        assertEquals(screen.getString(R.string.password_blank), dialogText());
    }

    @Test
    public void signUpStoresTheUserAndReturnsToLogin() throws Exception {
        // With FlagLogin never set, the splash reads 0 and the launch lands on LoginActivity.
        Activity login = launch();
        tap(login, R.id.btnSingUp);
        Activity signUp = next(login);
        assertEquals(SignUpActivity.class, signUp.getClass());

        fillSignUp(signUp, "Ann Lee", "ann", "ann@example.com", "secret", "secret");
        tap(signUp, R.id.btnSingupsingup);
        assertEquals(signUp.getString(R.string.insert_success), dialogText());
        // The row is already stored while the success dialog is still showing.
        assertEquals(1, database().fullSelectUserData().getCount());

        // Only dismissing the success dialog moves on to the login screen.
        tapDialog(signUp, R.id.btnDialogOk1);
        assertEquals(LoginActivity.class, next(signUp).getClass());
    }

    @Test
    public void signUpTellsWhatIsWrongWithTheForm() throws Exception {
        // Each row holds name, user name, email, password and confirmation, then the name of the
        // expected string resource. Each row has exactly one field wrong; "ann@example" has no dot
        // in its domain and is expected to fail the format check.
        String[][] cases = {
                {"", "ann", "ann@example.com", "secret", "secret", "name_blank"},
                {"Ann", "", "ann@example.com", "secret", "secret", "user_name_blank"},
                {"Ann", "ann", "", "secret", "secret", "email_blank"},
                {"Ann", "ann", "ann@example", "secret", "secret", "email_failed"},
                {"Ann", "ann", "ann@example.com", "", "secret", "password_blank"},
                {"Ann", "ann", "ann@example.com", "secret", "", "Confpassword_blank"},
                {"Ann", "ann", "ann@example.com", "secret", "secrets", "match_password"}};
        Activity signUp = Robolectric.setupActivity(SignUpActivity.class);
        for (String[] form : cases) {
            fillSignUp(signUp, form[0], form[1], form[2], form[3], form[4]);
            tap(signUp, R.id.btnSingupsingup);
            // The expected message is looked up by resource name at run time, so the table can
            // hold names rather than R ids. An unknown name gives 0, and getString then throws.
            int message = signUp.getResources().getIdentifier(form[5], "string", signUp.getPackageName());
            // The resource name is passed as the assert message, so a failure names the row that
            // broke.
            assertEquals(form[5], signUp.getString(message), dialogText());
        }
        // None of the rejected forms may reach the user table.
        assertEquals(0, database().fullSelectUserData().getCount());
    }

    @Test
    public void signingUpTheSameUserTwiceStoresItOnce() throws Exception {
        // Inserted directly, so the screen meets a user name and email that are already taken.
        database().insertUserData("ann", "ann@example.com", "secret");
        Activity signUp = Robolectric.setupActivity(SignUpActivity.class);
        // Both a matching and a different password are refused, so the duplicate check does not
        // depend on the password.
        for (String password : new String[] {"secret", "other"}) {
            fillSignUp(signUp, "Ann", "ann", "ann@example.com", password, password);
            tap(signUp, R.id.btnSingupsingup);
            assertEquals(password, signUp.getString(R.string.insert_duplicate), dialogText());
        }
        assertEquals(1, database().fullSelectUserData().getCount());
    }

    @Test
    public void leavingSignUpOrLoginWithinTheDelayDoesNothingMore() throws Exception {
        // Built through a controller rather than launch, so that the test can pause, stop and
        // destroy the screen itself.
        ActivityController<SignUpActivity> signUp = Robolectric.buildActivity(SignUpActivity.class).setup();
        fillSignUp(signUp.get(), "Ann Lee", "ann", "ann@example.com", "secret", "secret");
        tapAndLeave(signUp, R.id.btnSingupsingup);
        // A LoginActivity start is recorded, but no row and no dialog follow, so the delayed work
        // was skipped once the screen was destroyed.
        assertEquals(LoginActivity.class.getName(), shadowOf(signUp.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, database().fullSelectUserData().getCount());
        assertNull(ShadowDialog.getLatestDialog());

        // The same check for log in: after leaving, no screen starts and FlagLogin keeps its unset
        // value, 0.
        database().insertUserData("ann", "ann@example.com", "secret");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.edtName, "ann");
        type(login.get(), R.id.edtPassword, "secret");
        tapAndLeave(login, R.id.btnLogin);
        assertNull(shadowOf(login.get()).getNextStartedActivity());
        assertEquals(0, Utility.getIngerSharedPreferences(login.get(), "FlagLogin"));
    }

    @Test
    public void logInOpensHomeAndRemembersTheUser() throws Exception {
        // Inserting bob first gives ann id 2, so the UserId check below shows that the stored id
        // belongs to the matched row, not to the first row.
        database().insertUserData("bob", "bob@example.com", "pw");
        database().insertUserData("ann", "ann@example.com", "secret");
        Activity login = launch();
        type(login, R.id.edtName, "ann");
        type(login, R.id.edtPassword, "secret");
        tap(login, R.id.btnLogin);
        assertEquals(HomeActivity.class, next(login).getClass());
        assertEquals("2", Utility.getSharedPreferences(login, "UserId"));
        assertEquals("ann", Utility.getSharedPreferences(login, "UserName"));
        // 2 is the value the splash reads as logged in, so a restart would skip the login screen.
        assertEquals(2, Utility.getIngerSharedPreferences(login, "FlagLogin"));
    }

    @Test
    public void logInRefusesBlankFieldsAndAWrongPassword() throws Exception {
        database().insertUserData("ann", "ann@example.com", "secret");
        Activity login = launch();
        assertBlankFieldsRefused(login, R.id.btnLogin);

        // The name field still holds ann from the helper, so only the password is wrong here.
        type(login, R.id.edtPassword, "wrong");
        tap(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.incorrect_password), dialogText());
        // A wrong password clears the password field and opens no screen.
        assertEquals("", ((TextView) login.findViewById(R.id.edtPassword)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgetPasswordScreenOpensHomeOnAMatchIgnoringNameCase() throws Exception {
        // ann is not the first row, so a match must be found past bob.
        database().insertUserData("bob", "bob@example.com", "pw");
        database().insertUserData("ann", "ann@example.com", "secret");
        Activity login = launch();
        tap(login, R.id.btnForgetPassword);
        Activity forget = next(login);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());

        // An upper-case name with a wrongly cased password is refused, while the same name with
        // the exact password below is accepted, so the name match ignores case and the password
        // match does not.
        type(forget, R.id.edtName, "ANN");
        type(forget, R.id.edtPassword, "Secret");
        tap(forget, R.id.btnChangePassword);
        assertNull(shadowOf(forget).getNextStartedActivity());
        type(forget, R.id.edtPassword, "secret");
        tap(forget, R.id.btnChangePassword);
        assertEquals(HomeActivity.class, next(forget).getClass());
        // Exactly one toast is shown across the refused tap and the accepted tap.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void forgetPasswordScreenRefusesBlankFieldsAndNoMatch() throws Exception {
        database().insertUserData("bob", "bob@example.com", "pw");
        database().insertUserData("ann", "ann@example.com", "secret");
        Activity forget = Robolectric.setupActivity(ForgetPasswordActivity.class);
        // Blank fields are reported in dialogs, not toasts, which is why the toast count is still
        // 1 after the wrong password.
        assertBlankFieldsRefused(forget, R.id.btnChangePassword);

        type(forget, R.id.edtPassword, "wrong");
        tap(forget, R.id.btnChangePassword);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("InCorrect UserName or Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forget).getNextStartedActivity());
    }
}
