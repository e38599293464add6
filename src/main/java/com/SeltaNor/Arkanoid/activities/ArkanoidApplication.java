package com.seltaNor.Arkanoid.activities;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.seltaNor.Arkanoid.Configuracion;
import com.seltaNor.Arkanoid.LevelPack;
import com.seltaNor.Arkanoid.Puntuaciones.ArkanoidPuntuaciones;

/**
 * La clase de la aplicación viene usada para cargar siempre por primera vez y cargar datos
 * útiles durante todo su ciclo de vida
 */
public class ArkanoidApplication  extends Application {
	static public SharedPreferences prefs;
	static public Resources res;
	static public Typeface tf,tf2;
	private static LevelPack levelPack = null;
	private static Context ctx;
	private static ArkanoidPuntuaciones puntuaciones= null;//La base de datos local
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Every static field is filled here, so the static getters assume the Application has
		// already been created.
		prefs = getSharedPreferences("com.seltaNor.Arkanoid_preferences",MODE_PRIVATE);
		res = getResources();
		ctx = getApplicationContext();
		// If a font fails to load, the error is only printed and tf or tf2 stays null.
		try {
	        tf = Typeface.createFromAsset(ctx.getAssets(),"fonts/Egotrip_f.ttf");
	        tf2 = Typeface.createFromAsset(ctx.getAssets(),"fonts/orbitron-medium.otf");
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	
	}

	//El patrón Singleton----------------------------------------------------
	/*
	 * Para que haya una sola instancia de la clase LevelPack en toda la aplicación
	 *  se usa el patrón Singleton
	 */
	public static LevelPack getLevelPackInstance(int nivelAlcanzado){
		// nivelAlcanzado is ignored. The first call builds the LevelPack with 0 and later calls
		// return that same instance.
		if (levelPack==null)
			levelPack = new LevelPack(ctx, 0);
		return levelPack;		
	}

	public static Context getContext(){
		return ctx;
	}

	/*
	 * Método de acceso al SQL principal
	 */

	public static ArkanoidPuntuaciones getPuntuacionInstance(){
		if (puntuaciones==null)
			puntuaciones = new ArkanoidPuntuaciones(ctx, "Haroko_Arka", null, 1);
		return puntuaciones;		
	}
	
	//Para ahorrar la lectura del fichero
	static public int getNivelAlcanzado() {
		// Defaults to 1 when the key is absent, the same value resetprefsNiveles writes.
		return prefs.getInt("alcanzado", 1);
		}
	
	//TODO, para un uso más optimizado habría que hacerlo con notificación, no así...
	static public boolean getPrefsMusicafromPrefs() {
		return prefs.getBoolean("musica", true);// OJO defecto a true
	}

	static public boolean getPrefsSonidosfromPrefs() {
		return prefs.getBoolean("sonido", true);// OJO defecto a true
	}

	
	static public void resetprefsNiveles(){
		SharedPreferences.Editor editor = prefs.edit();			
		editor.putInt("alcanzado", 1);
		editor.commit();
	}
	
	static public int getAlturaNavefromPrefs() {
		// Tamaño del lado de la nave
		int o =Integer.valueOf(prefs.getString("altura", "2")); //Mediana si falla campo
		switch (o) {
		case 0:
			return Configuracion.CONFIG_ALTURA_MUY_BAJA;
		case 1:
			return Configuracion.CONFIG_ALTURA_BAJA;
		case 2:
			return Configuracion.CONFIG_ALTURA_NORMAL;
		case 3:
			return Configuracion.CONFIG_ALTURA_ALTA;
		default:
			break;
		}
		return Configuracion.CONFIG_ALTURA_NORMAL; // Mediana por defecto si falla preferencia
	}
	
	static public int getDisparofromPrefs() {
		// Only 0 and 1 pass through. Any other number becomes 0.
		int o =Integer.valueOf(prefs.getString("disp", "0")); // Risk, si no encuentra el campo se pone en 0
		switch (o) {
		case 0:
			return 0; 
		case 1:
			return 1;
		default:	
			break;
		}
		return 0;
	}


	static public boolean getvibracionfromPrefs() {
		return prefs.getBoolean("vibracion",true);
	}

	static public boolean getfondonegrofromPrefs() {
		return prefs.getBoolean("fondo", false);// false por defecto
	}


	static public int getvelocidadfromPrefs() {
		// Values 0..2 map from slowest to fastest. Any other number gives normal speed.
		int o =Integer.valueOf(prefs.getString("velocidad", "1")); // Risk..
		switch (o) {
		case 0:
			return Configuracion.CONFIG_VELOCIDAD_BAJA; // Lo más lento
		case 1:
			return Configuracion.CONFIG_VELOCIDAD_NORMAL; // Es el valor por defecto
		case 2:
			return Configuracion.CONFIG_VELOCIDAD_ALTA; // lo más rápido
		default:	
			break;
		}
		return Configuracion.CONFIG_VELOCIDAD_NORMAL;
	}

	
}
