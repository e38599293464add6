package com.seltaNor.Arkanoid.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.seltaNor.Arkanoid.AppAsset;
import com.seltaNor.Arkanoid.AppPrueba;
import com.seltaNor.Arkanoid.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnunciosTest extends AppPrueba {

	@Test
	public void trasElConsentimientoHayBannerYElIntersticialSaleComoMuchoCadaSesentaSegundos() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		LinearLayout publi = menu.findViewById(R.id.publi);
		// No banner is shown before consent is given.
		assertEquals(0, publi.getChildCount());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		principal();
		assertTrue(publi.getChildAt(0) instanceof AdView);

		int[] visto = new int[2];
		// These counters record interstitials that were closed and interstitials that were held
		// back.
		menu.getGdpr().setInterstitialListener(new GDPRInterstitialListener() {
			@Override
			void onInterstitialClosed() {
				visto[0]++;
			}

			@Override
			void onInterstitialBloqueado() {
				visto[1]++;
			}
		});
		View v = menu(menu);
		pulsa(v, AppAsset.bplay);
		eligeCasilla(v, 1);
		// Choosing a square twice in a row triggers the interstitial twice. The first is shown and
		// closed; the second falls inside the sixty-second gap and is blocked.
		eligeCasilla(v, 1);
		assertEquals(1, visto[0]);
		assertEquals(1, visto[1]);
	}

	@Test
	public void sinRedNiConsentimientoLosAnunciosNoSonPersonalizados() {
		ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the consent update fails.
		shadowOf(red).setActiveNetworkInfo(null);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertTrue(((LinearLayout) menu.findViewById(R.id.publi)).getChildAt(0) instanceof AdView);
		assertTrue(ShadowLog.getLogsForTag("GDPR").stream().anyMatch(l -> l.msg.equals("Anuncios personalizados: false")));
		assertFalse(ShadowLog.getLogsForTag("GDPR").stream().anyMatch(l -> l.msg.equals("Anuncios personalizados: true")));
	}

	@Test
	public void losAnunciosPersonalizadosPidenMasPropositosQueLosNoPersonalizados() {
		Activity a = Robolectric.buildActivity(Activity.class).get();
		GDPR20 gdpr = new GDPR20(a);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		assertFalse(gdpr.canShowAds(a));
		// A vendor string whose only 1 is at position 755.
		String vendedor = "0".repeat(754) + "1";
		// Consentimiento para el propósito 1 e interés legítimo para 2, 7, 9 y 10
		prefs.edit().putString("IABTCF_PurposeConsents", "1").putString("IABTCF_VendorConsents", vendedor)
				.putString("IABTCF_PurposeLegitimateInterests", "0100001011")
				.putString("IABTCF_VendorLegitimateInterests", vendedor).commit();
		assertTrue(gdpr.canShowAds(a));
		assertFalse(gdpr.canShowPersonalizedAds(a));
		// Adding consent for purposes 3 and 4 to purpose 1 is what allows personalized ads.
		prefs.edit().putString("IABTCF_PurposeConsents", "1011").commit();
		assertTrue(gdpr.canShowPersonalizedAds(a));
		// Sin el vendedor 755 no hay anuncios
		prefs.edit().putString("IABTCF_VendorConsents", "1").putString("IABTCF_VendorLegitimateInterests", "1").commit();
		assertFalse(gdpr.canShowAds(a));
	}
}
