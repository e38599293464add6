package com.seltaNor.Arkanoid;

/**
 * Implemented by whoever must receive each shot's pair of missiles.
 */
public interface DisparoListener {

	/**
     * Al hacer un disparo, obtendremos dos 
     * misiles en este control
     * @param cd disparo con el misil izquierdo (m1) y el derecho (m2)
     */
    public void onDisparo(Disparo cd);
	
}
