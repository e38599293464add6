package com.seltaNor.Arkanoid;

/**
 * Utilidad de representación gráfica
 * asigna un style (que tipo de cuadrado se va a dibujar)
 *
 */
public class Cuadrante {
	

	/*
	 *  x = x+w
	 *  ----------
	 *  |        |
	 *  |        |
	 *  |        |
	 *  ----------
	 *  x=x
	 *  
	 *   inf= de izq 	a der
	 *   iz = izquierda de 	inf a sup
	 *  der = der  		de inf a sup
	 *  sup = sup 		de izq a der      
	 */

public static int inf,iz,der,sup;	
	
}
