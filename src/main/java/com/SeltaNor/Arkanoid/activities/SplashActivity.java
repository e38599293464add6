/*
 * Splash screen that first checks ADSfree.Areadsblocked(). Unless that returns true, it runs
 * AppAsset.load on a background thread and then opens MenuActivity. run is the thread body and
 * always ends by calling onClick, the transition routine, whether loading succeeded or threw.
 */
package com.seltaNor.Arkanoid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.SeltaNor.Util.ADSfree;
import com.seltaNor.Arkanoid.AppAsset;
import com.seltaNor.Arkanoid.R;

import java.io.IOException;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, Runnable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        getSupportActionBar().hide();
        try {
            // When the check returns true, a toast appears and the activity finishes before any
            // thread starts. An IOException from the check is only logged, and loading goes ahead.
            if (ADSfree.Areadsblocked())
                {
                Toast.makeText(this, R.string.adblocking, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } catch (IOException e) {

            e.printStackTrace();
        }
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void run() {
        try {
            AppAsset.load();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally makes sure the menu opens even when loading fails. onClick is called from
            // the worker thread with a null view, which it never reads.
            onClick(null);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
        Intent intent = new Intent(this, MenuActivity.class);
        // The no-animation flag removes the transition between splash and menu, and finishing
        // first keeps the splash off the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }


}
