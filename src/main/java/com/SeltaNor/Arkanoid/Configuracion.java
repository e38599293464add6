/*
 * Holds default preference values, the keys under which preferences are stored, and the numeric
 * levels that the height and speed settings choose between.
 */
package com.seltaNor.Arkanoid;

/**
 * Clase para mantencion de valores por defecto
 * en la configuracion general
 *
 */
public class Configuracion {

	public static final boolean PREFS_SONIDO=true;
	public static final boolean PREFS_BLOQ_NEW=false;
	public static final boolean PREFS_CUADRICULA=false;
	
	
	public static final boolean PREFS_ULTIMO=false;
	public static final int NUMEROBALAS=20;
	
	// claves de preferencias
	public static final String PREFS_SONIDO_KEY="sonido";
	public static final String PREFS_MUSICA_KEY="musica";
	public static final String PREFS_VIBRACION_KEY="vibracion";
	public static final String PREFS_ALTURA_KEY="altura";
	public static final String PREFS_VELOCIDAD_KEY="velocidad";
	public static final String PREFS_ALCANZADO_KEY="alcanzado";
	public static final String PREFS_PUNTUAR_KEY="puntuar";
	public static final String PREFS_FONDO_KEY="fondo";
	public static final String PREFS_MORE_KEY="more";
	public static final String PREFS_AP_KEY="ap";
	public static final String PREFS_DISPARO_KEY="disp";
	
	/**
	 * Display labels that pair with the altura and velocidad preferences.
	 */
	public static final CharSequence PREFS_VELOCIDAD_NAME="Normal";
	public static final CharSequence PREFS_ALTURA_NAME="Normal";
	
	/**
	 * Height levels do not follow the order of their names: ALTA is 4, NORMAL 5, BAJA 7 and
	 * MUY_BAJA 9.
	 */
	public static final int CONFIG_ALTURA_BAJA=7;
	public static final int CONFIG_ALTURA_MUY_BAJA=9;
	public static final int CONFIG_ALTURA_NORMAL=5;
	public static final int CONFIG_ALTURA_ALTA=4;
	
	/**
	 * Speed levels run opposite to their names: ALTA has the smallest value (60) and BAJA the
	 * largest (115).
	 */
	public static final int CONFIG_VELOCIDAD_NORMAL=80;
	public static final int CONFIG_VELOCIDAD_BAJA=115;
	public static final int CONFIG_VELOCIDAD_ALTA=60;
}
