/*
 * Starts the splash and menu activities and drives the menu view with touches and frames. It
 * checks that startup loads the graphics and reaches the menu, and that menu buttons open screens
 * or activities while back closes them. It also covers the rating prompt counter, the level
 * selector's pages and locks, the top-ten score list and the scrolling help screen. Screens report
 * through static VISIBLE flags, and started intents are read from the activity's shadow.
 */
package com.seltaNor.Arkanoid;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.SeltaNor.GraphUtil.HBitmap;
import com.SeltaNor.Generic.GameLoop;
import com.seltaNor.Arkanoid.HViews.HelpScreen;
import com.seltaNor.Arkanoid.HViews.MenuView;
import com.seltaNor.Arkanoid.HViews.PuntuacionesScreen;
import com.seltaNor.Arkanoid.HViews.SelectorScreen;
import com.seltaNor.Arkanoid.Puntuaciones.ArkanoidPuntuaciones;
import com.seltaNor.Arkanoid.activities.ArkanoidApplication;
import com.seltaNor.Arkanoid.activities.JuegoActivity;
import com.seltaNor.Arkanoid.activities.MenuActivity;
import com.seltaNor.Arkanoid.activities.PrefsActivity;
import com.seltaNor.Arkanoid.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppPrueba {

	@Test
	public void elArranqueCargaLosGraficosYPasaAlMenu() throws Exception {
		// Cleared first, so the later not-null check passes only if startup loads the graphics
		// again.
		AppAsset.bplay = null;
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof ArkanoidApplication);
		Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, lanzador).setup().get();
		// The splash starts the menu from another thread, so siguiente polls the main looper for
		// up to 500 × 10 ms.
		Intent siguiente = siguiente(splash);
		assertEquals(MenuActivity.class.getName(), siguiente.getComponent().getClassName());
		assertNotNull(AppAsset.bplay);
		assertTrue(splash.isFinishing());
		// Lee el fichero de preferencias que escriben los ajustes
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("alcanzado", 7).commit();
		// The value is written straight into the default preferences, which shows
		// getNivelAlcanzado reads that same file.
		assertEquals(7, ArkanoidApplication.getNivelAlcanzado());
	}

	@Test
	public void losBotonesDelMenuAbrenSusPantallasYAtrasLasCierra() throws Exception {
		ActivityController<MenuActivity> c = Robolectric.buildActivity(MenuActivity.class).setup();
		MenuActivity menu = c.get();
		View v = menu(menu);
		// Al dejar la app su bucle para; al volver el menú se dibuja otra vez
		GameLoop bucle = ((MenuView) v).Gameloop();
		// Pausing the activity stops the loop's thread; a frame drawn after resume shows drawing
		// has restarted.
		c.pause();
		assertFalse(bucle.isAlive());
		c.resume();
		fotogramas(v, 1);
		pulsa(v, AppAsset.bplay);
		assertTrue(SelectorScreen.VISIBLE);
		// With a screen open, back closes that screen; the menu itself finishes only when none is
		// open.
		menu.onBackPressed();
		assertFalse(SelectorScreen.VISIBLE);
		pulsa(v, AppAsset.bscore);
		assertTrue(PuntuacionesScreen.VISIBLE);
		menu.onBackPressed();
		assertFalse(PuntuacionesScreen.VISIBLE);
		pulsa(v, AppAsset.bayuda);
		assertTrue(HelpScreen.VISIBLE);
		menu.onBackPressed();
		assertFalse(HelpScreen.VISIBLE);
		pulsa(v, AppAsset.boptions);
		assertEquals(PrefsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		pulsa(v, AppAsset.bfacebook);
		assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
		pulsa(v, AppAsset.bmore);
		// Lets the posted dialog appear before its title is read.
		principal();
		assertEquals(menu.getString(R.string.mensajeplaystore), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void laValoracionSePideTrasCincoVueltasAlMenu() {
		// The counter starts at 4. The first menu start raises it to 5 without the rating dialog,
		// the second start shows it, and accepting stores -1.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("resolver1", 4).commit();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// There may be no dialog at all, or a different one.
		assertTrue(d == null || !menu.getString(R.string.valora).equals(shadowOf(d).getTitle()));
		assertEquals(5, ArkanoidApplication.prefs.getInt("resolver1", 0));
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.valora), shadowOf(d).getTitle());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		principal();
		assertEquals(-1, ArkanoidApplication.prefs.getInt("resolver1", 0));
	}

	@Test
	public void elSelectorPasaDePaginaYSoloAbreNivelesAlcanzados() throws Exception {
		// With level 17 reached, the selector opens on the page of cells 17..32. Cell 2 there is
		// level 18, which is still locked.
		ArkanoidApplication.prefs.edit().putInt("alcanzado", 17).commit();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		View v = menu(menu);
		pulsa(v, AppAsset.bplay);
		// Abre en la página del nivel alcanzado (17..32): el 18 está bloqueado
		eligeCasilla(v, 2);
		assertNull(shadowOf(menu).getNextStartedActivity());
		// Arrastrar a la derecha vuelve a la página 1
		toca(v, MotionEvent.ACTION_DOWN, 50, 300);
		// A rightward drag of 200 px in 10 px steps turns back to page 1; the forty frames let the
		// page change run before the next tap.
		for (int x = 60; x <= 250; x += 10)
			toca(v, MotionEvent.ACTION_MOVE, x, 300);
		toca(v, MotionEvent.ACTION_UP, 250, 300);
		fotogramas(v, 40);
		eligeCasilla(v, 2);
		Intent juego = shadowOf(menu).getNextStartedActivity();
		assertEquals(JuegoActivity.class.getName(), juego.getComponent().getClassName());
		// Cell 2 on page 1 starts JuegoActivity with level 2 in the "nivel" extra.
		assertEquals(2, juego.getIntExtra("nivel", 0));
	}

	@Test
	public void puntuacionesMuestraLasDiezMejoresDeMayorAMenor() {
		ArkanoidPuntuaciones bd = ArkanoidApplication.getPuntuacionInstance();
		// Twelve scores from 100 to 1200 are stored. Only the best ten come back, from 1200 down
		// to 300.
		for (int i = 1; i <= 12; i++)
			bd.insertaPuntuacion("1~" + i, i * 100, 1);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		pulsa(menu(menu), AppAsset.bscore);
		assertTrue(PuntuacionesScreen.VISIBLE);
		List<ArkanoidPuntuaciones.Par> filas = bd.leePuntuaciones();
		assertEquals(10, filas.size());
		for (int i = 0; i < 10; i++)
			assertEquals(1200 - 100 * i, filas.get(i).puntos);
	}

	@Test
	public void laAyudaMuestraLosQuinceObjetosAlDesplazarla() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		View v = menu(menu);
		pulsa(v, AppAsset.bayuda);
		// Colours seen in the first frame, before any scroll.
		Set<Integer> primera = colores(fotogramas(v, 1));
		Set<Integer> vistos = new HashSet<Integer>(primera);
		// Two upward drags of 340 px each scroll the help; each resulting frame's colours join the
		// set.
		for (int arrastre = 0; arrastre < 2; arrastre++) {
			toca(v, MotionEvent.ACTION_DOWN, 100, 450);
			for (int y = 440; y >= 100; y -= 10)
				toca(v, MotionEvent.ACTION_MOVE, 100, y);
			toca(v, MotionEvent.ACTION_UP, 100, 100);
			vistos.addAll(colores(fotogramas(v, 1)));
		}
		int faltan = 0;
		for (HBitmap it : new HBitmap[] {AppAsset.it_b, AppAsset.it_barrera, AppAsset.it_blind, AppAsset.it_c,
				AppAsset.it_d, AppAsset.it_e, AppAsset.it_f, AppAsset.it_misil, AppAsset.it_p, AppAsset.it_poison,
				AppAsset.it_puntos, AppAsset.it_r, AppAsset.it_recycle, AppAsset.it_x2, AppAsset.it_xl}) {
			// Each item's centre pixel must appear in some frame, and at least one only after
			// scrolling, which shows the scroll brings more items into view.
			int color = color4(it.getBitmap().getPixel(it.getBitmap().getWidth() / 2, it.getBitmap().getHeight() / 2));
			assertTrue(vistos.contains(color));
			if (!primera.contains(color)) faltan++;
		}
		assertTrue(faltan > 0);
	}

	// Colores a 4 bits por canal: la ayuda se dibuja en un bitmap ARGB_4444
	private static Set<Integer> colores(Bitmap b) {
		Set<Integer> s = new HashSet<Integer>();
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				s.add(color4(b.getPixel(x, y)));
		return s;
	}

	private static int color4(int c) {
		// Keeps the top four bits of red, green and blue and drops alpha; 0xFF3366CC gives 0x36C.
		return (c >> 12 & 0xF00) | (c >> 8 & 0xF0) | (c >> 4 & 0xF);
	}
}
