package com.seltaNor.Arkanoid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.SeltaNor.GraphUtil.HBitmap;
import com.google.android.ump.UserMessagingPlatform;
import com.seltaNor.Arkanoid.HViews.SelectorScreen;
import com.seltaNor.Arkanoid.activities.ArkanoidApplication;
import com.seltaNor.Arkanoid.activities.JuegoActivity;
import com.seltaNor.Arkanoid.activities.MenuActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base de las pruebas: el estado estático que queda de otra prueba, toques y fotogramas.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppPrueba {

	@Before
	public void estadoLimpio() throws Exception {
		// These static caches outlive a test in the same JVM. Nulling them by reflection makes
		// each test build a new level pack and score store.
		for (String campo : new String[] {"levelPack", "puntuaciones"}) {
			Field f = ArkanoidApplication.class.getDeclaredField(campo);
			f.setAccessible(true);
			f.set(null, null);
		}
		// Static flags set by earlier tests would otherwise change how touches are handled.
		SelectorScreen.VISIBLE = false;
		Game.aceleranave = false;
		// Resetting consent makes every test start as a first run.
		UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
	}

	protected static void toca(View v, int accion, float x, float y) {
		// Down time, event time and meta state are all 0. The event is not recycled.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, accion, x, y, 0));
	}

	protected static void pulsa(View v, HBitmap b) {
		float x = b.getDimensiones().centerX(), y = b.getDimensiones().centerY();
		toca(v, MotionEvent.ACTION_DOWN, x, y);
		toca(v, MotionEvent.ACTION_UP, x, y);
	}

	/** Deja dibujar n fotogramas al GameLoop de la vista y devuelve la pantalla */
	protected static Bitmap fotogramas(View v, int n) throws InterruptedException {
		// Works only while ShadowPantalla is the shadow registered for the view; otherwise the
		// cast fails.
		return ((ShadowPantalla) Shadow.extract(v)).fotogramas(n);
	}

	/** Espera la actividad que a arranca desde otro hilo (la de la pantalla de carga) */
	protected static Intent siguiente(Activity a) throws InterruptedException {
		Intent siguiente = null;
		// Polls up to 500 × 10 ms, about 5 s, running main-looper tasks each round. Returns null
		// if nothing was started.
		for (int i = 0; i < 500 && siguiente == null; i++) {
			Thread.sleep(10);
			principal();
			siguiente = shadowOf(a).getNextStartedActivity();
		}
		return siguiente;
	}

	protected static void principal() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** La vista del menú, con su GameLoop dibujando en la pantalla */
	protected static View menu(MenuActivity menu) {
		return ((ViewGroup) menu.findViewById(R.id.container)).getChildAt(0);
	}

	/** Toca la casilla id (1..16) de la página del selector, como la coloca SelectorScreen */
	protected static void eligeCasilla(View menu, int id) throws InterruptedException {
		DisplayMetrics dm = menu.getResources().getDisplayMetrics();
		// Repeats SelectorScreen's layout and must change with it. With a width of 480: ancho 68,
		// paso 85, x0 (480 − 340 + 17) / 2 = 78.
		int ancho = dm.widthPixels / 7, paso = ancho + ancho / 4;
		int x0 = (dm.widthPixels - paso * 4 + ancho / 4) / 2;
		int y0 = dm.heightPixels - paso * 4;
		y0 = (int) (y0 - y0 / 2 + 20 * dm.scaledDensity);
		// Cells are numbered row by row, four per row: id 6 is column 1, row 1.
		float x = x0 + (id - 1) % 4 * paso + ancho / 2f, y = y0 + (id - 1) / 4 * paso + ancho / 2f;
		toca(menu, MotionEvent.ACTION_DOWN, x, y);
		// A frame between down and up lets the selector register the press before the release.
		fotogramas(menu, 1);
		toca(menu, MotionEvent.ACTION_UP, x, y);
	}

	/** La vista de juego de una partida desde el nivel n, como la abre el selector */
	protected static View juego(int n) {
		// "nivel" counts from 1: juego(3) plays level index 2.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), JuegoActivity.class).putExtra("nivel", n);
		JuegoActivity a = Robolectric.buildActivity(JuegoActivity.class, i).setup().get();
		return ((ViewGroup) a.findViewById(R.id.root)).getChildAt(0);
	}

	protected static LevelPack nivel() {
		return ArkanoidApplication.getLevelPackInstance(0);
	}
}
