/*
 * Skips straight to HomeActivity when a session is already active, and otherwise gates entry
 * behind a PIN. onCreate first resolves a device identifier and publishes it in the static empid
 * and SalesSession.id. It then reads the stored "pin" from the SessionManager preference file
 * once. The sign-in button creates a session when no PIN is stored yet. When one is stored, it
 * activates the session only on an exact text match, and a wrong entry does nothing.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.SalesSession;
import com.sollania.androidapps.DailySalesReport.util.SessionManager;

public class LoginActivity extends Activity {
    // USED for EXTRAS
    public static final String EXTRA_EMAIL = "com.example.android.authenticatordemo.extra.EMAIL";
 public static String pin_pref ="";
 /**
  * Static so other screens can read it; it is reassigned on each onCreate of this activity.
  */
 public static String empid = "";
    private String mEmail;
    private String mPassword;
    private Button mRecoverPasswordView;

    private EditText mEmailView;
    private EditText mPasswordView;

    ScrollView login_form;
    private LinearLayout login_status;
    Button loginbutton;
    String deviceId,pin;
    SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Setup the login form.
        mPasswordView = (EditText) findViewById(R.id.password);
        loginbutton = (Button)findViewById(R.id.sign_in_button);
        session = new SessionManager(getApplicationContext());
        SharedPreferences pref = getApplicationContext().getSharedPreferences(SessionManager.PREF_NAME, SessionManager.PRIVATE_MODE);
        pref.edit();

        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission, throws on current Android versions and
        // can return null on devices without telephony; the device's ANDROID_ID is taken then. The
        // value is used as both empid and SalesSession.id.
        try {
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
        }
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        empid = deviceId;

        SalesSession.id=deviceId;

        // Read once here, so the click handler compares against this value for the life of the
        // screen.
        pin = pref.getString("pin", null);
        // Checked after the device id is published, so an already logged-in user still gets empid
        // and SalesSession.id set before the redirect; finish drops this screen from the back
        // stack.
        if (session.isLoggedIn()) {
            Intent intent1 = new Intent(getApplicationContext(),HomeActivity.class);
            startActivity(intent1);
            finish();
        }

        loginbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // No stored PIN: whatever was typed, even empty text, is passed to
                // createLoginSession along with the device id, and the user goes straight in.
                if(pin==null){
                session.createLoginSession(deviceId, mPasswordView.getText().toString());
                    Intent i = new Intent(getApplicationContext(),HomeActivity.class);
                    startActivity(i);
                    Toast.makeText(getApplicationContext(), "Welcome to Sales Tracker", Toast.LENGTH_SHORT).show();
                    finish();
                }
                else if(mPasswordView.getText().toString().equals(pin)){
                    session.activateLogin();
                    Intent i = new Intent(getApplicationContext(),HomeActivity.class);
                    startActivity(i);

                    finish();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Ends this activity directly rather than deferring to the default back handling.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

}
