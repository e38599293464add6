/*
 * Plays JuegoActivity games through touches, key events and GameLoop frames. It checks scoring,
 * caught items, level clear, game over, pause and restart by reading the shared LevelPack, the
 * static Game state and the item assets. Each test opens its game with juego(n), so the pack it
 * inspects is the one that activity plays on. Helpers clear the board, lose the ball and confirm
 * dialogs.
 */
package com.seltaNor.Arkanoid;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.seltaNor.Arkanoid.HBitmaps.Bola;
import com.seltaNor.Arkanoid.HViews.HKViewjuego;
import com.seltaNor.Arkanoid.Puntuaciones.ArkanoidPuntuaciones;
import com.seltaNor.Arkanoid.activities.ArkanoidApplication;
import com.seltaNor.Arkanoid.activities.JuegoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class JuegoTest extends AppPrueba {

	/**
	 * Counts the cells that still stop the ball, so unbreakable 9s and once-hit 10s are included.
	 */
	private static int ladrillos(LevelPack n) {
		int c = 0;
		for (int i = 0; i < n.getPanelSize(); i++)
			if (n.impacta(i)) c++;
		return c;
	}

	@Test
	public void laNaveSigueAlDedoYLaBolaRompeUnLadrilloQuePuntuaYUnObjetoCogidoSeAplica() throws Exception {
		View v = juego(1);
		LevelPack n = nivel();
		int antes = ladrillos(n);
		float y = AppAsset.nave.getDimensiones().centerY();
		toca(v, MotionEvent.ACTION_DOWN, AppAsset.nave.getDimensiones().centerX(), y);
		toca(v, MotionEvent.ACTION_MOVE, 120, y);
		// Allows 1 px of error, since the centre is a float.
		assertEquals(120, AppAsset.nave.getDimensiones().centerX(), 1);
		// Tocada justo dentro de su borde izquierdo, la nave también sigue al dedo
		toca(v, MotionEvent.ACTION_DOWN, AppAsset.nave.getposX() + 5, y);
		toca(v, MotionEvent.ACTION_MOVE, 200, y);
		assertEquals(200, AppAsset.nave.getDimensiones().centerX(), 1);
		toca(v, MotionEvent.ACTION_MOVE, 120, y);
		toca(v, MotionEvent.ACTION_UP, 120, y);
		// Runs frames one at a time until the first points appear, stopping after 400 so a missed
		// ball cannot hang the test.
		for (int i = 0; i < 400 && n.getPuntosglobal() == 0; i++)
			fotogramas(v, 1);
		// La fila de abajo del nivel 1 es de ladrillos 3
		assertEquals(antes - 1, ladrillos(n));
		// One brick of value 3 scores PUNTOS_LADRILLO × 3 = 30.
		assertEquals(30, n.getPuntosglobal());
		// Un corazón que cae sobre la nave da una vida y 10 puntos
		int vidas = Game.STATE_VIDAS;
		AppAsset.it_p.reset();
		AppAsset.it_p.setposX(AppAsset.nave.getposX());
		AppAsset.it_p.setposY(AppAsset.nave.getposY());
		// Placing the item on the ship and updating once counts as a catch without waiting for it
		// to fall.
		AppAsset.it_p.update(AppAsset.nave);
		assertEquals(vidas + 1, Game.STATE_VIDAS);
		assertEquals(40, n.getPuntosglobal());
		// El objeto de bolas añade dos, cada una con su velocidad
		List<Bola> bolas = bolas(v);
		int antesBolas = bolas.size();
		AppAsset.it_d.reset();
		AppAsset.it_d.setposX(AppAsset.nave.getposX());
		AppAsset.it_d.setposY(AppAsset.nave.getposY());
		AppAsset.it_d.update(AppAsset.nave);
		assertEquals(antesBolas + 2, bolas.size());
		assertTrue(bolas.get(antesBolas).get_speed_x() != bolas.get(antesBolas + 1).get_speed_x());
	}

	@SuppressWarnings("unchecked")
	private static List<Bola> bolas(View v) throws Exception {
		// Reads the view's private ball list so that balls added by an item can be seen.
		Field f = HKViewjuego.class.getDeclaredField("lb");
		f.setAccessible(true);
		return (List<Bola>) f.get(v);
	}

	private static void limpiaNivel(View v) throws InterruptedException {
		LevelPack n = nivel();
		for (int i = 0; i < n.getPanelSize(); i++) {
			// Hits each cell twice: an 8 becomes 10 on the first hit and breaks on the second,
			// while 9s stay, so the board ends cleared. The frame then lets the game react to the
			// empty board.
			n.gestImpacto(i);
			n.gestImpacto(i);
		}
		fotogramas(v, 1);
	}

	private static void pierdeBola(View v) throws InterruptedException {
		toca(v, MotionEvent.ACTION_UP, 10, 300);
		// With the ball 10 px below the lower limit, the next frame counts it as lost.
		AppAsset.bola.setposY(Game.lim_inf + 10);
		fotogramas(v, 1);
	}

	@Test
	public void alLimpiarUnNivelSeGuardaElAlcanzadoYNextCargaElSiguiente() throws Exception {
		View v = juego(1);
		LevelPack n = nivel();
		limpiaNivel(v);
		assertTrue(Game.STATE_overlay);
		assertEquals(2, ArkanoidApplication.getNivelAlcanzado());
		fotogramas(v, 20);
		pulsa(v, AppAsset.b_next);
		assertFalse(Game.STATE_overlay);
		// Level indices start at 0, so index 1 is the level after level 1.
		assertEquals(1, n.getLevel());
		// Loading the next level also copies its column count into Game.COLUMNAS.
		assertEquals(n.getTAB(), Game.COLUMNAS);
		assertFalse(n.isCleared());
	}

	@Test
	public void alPerderLaUltimaVidaSeGuardaLaPuntuacionYRepetirEmpiezaDeNuevo() throws Exception {
		View v = juego(3);
		nivel().addPuntos(120);
		Game.STATE_VIDAS = 0;
		pierdeBola(v);
		assertTrue(Game.STATE_game_over);
		List<ArkanoidPuntuaciones.Par> filas = ArkanoidApplication.getPuntuacionInstance().leePuntuaciones();
		assertEquals(1, filas.size());
		// The saved row holds "3~3" and the 120 points added before the loss.
		assertEquals("3~3", filas.get(0).nivel);
		assertEquals(120, filas.get(0).puntos);
		assertEquals(1, filas.get(0).velocidad);
		fotogramas(v, 20);
		pulsa(v, AppAsset.b_repeat);
		assertFalse(Game.STATE_game_over);
		assertFalse(Game.STATE_overlay);
		// Repeat restarts with two lives, no points and the same level index 2, which is level 3.
		assertEquals(2, Game.STATE_VIDAS);
		assertEquals(0, nivel().getPuntosglobal());
		assertEquals(2, nivel().getLevel());
	}

	@Test
	public void unaPartidaNuevaTrasSalirDeUnNivelLimpioPierdeVidas() throws Exception {
		View v = juego(1);
		limpiaNivel(v);
		fotogramas(v, 20);
		pulsa(v, AppAsset.b_back);
		confirma();
		v = juego(1);
		pierdeBola(v);
		// A new game after leaving the cleared-level overlay must still count a lost ball: two
		// lives drop to 1.
		assertEquals(1, Game.STATE_VIDAS);
	}

	@Test
	public void laPausaSeReanudaRepiteElNivelOSaleACasa() throws Exception {
		View v = juego(1);
		JuegoActivity a = (JuegoActivity) v.getContext();
		LevelPack n = nivel();
		int lleno = ladrillos(n);
		// Cell 0 of the first level breaks in one hit, so the count drops by one, and that drop
		// must survive pause and resume.
		n.gestImpacto(0);
		pulsa(v, AppAsset.b_pausa);
		assertTrue(Game.STATE_overlay);
		pulsa(v, AppAsset.b_resume);
		assertFalse(Game.STATE_overlay);
		assertEquals(0, n.getLevel());
		assertEquals(lleno - 1, ladrillos(n));
		// Atrás también pausa; Repetir pide confirmación y vuelve a colocar el nivel
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Game.STATE_overlay);
		pulsa(v, AppAsset.b_repeat);
		confirma();
		assertFalse(Game.STATE_overlay);
		// Repeat rebuilds the board from the level text, so the broken brick comes back.
		assertEquals(lleno, ladrillos(n));
		// Casa pide confirmación y cierra la partida
		pulsa(v, AppAsset.b_pausa);
		pulsa(v, AppAsset.b_back);
		// Pressing home only asks; finishing waits for the confirmation.
		assertFalse(a.isFinishing());
		confirma();
		assertTrue(a.isFinishing());
	}

	private static void confirma() {
		// Presses the positive button of the newest dialog, then drains the main looper so the
		// click's effects run before the next assert.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		principal();
	}
}
