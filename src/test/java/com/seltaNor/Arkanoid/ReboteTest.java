/*
 * Checks bounces by running the physics directly, without a view. The play area starts at (100,
 * 100) with 40 × 20 bricks, and a DummyBrick holds level 1's board. Hand-placed 10 × 10 balls are
 * updated once against the bricks or a ship, then their direction, the board and the hit count are
 * checked. The last test checks which side ImpactableRectF reports for each kind of overlap.
 */
package com.seltaNor.Arkanoid;

import android.content.res.Resources;

import com.SeltaNor.Generic.Impactable;
import com.SeltaNor.Generic.ImpactableRectF;
import com.seltaNor.Arkanoid.HBitmaps.Bola;
import com.seltaNor.Arkanoid.HBitmaps.Nave;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ReboteTest extends AppPrueba {

	private Resources res;
	private LevelPack n;
	private DummyBrick ladrillos;
	private int golpes;

	@Before
	public void tablero() {
		res = RuntimeEnvironment.getApplication().getResources();
		Game.lim_iz = 100;
		Game.lim_sup = 100;
		Game.lim_der = 1000;
		Game.lim_inf = 1000;
		Game.ancho_brick = 40;
		Game.alto_brick = 20;
		Game.desplazamiento_bola = 4;
		Game.linea_nave = 400;
		Game.touchingWeight = 0;
		Game.STATE_READY = false;
		// Nivel 1: 8 columnas y tres filas llenas de ladrillos 1, 2 y 3
		n = new LevelPack(RuntimeEnvironment.getApplication(), 0);
		Game.COLUMNAS = n.getTAB();
		ladrillos = new DummyBrick(n);
		// Counts every impact the brick layer reports.
		ladrillos.setImpactListener((valor, cords, x, y, obj) -> golpes++);
	}

	private Bola bola(float x, float y, int vx, int vy) {
		Bola b = new Bola(res, R.drawable.c105, null);
		b.setDimensiones(0, 0, 10, 10);
		b.setposX(x);
		b.setposY(y);
		b.set_speed(vx, vy);
		return b;
	}

	@Test
	public void laBolaSaleDelLadrilloPorElLadoQueLoGolpea() {
		// Desde abajo (ladrillo 19: 220..260 x 140..160) vuelve hacia abajo
		Bola b = bola(235, 155, 4, -4);
		// Brick 19 is in row 19 / 8 = 2, column 3, so it spans x 220..260 and y 140..160. The
		// rising ball at (235, 155) overlaps its lower edge.
		ladrillos.update(b);
		assertTrue(b.dir_S());
		assertFalse(n.impacta(19));
		// Desde arriba (ladrillo 3: 100..120 de alto) vuelve hacia arriba
		b = bola(235, 95, 4, 4);
		ladrillos.update(b);
		assertTrue(b.dir_N());
		// Por la izquierda (ladrillo 8) vuelve a la izquierda
		b = bola(95, 125, 4, 4);
		// Brick 8 is in row 1, column 0 (x 100..140, y 120..140). The ball spans x 95..105 and
		// moves right into its left edge.
		ladrillos.update(b);
		assertTrue(b.dir_O());
		// Por la derecha (ladrillo 15) vuelve a la derecha
		b = bola(415, 125, -4, 4);
		// Brick 15 is in row 1, column 7 (x 380..420). The ball moves left into its right edge.
		ladrillos.update(b);
		assertTrue(b.dir_E());
		// One listener call for each of the four balls.
		assertEquals(4, golpes);
	}

	@Test
	public void laBolaDeFuegoAtraviesaLosRompiblesYRebotaEnLosIrrompibles() {
		Bola b = bola(235, 155, 4, -4);
		b.setFuego(true);
		ladrillos.update(b);
		assertFalse(n.impacta(19));
		// The fire ball breaks the brick without any change to its speed.
		assertEquals(4, b.get_speed_x());
		assertEquals(-4, b.get_speed_y());
		// Un 9 con la casilla de abajo libre
		int i = -1;
		for (int l = 0; i < 0; l++) {
			n.setlevel(l);
			// getBrick returns 0 past the board, so a 9 in the bottom row also counts as having
			// free space below.
			for (int c = 0; c < n.getPanelSize() && i < 0; c++)
				if (n.getBrick(c) == 9 && n.getBrick(c + n.getTAB()) == 0) i = c;
		}
		// The chosen level may have a different column count, so Game.COLUMNAS is updated to
		// match.
		Game.COLUMNAS = n.getTAB();
		// The ball sits 15 px into the brick's column and 5 px above its lower edge, rising, so it
		// strikes the 9 from below.
		b = bola(Game.lim_iz + Game.ancho_brick * (i % Game.COLUMNAS) + 15,
				Game.lim_sup + Game.alto_brick * (i / Game.COLUMNAS + 1) - 5, 4, -4);
		b.setFuego(true);
		ladrillos.update(b);
		assertTrue(b.dir_S());
		assertEquals(9, n.getBrick(i));
	}

	@Test
	public void laBolaRebotaEnLaNaveYLaNavePegajosaLaAtrapa() {
		Nave nave = new Nave(res, R.drawable.nave, null);
		nave.setDimensiones(200, 400, 280, 416);
		// The ship's top is at y 400; this ball spans 392..402 and is moving down onto it.
		Bola b = bola(235, 392, 4, 4);
		b.update(nave);
		assertTrue(b.dir_N());
		// Contra el lado izquierdo de la nave sale hacia la izquierda
		b = bola(192, 402, 4, 4);
		// This ball spans x 192..202 and moves right into the ship's left end at 200.
		b.update(nave);
		assertTrue(b.dir_O());
		Nave.isSticky = true;
		b = bola(235, 392, 4, 4);
		b.update(nave);
		assertTrue(b.detenido());
		assertTrue(Nave.hasBall);
		// Nave.isSticky is static, so it is turned off again for the tests that follow.
		Nave.isSticky = false;
	}

	@Test
	public void elRectanguloDiceQueLadoOEsquinaSeGolpea() {
		ImpactableRectF r = new ImpactableRectF(100, 100, 200, 150, 9, 5);
		// No impact is recorded before the first check.
		assertNull(r.getCordsImpacto());
		assertFalse(r.impacta(new ImpactableRectF(300, 300, 310, 310)));
		// Each rectangle overlaps r in a different place: left edge, right edge, top, bottom,
		// top-left corner, bottom-right corner, and wholly inside. lados lists the expected side
		// for each, in the same order.
		float[][] otros = {{90, 120, 110, 130}, {190, 120, 210, 130}, {140, 95, 160, 105}, {140, 145, 160, 155},
				{92, 92, 104, 102}, {195, 147, 205, 157}, {140, 120, 160, 130}};
		Impactable.LADOIMPACTO[] lados = {Impactable.LADOIMPACTO.LI, Impactable.LADOIMPACTO.LD,
				Impactable.LADOIMPACTO.SUP, Impactable.LADOIMPACTO.INF, Impactable.LADOIMPACTO.ESI,
				Impactable.LADOIMPACTO.EID, Impactable.LADOIMPACTO.INSIDE};
		for (int i = 0; i < otros.length; i++) {
			assertTrue(r.impacta(new ImpactableRectF(otros[i][0], otros[i][1], otros[i][2], otros[i][3])));
			assertEquals(lados[i], r.getCordsImpacto().ladoimpacto);
		}
	}
}
