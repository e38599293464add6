/*
 * Hosts the game screen. onCreate makes the window full screen, puts an HKViewjuego under the root
 * layout's other children and links it back to this activity. It then creates the GDPR20 helper
 * and the vibrator, and creates the sound set and looping music only when their preferences are
 * on. During play the view calls back into playSoundHelper, vibra, getDialogBuilder, publiVisible,
 * publiinVisible and salvaNivelalcanzado. The lifecycle methods pause and resume the view, GDPR20
 * and music together, and onDestroy releases the music and GDPR20.
 */
package com.seltaNor.Arkanoid.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.SeltaNor.Sound.SoundManager;
import com.seltaNor.Arkanoid.HViews.HKViewjuego;
import com.seltaNor.Arkanoid.HViews.OverlayScreen;
import com.seltaNor.Arkanoid.R;

public class JuegoActivity extends AppCompatActivity {
	private HKViewjuego viewJuego;

	private SoundManager snd;
	private Vibrator vib;
	private MediaPlayer music;
	private GDPR20 gdpr;
	private AlertDialog.Builder builder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_juego);


		getSupportActionBar().hide();
		// The view is added at index 0, so every child declared in activity_juego draws on top of
		// the game.
		viewJuego = new HKViewjuego(this, null);
		viewJuego.setActivity(this);
		((RelativeLayout) findViewById(R.id.root)).addView(viewJuego, 0);


		gdpr = new GDPR20(this);
		gdpr.setIntersticialID("YOUR_INTERSTITIAL_AD_UNIT_ID");
		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// When a preference is off, snd or music stays null, and each later use checks for null,
		// so sound or music is simply skipped.
		if(ArkanoidApplication.getPrefsSonidosfromPrefs()) snd = soundInit();
		if(ArkanoidApplication.getPrefsMusicafromPrefs()) music = cargarMusica();

		builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);

	}

	/**
	 * The sound ids are the keys 1 to 6 registered in soundInit.
	 */
	public void playSoundHelper(int sound){
		if(this.snd!=null)
			this.snd.playSound(sound);
	}

	public AlertDialog.Builder getDialogBuilder(){
		return this.builder;
	}


	/**
	 * MediaPlayer.create returns null when the track cannot be prepared, so looping is set only on
	 * a real player and the field may hold null.
	 */
	private MediaPlayer cargarMusica(){
		MediaPlayer ret =  MediaPlayer.create(this, R.raw.track);
		if(ret!= null)
			ret.setLooping(true);
		return ret;
	}
	private SoundManager soundInit(){

		SoundManager ret = new SoundManager();
		ret.setVolumen(0.6F);
		ret.initSounds(this);
		ret.addSound(1, R.raw.boing);
		ret.addSound(2, R.raw.pala);
		ret.addSound(3, R.raw.vida);
		ret.addSound(4, R.raw.laser);
		ret.addSound(5, R.raw.magic);
		ret.addSound(6, R.raw.item);
		return ret;
	}

	public GDPR20 getGDPR(){

		return gdpr;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home open the pause overlay instead of leaving, and returning true consumes the
		// key.
		if ((keyCode == KeyEvent.KEYCODE_HOME) ||(keyCode == KeyEvent.KEYCODE_BACK)) {

			viewJuego.overlayOn(OverlayScreen.ESTADO.PAUSADO);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void vibra(int milis) {
		vib.vibrate(milis);
	}
	public void publiVisible(){
		if(gdpr!=null) {
			gdpr.setVisibility(View.VISIBLE);
			gdpr.resume();
		}
	}
	public void publiinVisible(){
		if(gdpr!=null)
			gdpr.setVisibility(View.INVISIBLE);
	}
	/**
	 * Keeps only the highest level reached, with 1 as the default. With 3 stored, passing 2
	 * changes nothing and passing 5 writes 5; commit writes synchronously.
	 */
	public void salvaNivelalcanzado(int valor){

		int alcanzado = ArkanoidApplication.prefs.getInt("alcanzado",1);
		if(valor >alcanzado){
			SharedPreferences.Editor edit = ArkanoidApplication.prefs.edit();
			edit.putInt("alcanzado", valor);
			edit.commit();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(gdpr!=null) {
			gdpr.googleFlow(false);
			gdpr.resume();
		}
		if(music!=null) music.start();
		// Only a game that has already started goes through Gestion_pausajuego before the view's
		// onResume.
		if (viewJuego.juegoIniciado()) {
			viewJuego.Gestion_pausajuego();
			viewJuego.onResume();
		}
	}
	@Override
	protected void onPause() {

		// The view, ads and music are paused before super.onPause.
		if(viewJuego!= null) viewJuego.onPause();
		if(gdpr!=null) gdpr.pause();
		if(music!=null) music.pause();

		super.onPause();
	}
	@Override
	protected void onDestroy() {
		if(gdpr!=null) gdpr.destroy();
		if(music!=null) music.release();
		super.onDestroy();
	}



}
