/*
 * Carries one shot's two missiles, m1 and m2, to DisparoListener.onDisparo.
 */
package com.seltaNor.Arkanoid;

import com.seltaNor.Arkanoid.HBitmaps.Misil;

public class Disparo {

	public Misil m1,m2;
    
}
