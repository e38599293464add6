package com.SeltaNor.GraphUtil;

import android.view.MotionEvent;

/*
 * Escucha los toques de un HButton (pulsado y soltado).
 */
public interface HButtonClickListener {
	abstract boolean onHBClick(HButton b, MotionEvent e);
}
