/*
 * Wraps a bitmap decoded from a resource with a float rectangle (bounds) and a Paint. Drawing
 * scales the whole bitmap into bounds, and every position and size setter edits that rectangle in
 * place. getDimensiones hands out the same rectangle object, so callers and subclasses that change
 * it move or resize what is drawn. The Paint is shared by the bitmap and text draws, so its alpha
 * and color filter affect both.
 */
package com.SeltaNor.GraphUtil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.SeltaNor.Generic.ImpactableRectF;

public class HBitmap {

	// Tamaño y posicion
	private ImpactableRectF bounds;

	// Bitmap
	Bitmap b;
	// Color
	Paint p;

	public HBitmap(Resources res, int resId, BitmapFactory.Options opt) {
		this.b = BitmapFactory.decodeResource(res, resId, opt);
		// Bounds start at the decoded pixel size at the origin, so a 64x32 image draws at
		// (0,0)-(64,32) until it is moved.
		bounds = new ImpactableRectF(0, 0, b.getWidth(), b.getHeight());

		p = new Paint();
		// Defaults: text size 50, white, stroke width 10.
		setPaint(50.0f, Color.WHITE, 10.0f);

		delete=false;
	}

	public void setPaint(float tamTxt, int ColorTxt, float grosor) {
		p.setTextSize(tamTxt);
		p.setColor(ColorTxt);
		p.setStrokeWidth(grosor);
	}

	public void setPaint(Paint p) {
		this.p = p;
	}

	public Rect getRect() {
		return new Rect((int)(bounds.left), (int)(bounds.top), (int)(bounds.right), (int)(bounds.bottom));
	}

	public void setBitmap(Bitmap bitmap) {
		this.b = bitmap;
	}

	public Bitmap getBitmap() {
		return this.b;
	}

	public float getDerecha() {
		return bounds.right;
	}

	public float getSuelo() {
		return bounds.bottom;
	}

	public void setDimensiones(RectF bounds) {
		// The argument must really be an ImpactableRectF or the cast throws ClassCastException; it
		// is stored by reference, so later edits by the caller move this image.
		this.bounds = (ImpactableRectF)bounds;
	}

	public void setDimensiones(int left, int top, int right, int bottom) {
		this.bounds.set(left, top, right, bottom);
	}

	public void setAncho(float nuevo) {
		// Left stays fixed, so a width change grows or shrinks only the right edge.
		bounds.right = bounds.left+nuevo;
	}

	public void setAlto(float nuevo) {
		bounds.bottom = bounds.top+nuevo;
	}

	public void setposX(float nuevo) {
		// Width is kept: left 10, right 50, then setposX(100) gives 100..140.
		float ancho= bounds.width();
		bounds.left = nuevo;
		bounds.right = nuevo+ancho;
	}

	public void setposY(float nuevo) {
		float alt = bounds.height();
		bounds.top = nuevo;
		bounds.bottom = nuevo+alt;
	}

	public float getposY() {
		return bounds.top;
	}

	public float getposX() {
		return bounds.left;
	}

	/**
	 * A null source rect scales the whole bitmap into bounds, with the paint's alpha and filter
	 * applied.
	 */
	public void draw(Canvas canvas) {
		// Dibuja la imagen
		canvas.drawBitmap(b, null, bounds, p);
	}

	public int getAlpha(){
		return p.getAlpha();
	}
	public void setAlpha(int alpha){
		p.setAlpha(alpha);
	}

	public void drawText(Canvas canvas, String texto) {
		// With the Paint's default left alignment, the text starts at the centre point rather than
		// being centred on it.
		canvas.drawText(texto, bounds.centerX(), bounds.centerY(), p);
	}

	public void drawBitmap(Canvas canvas, Bitmap b) {
		canvas.drawBitmap(b, null, bounds, p);
	}

	public void rotar(Canvas canvas, float anguloGrad, float centrox, float centroy) {
		Matrix m = new Matrix();
		// Maps the full bitmap onto bounds, then rotates about (centrox, centroy) in canvas
		// coordinates; a null paint means alpha and filters in p are not applied.
		m.setRectToRect(new RectF(0, 0, b.getWidth(), b.getHeight()), bounds, Matrix.ScaleToFit.FILL);
		m.postRotate(anguloGrad, centrox, centroy);
		canvas.drawBitmap(b, m, null);
	}

	// FREE MEMORY
	public void recycle() {
		b.recycle();
	}

	// DAME TU TAMAÑO
	public ImpactableRectF getDimensiones() {
		return bounds;
	}

	public float getAncho() {
		return bounds.width();
	}

	public float getAlto() {
		return bounds.height();
	}

	public HBitmap get(){
		return this;
	}

	/**
	 * Only stored and returned here; callers decide what it means.
	 */
	private boolean delete=false;
	public void setDeletable(boolean delete){
		this.delete=delete;
	}
	public boolean isDeletable(){
		return delete;
	}

}
