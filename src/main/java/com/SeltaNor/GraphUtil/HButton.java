/*
 * Turns HBitmap into a touch button. procesaEventos hit-tests each MotionEvent against bounds and,
 * on press, applies an effect: for Bigger/Smaller it shifts and resizes bounds by fixed offsets,
 * for Darker/Lighter it swaps in a lighting color filter. The listener is then told. The pulsado
 * flag links applying and undoing, so the effect is applied once per press and removed on
 * ACTION_UP inside or on any event outside. setOnHBClickListener must be called before touches
 * arrive, because onclick is invoked directly.
 */
package com.SeltaNor.GraphUtil;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.view.MotionEvent;

public class HButton extends HBitmap {
	public enum hoverMode{
		Darker,Lighter,Bigger,Smaller
	};

	private HButtonClickListener onclick;

	private ColorFilter cf_aux;
	private ColorFilter hoverFilter;

	private boolean desactivado = false;
	private boolean pulsado = false;
	private hoverMode mode;

	private int des_x, des_y, des_ancho, des_alto;
	
	private int ID;

	public HButton(Resources res, int id, BitmapFactory.Options o, hoverMode mode) {
		super(res, id, o);

		// Bigger on a 100x100 button at (50,50) gives 114x114 at (41,41): it grows 9 to the left
		// and top and 5 to the right and bottom.
		if (mode.equals(hoverMode.Bigger)) {
			des_x = 9;
			des_y = 9;
			des_ancho = 14;
			des_alto = 14;
		} else if (mode.equals(hoverMode.Smaller)) {
			// Efecto de hover, se hace mas pequeño
			des_x = -9;
			des_y = -9;
			des_ancho = -14;
			des_alto = -14;
		} else if (mode.equals(hoverMode.Darker))
			hoverFilter = new LightingColorFilter(0xFF2C2C2C, 0xFF2C2C2C);
		else if (mode.equals(hoverMode.Lighter))
			hoverFilter = new LightingColorFilter(0xFF7F7F7F, 0xFF7F7F7F);
			
			// Runs for every mode despite its indentation.
			this.mode = mode;
			
			ID=0;
	}
	
	public void setID(int id){
		ID=id;
	}
	
	public int getID(){
		return ID;
	}

	public void setOnHBClickListener(HButtonClickListener click) {
		onclick = click;
	}

	public void setDesactivado(boolean desac) {
		// Requests arriving while pressed are dropped, not deferred. Alpha 100 dims the button;
		// re-enabling always sets 255.
		if (pulsado == false) {
			if (desac == true && desactivado == false) {
				desactivado = true;
				super.get().setAlpha(100);
			} else if (desac == false && desactivado == true) {
				desactivado = false;
				super.get().setAlpha(255);
			}
		}
	}

	/*
	 * Procesa los eventos de toque de un boton
	 */
	public boolean procesaEventos(MotionEvent e) {
		// Botón desactivado. No hace nada. Sale inmediatamente.
		if (desactivado) {
			// False lets the caller pass the event to other handlers.
			return false;
		}
		// Coordenadas X,Y del toque
		int x = (int) e.getX();
		int y = (int) e.getY();

		// Recibe un toque dentro de esta imagen
		if (getDimensiones().contains(x, y)) {

			// Acción del evento de Pulsaciones
			int accion = e.getAction();
			switch (accion) {
			// Cuando pulsa en dentro del boton
			case MotionEvent.ACTION_DOWN: {
				// The listener sees the ACTION_DOWN itself.
				pulsado = true;
				if (mode.equals(hoverMode.Bigger)|| mode.equals(hoverMode.Smaller)) {
					super.get().setposX(super.get().getposX() - des_x);
					super.get().setposY(super.get().getposY() - des_y);
					super.get().setAlto(super.get().getAlto() + des_alto);
					super.get().setAncho(super.get().getAncho() + des_ancho);
				} else
					cf_aux = super.get().p.getColorFilter();
				// Runs in every mode; for Bigger/Smaller the null hoverFilter clears the paint's
				// filter while pressed.
				super.get().p.setColorFilter(hoverFilter);

				onclick.onHBClick(this, e);
				return true;
			}

			case MotionEvent.ACTION_UP: {
				// Asegurarse de que el botón fue pulsado antes
				if (pulsado == true) {
					if (mode.equals(hoverMode.Bigger)|| mode.equals(hoverMode.Smaller)) {
						// Deshace el efecto de hover
						super.get().setAlto(super.get().getAlto() - des_alto);
						super.get().setAncho(super.get().getAncho() - des_ancho);
						super.get().setposX(super.get().getposX() + des_x);
						super.get().setposY(super.get().getposY() + des_y);
					} else
						super.get().p.setColorFilter(cf_aux);

					pulsado = false;
					onclick.onHBClick(this, e);
				}
				return true;
			}
			case MotionEvent.ACTION_MOVE: {
				// A finger sliding in without a DOWN here presses the button, and the listener
				// gets a MOVE event.
				if (pulsado == false) {
					pulsado = true;
					if (mode.equals(hoverMode.Bigger)|| mode.equals(hoverMode.Smaller)) {
						// Efecto de hover, cambia de tamaño
						super.get().setposX(super.get().getposX() - des_x);
						super.get().setposY(super.get().getposY() - des_y);
						super.get().setAlto(super.get().getAlto() + des_alto);
						super.get().setAncho(super.get().getAncho() + des_ancho);
					} else
						cf_aux = super.get().p.getColorFilter();
					super.get().p.setColorFilter(hoverFilter);

					onclick.onHBClick(this, e);
				}
				return true;
			}
			}
			// Other actions inside bounds are consumed with no state change.
			return true;
		} else {// No ha tocado el boton
			// Dragging off while pressed undoes the effect with no listener call, so the press
			// ends without an UP.
			if (pulsado == true) {
				if (mode.equals(hoverMode.Bigger)|| mode.equals(hoverMode.Smaller)) {
					super.get().setAlto(
							super.get().getAlto() - des_alto);
					super.get().setAncho(
							super.get().getAncho() - des_ancho);
					super.get().setposX(
							super.get().getposX() + des_x);
					super.get().setposY(
							super.get().getposY() + des_y);
				} else {
					super.get().p.setColorFilter(cf_aux);
				}
				pulsado = false;
			}
		}
		return false;
	}

}
