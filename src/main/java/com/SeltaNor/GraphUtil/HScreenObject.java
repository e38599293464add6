/*
 * Adds an integer per-call velocity to HBitmap. mover adds the speed to the position once per
 * call, and the direction helpers read or flip the signs of the speed. Width, height and
 * half-width are cached; only this class's setDimensiones overloads and the int setAlto/setAncho
 * refresh the cache. Until one of those runs, getAlto, getAncho and getCentroX return 0.
 */
package com.SeltaNor.GraphUtil;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

/*
 * Base para objetas de pantalla. Elementos con movimiento y velocidad.
 */

public class HScreenObject extends HBitmap {

	public HScreenObject(Resources res, int resId, BitmapFactory.Options opt) {
		super(res, resId, opt);
	}

	private float ancho, alto;
	private int acel_x, acel_y;
	private float centro;

	// SETTERS
	@Override
	public void setDimensiones(int left, int top, int right, int bottom) {
		super.setDimensiones(left, top, right, bottom);
		reset();
	}

	@Override
	public void setDimensiones(RectF bounds) {
		super.setDimensiones(bounds);
		reset();
	}

	/**
	 * Only an int argument reaches this overload; a float goes to HBitmap.setAlto and leaves the
	 * cache stale.
	 */
	public void setAlto(int al) {
		super.setAlto(al);
		reset();
	}

	public void setAncho(int an) {
		super.setAncho(an);
		reset();
	}

	// FUNCIONES
	// Recalcula alto, ancho y centro a partir de las dimensiones actuales
	private void reset() {
		alto = super.getAlto();
		ancho = super.getAncho();
		// Half the width measured from the left edge, not an absolute x: width 80 gives 40.
		centro = ancho/2;
	}

	@Override
	public float getAlto() {
		return alto;
	}

	@Override
	public float getAncho() {
		return ancho;
	}
	
	public float getCentroX(){
		return centro;
	}

	// DIRECTION FLIP
	public void invierte_dir_X() {
		set_speed_x(-get_speed_x());
	}

	public void invierte_dir_Y() {
		set_speed_y(-get_speed_y());
	}

	public boolean dir_N() {
		return (get_speed_y() < 0);
	}

	public boolean dir_S() {
		return (get_speed_y() > 0);
	}

	public boolean dir_E() {
		return (get_speed_x() > 0);
	}

	public boolean dir_O() {
		return (get_speed_x() < 0);
	}

	// DIRECTION SET
	public void set_dir_N() {
		// Negating zero gives zero, so on an object with no y speed this does nothing.
		if (dir_N() == false)
			set_speed_y(-get_speed_y());
	}

	public void set_dir_S() {
		if (dir_S() == false)
			set_speed_y(-get_speed_y());

	}

	public void set_dir_E() {
		if (dir_E() == false)
			set_speed_x(-get_speed_x());
	}

	public void set_dir_O() {
		if (dir_O() == false)
			set_speed_x(-get_speed_x());
	}

	// STOP OR MOVING
	public boolean detenido() {
		// Tests speed, not whether position changed.
		return (acel_x == 0 && acel_y == 0);
	}

	public void detener() {
		set_speed_x(0);
		set_speed_y(0);
	}

	public void mover() {
		// One step per call with no time scaling: speed (3,-2) moves (10,10) to (13,8), keeping
		// size.
		float newx = super.getposX() + acel_x;
		float newy = super.getposY() + acel_y;
		super.setposX(newx);
		super.setposY(newy);
	}

	// SPEED
	public void set_speed(int x, int y) {
		acel_x = x;
		acel_y = y;
	}

	public void set_speed_x(int x) {
		acel_x = x;
	}

	public void set_speed_y(int y) {
		acel_y = y;
	}

	public int get_speed_y() {
		return acel_y;
	}

	public int get_speed_x() {
		return acel_x;
	}

	// Comprobar colision con otro objeto Hbitmap "o"
	public boolean impacta(HBitmap o) {
		// Compares the live bounds objects of both images.
		return (this.getDimensiones().impacta(o.getDimensiones()));
	}

}
