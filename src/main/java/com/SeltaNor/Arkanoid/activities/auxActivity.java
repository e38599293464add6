/*
 * Full-screen holder for the GDPR20 consent flow, opened from the settings GDPR entry. onResume
 * starts googleFlow with true, while the game and menu pass false. The consent listener closes
 * this activity when onDismissConsent fires.
 */
package com.seltaNor.Arkanoid.activities;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.seltaNor.Arkanoid.R;

public class auxActivity extends AppCompatActivity {

    GDPR20 gdpr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_aux);


        getSupportActionBar().hide();
        gdpr = new GDPR20(this);
        gdpr.setConsentListener(new GDPRConsentListener(){
            @Override
            void onDismissConsent() {
                super.onDismissConsent();
                auxActivity.this.finish();
            }
        });
    }



    @Override
    protected void onResume() {
        // googleFlow runs on every resume, before super.onResume, so returning to this screen
        // starts the flow again.
        if(gdpr!=null)gdpr.googleFlow(true);

        super.onResume();
    }
}
