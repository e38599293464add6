package com.seltaNor.Arkanoid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.SeltaNor.Generic.GameLoop;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the device's display, on the Robolectric side (a shadow of SurfaceView): its holder
 * gives a Surface that is always valid and a Canvas on a screen-sized Bitmap, and it calls surfaceCreated and
 * surfaceChanged when the view is attached. Like a display's refresh, lockCanvas waits for the next
 * frame, and frames come when the host asks: fotogramas(n) lets the view's GameLoop draw n frames.
 * A GameLoop that has been told to stop gets no canvas (null), as from a display that is gone.
 */
@Implements(SurfaceView.class)
public class ShadowPantalla extends ShadowSurfaceView {

	@RealObject
	private SurfaceView vista;
	private final Pantalla pantalla = new Pantalla();

	@Implementation
	protected void onAttachedToWindow() {
		Rect r = pantalla.getSurfaceFrame();
		for (SurfaceHolder.Callback c : pantalla.getCallbacks()) {
			c.surfaceCreated(pantalla);
			c.surfaceChanged(pantalla, PixelFormat.RGBA_8888, r.width(), r.height());
		}
	}

	@Implementation
	protected SurfaceHolder getHolder() {
		return pantalla;
	}

	/**
	 * Deja dibujar n fotogramas al GameLoop de la vista y devuelve la pantalla
	 */
	public Bitmap fotogramas(int n) throws InterruptedException {
		// On timeout the leftover permits are drained, so a loop started later cannot draw frames
		// nobody asked for.
		pantalla.refresco.release(n);
		if (!pantalla.dibujados.tryAcquire(n, 10, TimeUnit.SECONDS)) {
			pantalla.refresco.drainPermits();
			throw new IllegalStateException("La vista no dibuja: su GameLoop no corre");
		}
		return pantalla.bitmap;
	}

	private class Pantalla extends FakeSurfaceHolder {
		final Semaphore refresco = new Semaphore(0);
		final Semaphore dibujados = new Semaphore(0);
		final Surface surface = new Surface() {
			@Override
			public boolean isValid() {
				return true;
			}
		};
		volatile Bitmap bitmap;

		@Override
		public Surface getSurface() {
			return surface;
		}

		@Override
		public Canvas lockCanvas() {
			// Only a GameLoop thread may lock; any other thread gets a ClassCastException.
			GameLoop bucle = (GameLoop) Thread.currentThread();
			try {
				// Waiting in 20 ms slices lets a stopped loop get null instead of blocking
				// forever.
				while (!refresco.tryAcquire(20, TimeUnit.MILLISECONDS))
					if (!bucle.getRunning()) return null;
			} catch (InterruptedException e) {
				return null;
			}
			// Made once, sized from the display metrics at the first frame, then reused, so each
			// frame draws over the last.
			if (bitmap == null) {
				Rect r = getSurfaceFrame();
				bitmap = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
			}
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// One release per posted frame; fotogramas waits for n of them.
			dibujados.release();
		}

		@Override
		public Rect getSurfaceFrame() {
			DisplayMetrics dm = vista.getResources().getDisplayMetrics();
			return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
		}
	}
}
