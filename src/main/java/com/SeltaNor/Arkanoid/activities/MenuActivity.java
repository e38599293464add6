/*
 * Shows the main menu, a MenuView under the container layout, with a GDPR20 helper given banner
 * and interstitial IDs. Its sub-screens are tracked by static VISIBLE flags on SelectorScreen,
 * PuntuacionesScreen and HelpScreen, and the back key clears them one at a time. On each resume it
 * refreshes the selector with the level reached and checks Google Play services. It also advances
 * a stored counter that eventually asks the user to rate the app.
 */
package com.seltaNor.Arkanoid.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.seltaNor.Arkanoid.HViews.HelpScreen;
import com.seltaNor.Arkanoid.HViews.MenuView;
import com.seltaNor.Arkanoid.HViews.PuntuacionesScreen;
import com.seltaNor.Arkanoid.HViews.SelectorScreen;
import com.seltaNor.Arkanoid.R;

public class MenuActivity extends AppCompatActivity {

	private MenuView menuView;
	private GDPR20 gdpr;
	private AlertDialog.Builder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_menu);		getSupportActionBar().hide();
		gdpr = new GDPR20(this);
		gdpr.setBannerID("YOUR_BANNER_AD_UNIT_ID");
		gdpr.setIntersticialID("YOUR_INTERSTITIAL_AD_UNIT_ID");
		menuView = new MenuView(this, null);
		((RelativeLayout) findViewById(R.id.container)).addView(menuView, 0);
		builder = new AlertDialog.Builder(this);


	}
	public GDPR20 getGdpr(){return this.gdpr;}

	public void setPubliVisibility(int vis){
		gdpr.setVisibility(vis);
	}

	@Override
	public void onBackPressed() {

		// Back closes the first open sub-screen in the order selector, scores, help, and the
		// activity finishes only when none is open. Closing help also makes the gdpr view visible
		// again.
		if (SelectorScreen.VISIBLE) {
			SelectorScreen.VISIBLE = false;
		}else
		if (PuntuacionesScreen.VISIBLE ) {
			PuntuacionesScreen.VISIBLE = false;

		}
		else if (HelpScreen.VISIBLE) {
			HelpScreen.VISIBLE = false;
			setPubliVisibility(View.VISIBLE);
		}
		 else finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(gdpr!=null) {
			gdpr.googleFlow(false);
			gdpr.resume();
		}
		menuView.onResume();
		// This is read on every resume, so the selector reflects any level saved while the game
		// activity was in front.
		menuView.getSelector().setNivelAlcanzado(ArkanoidApplication.getNivelAlcanzado());
		GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();

		int code = gaa.isGooglePlayServicesAvailable(this);
		// A missing or outdated Play services install gets the platform's error dialog with
		// request code 9000, but only when the user can resolve it; other errors are ignored.
		if (code!=ConnectionResult.SUCCESS)
			if(gaa.isUserResolvableError(code)) gaa.getErrorDialog(this, code, 9000).show();
		resolverPopupRatingsDialog();
	}

	@Override
	public void onPause() {
		menuView.onPause();
		if(gdpr!=null) gdpr.pause();
		super.onPause();
	}

	@Override
	public void onDestroy(){
		if(gdpr!=null) gdpr.destroy();
		super.onDestroy();
	}

	/**
	 * The work is posted to the UI thread, so this can be called from any thread. It reuses the
	 * shared builder, so its title and buttons overwrite any set earlier.
	 */
	public void NotificaUsuarioPlayStore()
	{
		runOnUiThread(new Runnable(){
			@Override
			public void run() {

				builder.setTitle(getString(R.string.mensajeplaystore))
						.setPositiveButton(getString(R.string.si), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Open the store searching for the developer's apps, falling back to the web store
								try {
									// A device with no app for the market scheme makes
									// startActivity throw ActivityNotFoundException, which sends
									// control to the catch.
									Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=examplesoft"));
									startActivity(i);
								} catch (Exception e) {
									Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=examplesoft&hl=es"));
									startActivity(i);
								}
							}
						}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
			}

			});
	}
	/**
	 * Uses a counter stored under resolver1. A value of -1 means never ask again, values 0 to 4
	 * are incremented and committed, and any other value shows the dialog. Starting from 0, the
	 * calls store 1 through 5 and the sixth call shows it.
	 */
	public void resolverPopupRatingsDialog() {

		final SharedPreferences.Editor editor = ArkanoidApplication.prefs.edit();
		final int valor = ArkanoidApplication.prefs.getInt("resolver1",0);

		if (valor == -1) return;
		if ((valor >= 0) && (valor < 5)) {
			editor.putInt("resolver1", valor + 1);
			editor.commit();
		} else {
			// Theme id 0 picks the default dialog theme, and since the dialog is not cancelable,
			// one of the two buttons must be pressed.
			new AlertDialog.Builder(
					this,
					0)
					.setCancelable(false)
					.setPositiveButton(getString(R.string.valorar),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									String appName = getPackageName();

									// Rating stores -1, so the early return suppresses the dialog
									// from then on.
									editor.putInt("resolver1", -1);
									editor.commit();
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("https://play.google.com/store/apps/details?id="
													+ appName)));
								}
							})
					.setNegativeButton(getString(R.string.cerrar),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Closing resets the counter to 0, so the dialog returns on
									// the sixth call after this.
									editor.putInt("resolver1", 0);
									editor.commit();
								}
							}).setTitle(getString(R.string.valora)).setMessage(getString(R.string.valoratxt)).show();
		}

	}
}
