package com.seltaNor.Arkanoid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of starting the app, as Android does from its manifest: Robolectric makes
 * ArkanoidApplication, this class starts the launcher activity (SplashActivity, which loads the
 * graphics and starts MenuActivity), follows that intent, brings MenuActivity up, and writes the
 * frame that the menu's GameLoop draws on the display stand-in to target/menu.png.
 * Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

	@Test
	public void arrancar() throws Exception {
		// The launcher is resolved from the manifest, so the start follows whatever activity it
		// declares.
		Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(Class.forName(lanzador.getComponent().getClassName())
				.asSubclass(Activity.class), lanzador).setup().get();
		// SplashActivity starts the menu from another thread, hence the wait. A null result fails
		// on the next line.
		Intent siguiente = AppPrueba.siguiente(splash);
		Activity menu = Robolectric.buildActivity(Class.forName(siguiente.getComponent().getClassName())
				.asSubclass(Activity.class), siguiente).setup().get();
		ViewGroup container = menu.findViewById(R.id.container);
		Bitmap pantalla = AppPrueba.fotogramas(container.getChildAt(0), 1);
		// The path is relative to the working directory, and target must already exist or
		// FileOutputStream throws.
		File png = new File("target/menu.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless; the quality argument does not change it.
			pantalla.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Arranque: " + menu.getClass().getSimpleName() + " en pantalla, guardada en " + png.getAbsolutePath());
	}
}
