package com.SeltaNor.GraphUtil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

/*
 * Boton que implementa un estado interno on/off. Icono de chequeado en el estado On.
 */

public class HCheckButton extends HButton implements HButtonClickListener {
	// Imagen del boton chequeado
	private Bitmap checkedBitmap;
	// Imagen previa al checkeado
	private Bitmap b_aux;
	// Estado del check
	private int checked;
	// Listener al evento de chequeado
	private HButtonClickListener onclick;

	public HCheckButton(Resources res, int idImage, int idCheckedImage, BitmapFactory.Options o, HButton.hoverMode mode) {
		super(res, idImage, o, mode);
		// Imagen del chequeado
		checkedBitmap = BitmapFactory.decodeResource(res, idCheckedImage, o);

		// HButton's own listener is always this object. The public setter below stores the outside
		// listener separately, so the toggle logic cannot be replaced.
		super.setOnHBClickListener(this);

		checked = 0;

		// b_aux holds the unchecked image so that it can be restored on uncheck.
		b_aux = super.getBitmap();
	}

	public boolean Checked() {
		return (checked == 1);
	}

	@Override
	public boolean procesaEventos(MotionEvent e) {
		return (super.procesaEventos(e));
	}

	@Override
	public void setOnHBClickListener(HButtonClickListener click) {
		onclick = click;
	}

	@Override
	public boolean onHBClick(HButton b, MotionEvent e) {
		// Transmitir evento
		if (e.getAction() == MotionEvent.ACTION_DOWN)
			onclick.onHBClick(b, e);
		if (e.getAction() == MotionEvent.ACTION_UP) {
			switch (checked) {
			case 0:
				b_aux = super.getBitmap();
				super.setBitmap(checkedBitmap);
				checked = 1;
				// Transmitir evento
				onclick.onHBClick(b, e);
				break;
			case 1:
				super.setBitmap(b_aux);
				checked = 0;
				// Transmitir evento
				onclick.onHBClick(b, e);
				break;
			}
		}
		return true;
	}

	public void setChecked(boolean activado) {
		if (activado && checked == 0) {
			checked = 1;
			b_aux = super.getBitmap();
			super.setBitmap(checkedBitmap);
		} else if (!activado) {
			checked = 0;
			super.setBitmap(b_aux);
		}
	}

}
