/*
 * Checks a typed user name and password against every stored user and opens HomeActivity on a
 * match. The stored names and passwords are loaded once in onCreate into two parallel lists, so
 * accounts added while the screen is open are not seen. A blank field shows a reusable dialog
 * without a title, carrying the matching message. A wrong pair shows a toast instead.
 */
package com.torrania.muscleanatomy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrania.muscleanatomy.openhelper.OpenHelper;

import java.util.ArrayList;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener {
    /**
     * Entry i here and entry i in arrayListUserPassword come from the same row, because both are
     * filled in the same loop pass.
     */
    private ArrayList<String> arrayListUserName = new ArrayList<String>();
    private ArrayList<String> arrayListUserPassword = new ArrayList<String>();
    /**
     * Set by the match loop and cleared after navigating, so each press starts out unmatched.
     */
    private Boolean isLogin = false;
    private Dialog conditionDialog;
    private Context appContext;
    private OpenHelper myHelper;
    private static String DATABASE_NAME = "haumananatomy.db";
    private static int VERSION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_forgetpassword);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        appContext = this;
        myHelper = new OpenHelper(appContext, DATABASE_NAME, null, VERSION);
        init();
    }

    private void init() {
        // Loads the users before any click can compare against them; myHelper must already exist.
        getUserFullDetails();
        ((Button) findViewById(R.id.btnChangePassword)).setOnClickListener(this);
        // One dialog serves both blank-field messages; its text is replaced before each show.
        conditionDialog = new Dialog(appContext);
        conditionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conditionDialog.setContentView(R.layout.conditionsdailog);
        ((Button) conditionDialog.findViewById(R.id.btnDialogOk1)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnChangePassword) {
            // Both fields are trimmed, so input made only of spaces counts as blank.
            String userName = ((EditText) findViewById(R.id.edtName)).getText().toString().trim();
            String password = ((EditText) findViewById(R.id.edtPassword)).getText().toString().trim();
            if (userName.length() == 0) {
                ((TextView) conditionDialog.findViewById(R.id.txtDialogText)).setText(R.string.user_name_blank);
                conditionDialog.show();
            } else if (password.length() == 0) {
                ((TextView) conditionDialog.findViewById(R.id.txtDialogText)).setText(R.string.password_blank);
                conditionDialog.show();

            } else {

                // The name is compared ignoring case and the password exactly. Example: stored
                // "Ana"/"pw1" matches the input "ana"/"pw1" but not "Ana"/"PW1". The loop does not
                // stop at a match, and later rows cannot undo it.
                for (int i = 0; i < arrayListUserName.size(); i++) {
                    if (userName.equalsIgnoreCase(arrayListUserName.get(i))
                            && password.equals(arrayListUserPassword.get(i))) {
                        isLogin = true;
                    }
                }
                if (isLogin) {
                    Intent intent = new Intent(appContext, HomeActivity.class);
                    // This screen is not finished, so back returns to it.
                    startActivity(intent);
                    isLogin = false;
                } else {
                    // Told once, and only when no stored user matched.
                    Toast.makeText(getApplicationContext(), "InCorrect UserName or Password", Toast.LENGTH_LONG)
                            .show();
                }
            }
        } else if (v.getId() == R.id.btnDialogOk1) {
            // Only closes the dialog; the typed fields are kept for another try.
            conditionDialog.dismiss();
        } else if (v.getId() == R.id.btnSingupsingup) {
            Intent intent = new Intent(appContext, SignUpActivity.class);
            startActivity(intent);
        }

    }

    public void getUserFullDetails() {
        Cursor cur = myHelper.fullSelectUserData();
        // On an empty table the lists are left as they were, which is empty on the single call
        // from init.
        if (cur.getCount() != 0) {
            arrayListUserName.clear();
            arrayListUserPassword.clear();
            while (cur.moveToNext()) {

                arrayListUserName.add(cur.getString(cur.getColumnIndex("UserName")));
                arrayListUserPassword.add(cur.getString(cur.getColumnIndex("Password")));
            }
        }
        // Closed whether or not any rows were read.
        cur.close();

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
