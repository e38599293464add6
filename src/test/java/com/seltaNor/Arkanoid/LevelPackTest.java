/*
 * Tests LevelPack on its own, with a fresh pack for each test. It checks out-of-range cells, how
 * each brick value breaks and scores, and the effects of convertirRompible, ignoraToques and
 * duplicarPuntos. It also checks clearing and reloading a board, and the layout rules all sixty
 * levels keep.
 */
package com.seltaNor.Arkanoid;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LevelPackTest extends AppPrueba {

	private LevelPack n;

	@Before
	public void paquete() {
		n = new LevelPack(RuntimeEnvironment.getApplication(), 0);
	}

	/** Coloca el primer nivel con un ladrillo de valor v y devuelve su casilla */
	private int busca(int v) {
		// Leaves n on the first level that holds v, so the test acts on that board; fails if none
		// of the sixty levels has it.
		for (int l = 0; l < 60; l++) {
			n.setlevel(l);
			for (int i = 0; i < n.getPanelSize(); i++)
				if (n.getBrick(i) == v) return i;
		}
		throw new AssertionError("Ningún nivel tiene el valor " + v);
	}

	@Test
	public void fueraDelTableroLasCasillasValenCeroYNoSeGolpean() {
		// getPanelSize is the first index past the board.
		int fuera = n.getPanelSize();
		assertEquals(0, n.getBrick(-1));
		assertEquals(0, n.getBrick(fuera));
		assertFalse(n.impacta(-1));
		assertFalse(n.impacta(fuera));
		n.gestImpacto(-1);
		n.gestImpacto(fuera);
		assertEquals(0, n.getPuntosglobal());
	}

	@Test
	public void cadaValorAguantaSusToquesYPuntuaAlRomperse() {
		for (int v = 1; v <= 7; v++) {
			int i = busca(v);
			n.resetPuntuacion();
			n.gestImpacto(i);
			assertFalse(n.impacta(i));
			assertEquals(10 * v, n.getPuntosglobal());
		}
		int i = busca(8);
		n.resetPuntuacion();
		n.gestImpacto(i);
		// The first hit on an 8 only marks it as 10 and scores nothing. The second hit scores the
		// current value: 10 × 10 = 100.
		assertEquals(10, n.getBrick(i));
		assertEquals(0, n.getPuntosglobal());
		n.gestImpacto(i);
		assertEquals(0, n.getBrick(i));
		assertEquals(100, n.getPuntosglobal());
	}

	@Test
	public void elIrrompibleAguantaHastaConvertirRompible() {
		int i = busca(9);
		n.resetPuntuacion();
		n.gestImpacto(i);
		n.gestImpacto(i);
		assertEquals(9, n.getBrick(i));
		assertEquals(0, n.getPuntosglobal());
		// Every 9 becomes a 1, so the next hit breaks it.
		n.convertirRompible();
		n.gestImpacto(i);
		assertFalse(n.impacta(i));
	}

	@Test
	public void ignorarToquesRompeElDobleDeUnGolpeYDuplicarDoblaLosPuntos() {
		int i = busca(8);
		n.resetPuntuacion();
		n.ignoraToques(true);
		n.gestImpacto(i);
		assertEquals(0, n.getBrick(i));
		// With ignoraToques on, an 8 breaks at once and scores 10 × 8 = 80.
		assertEquals(80, n.getPuntosglobal());
		// The flags persist through setlevel, so one-hit mode is turned off before the next case.
		n.ignoraToques(false);
		i = busca(1);
		n.resetPuntuacion();
		n.duplicarPuntos(true);
		n.gestImpacto(i);
		// Doubling a 1 gives 10 × 1 × 2 = 20.
		assertEquals(20, n.getPuntosglobal());
	}

	@Test
	public void elNivelQuedaLimpioConLosIrrompiblesEnPieYSetlevelLoRepone() {
		busca(9);
		int nivel = n.getLevel(), irrompibles = 0;
		for (int i = 0; i < n.getPanelSize(); i++) {
			assertFalse(n.isCleared());
			n.gestImpacto(i);
			n.gestImpacto(i);
			// Counted after both hits, so only unbreakable cells can still read 9.
			if (n.getBrick(i) == 9) irrompibles++;
		}
		assertTrue(irrompibles > 0);
		assertTrue(n.isCleared());
		n.setlevel(nivel);
		assertFalse(n.isCleared());
	}

	@Test
	public void sonSesentaNivelesDistintosDeFacilADificilQueDejanSitioDebajo() {
		Set<String> vistos = new HashSet<String>();
		for (int l = 0; l < 60; l++) {
			assertEquals(l, n.getLevel());
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < n.getPanelSize(); i++) {
				int v = n.getBrick(i);
				assertTrue(v >= 0 && v <= 9);
				// Only level indices from 8 on may hold 8s and 9s.
				assertTrue(l >= 8 || v < 8);
				s.append(v);
			}
			assertTrue(vistos.add(s.toString()));
			// The board must split into whole rows of getTAB columns, with at most ten rows.
			assertEquals(0, n.getPanelSize() % n.getTAB());
			assertTrue(n.getPanelSize() / n.getTAB() <= 10);
			assertFalse(n.isCleared());
			assertTrue(n.getProb() >= 0 && n.getProb() <= 100);
			n.next();
		}
		// After sixty calls to next, the index wraps back to 0.
		assertEquals(0, n.getLevel());
	}
}
