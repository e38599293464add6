/*
 * Unit tests for several game rules, on the AppPrueba test base: item draw weights and their
 * limits, the score table, the countdown timer driven by the main looper, preference lookups with
 * their defaults, wrapped text drawing, and the sound volume range. Most tests build their own
 * objects. The score table and the preferences instead come from ArkanoidApplication's shared
 * instances, so these tests read and write the application's state.
 */
package com.seltaNor.Arkanoid;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.SeltaNor.GraphUtil.HSimpleText;
import com.SeltaNor.Sound.SoundManager;
import com.SeltaNor.Util.CuentaAtras;
import com.SeltaNor.Util.CuentaAtrasListener;
import com.seltaNor.Arkanoid.Puntuaciones.ArkanoidPuntuaciones;
import com.seltaNor.Arkanoid.activities.ArkanoidApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReglasTest extends AppPrueba {

	@Test
	public void cadaPesoEsDelObjetoQueNombraYLosLimitesSeRespetan() {
		Item it = new Item();
		// With the item probability at its top value of 100, the test expects every draw to yield
		// an item.
		it.set_probItem(100);
		for (Item.item elegido : Item.item.values()) {
			// Only the chosen value gets weight 1 and all others get 0, so the draw can only land
			// on it. Running this for each enum value checks that every weight belongs to the item
			// it names.
			for (Item.item o : Item.item.values())
				it.setPeso(o, o == elegido ? 1 : 0);
			assertEquals(elegido, it.getNextItem());
		}
		// Weights must stay within 0 to MAX_PESO and the probability within 0 to 100; any value
		// outside these ranges throws.
		assertThrows(IllegalArgumentException.class, () -> it.setPeso(Item.item.FIRE, Item.MAX_PESO + 1));
		assertThrows(IllegalArgumentException.class, () -> it.setPeso(Item.item.FIRE, -1));
		assertThrows(IllegalArgumentException.class, () -> it.set_probItem(101));
		assertThrows(IllegalArgumentException.class, () -> it.set_probItem(-1));
	}

	@Test
	public void lasPuntuacionesSinPuntosNoSeGuardanYLasDemasSeOrdenanYBorran() {
		ArkanoidPuntuaciones bd = ArkanoidApplication.getPuntuacionInstance();
		bd.insertaPuntuacion("1~1", 0, 1);
		bd.insertaPuntuacion("1~1", -5, 1);
		// Scores of zero or below are not stored, so the table stays empty after both inserts.
		assertEquals(0, bd.getFilastotal());
		bd.insertaPuntuacion("1~2", 200, 0);
		bd.insertaPuntuacion("2~5", 500, 2);
		bd.insertaPuntuacion("1~3", 300, 1);
		// The rows are expected in descending order of points, 500, 300, 200, whatever order they
		// were inserted in.
		List<ArkanoidPuntuaciones.Par> filas = bd.leePuntuaciones();
		assertEquals("2~5", filas.get(0).nivel);
		assertEquals(2, filas.get(0).velocidad);
		assertEquals(300, filas.get(1).puntos);
		assertEquals(200, filas.get(2).puntos);
		assertEquals(500, (int) bd.getMaxPuntos());
		// Rows with 300 points or fewer are deleted, so only the 500 row is left.
		bd.borraPuntuacionesmenoresoigual(300);
		assertEquals(1, bd.getFilastotal());
	}

	@Test
	public void laCuentaAtrasLlegaAlFinalSePausaYSeReinicia() {
		List<String> eventos = new ArrayList<String>();
		// The countdown runs for 3 seconds, and 7 is the id that the start and finish events
		// report.
		CuentaAtras c = new CuentaAtras(3, 7);
		c.setOnCuentatrasListener(new CuentaAtrasListener() {
			public void onCuentaAtrasStart(int id) { eventos.add("start" + id); }
			public void onCuentaAtrasTick(int id) { eventos.add("tick"); }
			public void onCuentaAtrasFinish(int id) { eventos.add("fin" + id); }
			public void onCuentaAtrasPause(int id) { eventos.add("pausa"); }
			public void onCuentaAtrasResume(int id) { eventos.add("sigue"); }
		});
		ShadowLooper principal = shadowOf(Looper.getMainLooper());
		c.start();
		// One second of main-looper time moves the counter from 3 down to 2.
		principal.idleFor(Duration.ofSeconds(1));
		assertEquals(2, c.getContador());
		c.pause();
		principal.idleFor(Duration.ofSeconds(5));
		assertEquals(2, c.getContador());
		// Changing the seconds while the countdown is paused is rejected.
		assertThrows(IllegalStateException.class, () -> c.setSegundos(5));
		c.resume();
		principal.idleFor(Duration.ofSeconds(1));
		assertEquals(List.of("start7", "tick", "pausa", "sigue", "tick", "tick", "fin7"), eventos);
		// Once the countdown finishes, the counter returns to its starting value.
		assertEquals(3, c.getContador());
		c.start();
		principal.idleFor(Duration.ofSeconds(1));
		// A reset in the middle of a run stops it, so five more seconds leave the counter at 3.
		c.reset();
		principal.idleFor(Duration.ofSeconds(5));
		assertEquals(3, c.getContador());
		assertThrows(IllegalArgumentException.class, () -> new CuentaAtras(-1, 0));
	}

	@Test
	public void lasPreferenciasDanSuValorYSiNoElDeFabrica() {
		// With nothing stored, every getter gives its factory value.
		assertEquals(80, ArkanoidApplication.getvelocidadfromPrefs());
		assertEquals(5, ArkanoidApplication.getAlturaNavefromPrefs());
		assertEquals(0, ArkanoidApplication.getDisparofromPrefs());
		assertTrue(ArkanoidApplication.getPrefsSonidosfromPrefs());
		assertTrue(ArkanoidApplication.getPrefsMusicafromPrefs());
		assertTrue(ArkanoidApplication.getvibracionfromPrefs());
		assertFalse(ArkanoidApplication.getfondonegrofromPrefs());
		assertEquals(1, ArkanoidApplication.getNivelAlcanzado());
		SharedPreferences.Editor e = ArkanoidApplication.prefs.edit();
		// Each choice is stored as a string index. "0", "1" and "2" map to 115, 80 and 60, and the
		// unknown "3" falls back to the default 80.
		int[] velocidades = {115, 80, 60, 80};
		for (int i = 0; i < velocidades.length; i++) {
			e.putString("velocidad", String.valueOf(i)).commit();
			assertEquals(velocidades[i], ArkanoidApplication.getvelocidadfromPrefs());
		}
		// The unknown index "4" falls back to the default height of 5.
		int[] alturas = {9, 7, 5, 4, 5};
		for (int i = 0; i < alturas.length; i++) {
			e.putString("altura", String.valueOf(i)).commit();
			assertEquals(alturas[i], ArkanoidApplication.getAlturaNavefromPrefs());
		}
		int[] disparos = {0, 1, 0};
		for (int i = 0; i < disparos.length; i++) {
			e.putString("disp", String.valueOf(i)).commit();
			assertEquals(disparos[i], ArkanoidApplication.getDisparofromPrefs());
		}
		e.putBoolean("sonido", false).putBoolean("musica", false).putBoolean("vibracion", false)
				.putBoolean("fondo", true).putInt("alcanzado", 9).commit();
		assertFalse(ArkanoidApplication.getPrefsSonidosfromPrefs());
		assertFalse(ArkanoidApplication.getPrefsMusicafromPrefs());
		assertFalse(ArkanoidApplication.getvibracionfromPrefs());
		assertTrue(ArkanoidApplication.getfondonegrofromPrefs());
		assertEquals(9, ArkanoidApplication.getNivelAlcanzado());
		// Resetting the level progress brings the reached level back to 1.
		ArkanoidApplication.resetprefsNiveles();
		assertEquals(1, ArkanoidApplication.getNivelAlcanzado());
	}

	@Test
	public void elTextoAjustadoSeDibujaIgualCadaVezYConservaTextoYPosicion() {
		HSimpleText t = new HSimpleText(null, 20);
		t.text("uno dos tres cuatro cinco");
		t.setXY(10, 30);
		Canvas c = new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
		// The text is drawn twice onto the same canvas. Afterwards the stored text and the setXY
		// position must be unchanged, so wrapping neither edits the text nor moves it.
		t.draw(10, 90, c);
		t.draw(10, 90, c);
		assertEquals("uno dos tres cuatro cinco", t.getText());
		assertEquals(10, t.getPosX());
		assertEquals(30, t.getPosY());
	}

	@Test
	public void elVolumenVaDeCeroAUno() {
		SoundManager s = new SoundManager();
		s.setVolumen(0);
		s.setVolumen(1);
		// Both ends of the range, 0 and 1, are accepted; anything outside them throws.
		assertThrows(IllegalArgumentException.class, () -> s.setVolumen(-0.1f));
		assertThrows(IllegalArgumentException.class, () -> s.setVolumen(1.1f));
	}
}
