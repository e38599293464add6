/*
 * Drives the preferences screen and the game that reads it. The first test picks list entries
 * through elige and checks each summary, then opens a game to check the ball step, the ship line
 * and manual firing. The second follows the consent entry into auxActivity and checks that the
 * form's positive button finishes it.
 */
package com.seltaNor.Arkanoid;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.ListPreference;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.seltaNor.Arkanoid.activities.PrefsActivity;
import com.seltaNor.Arkanoid.activities.auxActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AjustesTest extends AppPrueba {

	// Lo que hace la lista al elegir una entrada
	private static ListPreference elige(PrefsActivity p, String clave, String valor) {
		// Works like a ListPreference applying a choice: the value is stored only when the change
		// listener returns true. The returned preference lets the caller read the summary that
		// follows.
		ListPreference l = (ListPreference) p.findPreference(clave);
		if (l.getOnPreferenceChangeListener().onPreferenceChange(l, valor))
			l.setValue(valor);
		return l;
	}

	@Test
	public void losAjustesMuestranSuEntradaYCambianLoQueLeeElJuego() throws Exception {
		PrefsActivity p = Robolectric.buildActivity(PrefsActivity.class).setup().get();
		assertEquals("Normal", p.findPreference("velocidad").getSummary());
		assertEquals("Normal", p.findPreference("altura").getSummary());
		assertEquals("Automático", p.findPreference("disp").getSummary());
		assertEquals("Arkanoid por SeltaNor. V. 2.96", p.findPreference("ap").getSummary());
		assertEquals("Rápida", elige(p, "velocidad", "2").getSummary());
		assertEquals("Alta", elige(p, "altura", "3").getSummary());
		assertEquals("Con un segundo dedo", elige(p, "disp", "1").getSummary());

		View v = juego(1);
		DisplayMetrics dm = v.getResources().getDisplayMetrics();
		// The new game takes its sizes from the screen: the ball step is a sixtieth of the width,
		// and the ship line sits a quarter of the height above the bottom. For example, 800 px
		// high gives 800 - 200 = 600.
		assertEquals(dm.widthPixels / 60, Game.desplazamiento_bola);
		assertEquals(dm.heightPixels - dm.heightPixels / 4, Game.linea_nave);
		// Disparo manual: levantar un segundo dedo dispara dos misiles
		AppAsset.nave.cargarBalas(20);
		int balas = AppAsset.nave.getNumBalas();
		// With "disp" set to a second finger, lifting a pointer fires; each release spends two
		// missiles.
		toca(v, MotionEvent.ACTION_POINTER_UP, 10, 300);
		assertEquals(balas - 2, AppAsset.nave.getNumBalas());
	}

	@Test
	public void laRevisionDelConsentimientoSeCierraAlDescartarElFormulario() {
		PrefsActivity p = Robolectric.buildActivity(PrefsActivity.class).setup().get();
		p.findPreference("GDPR").performClick(p.getPreferenceScreen());
		Intent i = shadowOf(p).getNextStartedActivity();
		assertEquals(auxActivity.class.getName(), i.getComponent().getClassName());
		auxActivity aux = Robolectric.buildActivity(auxActivity.class, i).setup().get();
		AlertDialog formulario = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(formulario.isShowing());
		assertFalse(aux.isFinishing());
		formulario.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper before checking that auxActivity is
		// finishing.
		principal();
		assertTrue(aux.isFinishing());
	}
}
