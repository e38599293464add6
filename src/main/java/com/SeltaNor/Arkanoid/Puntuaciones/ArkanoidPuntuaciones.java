package com.seltaNor.Arkanoid.Puntuaciones;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ArkanoidPuntuaciones extends SQLiteOpenHelper {

	/*
	 * ------------------------------------ Esta clase es la que define la base de
	 * datos (juntos con los métodos auxiliares), la versión se encuantra en el
	 * constructor, y es de suma importancia (una vez creada la bd para una
	 * versión, esta no cambia y no entra en el onCreate)
	 */

	public class Par {
		public String nivel;
		public long puntos;
		public int velocidad;
		Par(String n,long p, int v){nivel = n; puntos = p;velocidad=v;}
	}
	
	public ArkanoidPuntuaciones(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The name, factory and version arguments are not used: the helper always opens database
		// "Haroko_Arka" at version 1. onCreate therefore runs only when that file does not exist
		// yet, and onUpgrade is never reached.
		super(context, "Haroko_Arka", null, 1);
		
		

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE puntuaciones (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ " nivel TEXT,puntos INTEGER,velocidad INTEGER )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/*
	 * ------------------------------------ Estos métodos extarn un único gran
	 * resultado y aportan información muy específica, por eso se incluyen como
	 * métodos en lugar de dejarlos en manos de diferentes clases
	 */
	
	public void borraPuntuacionesmenoresoigual(long puntos){
		// Removes every row at or below the given value: 500 deletes 500 and everything lower.
		this.getWritableDatabase().execSQL(
				"DELETE from puntuaciones WHERE puntos <="+puntos);
	}
	
	//ejecuta una consulta que no devuelve nada
	public void execW(String sql){
				this.getWritableDatabase().execSQL(sql);
	}

	public Integer getMaxPuntos() {
		SQLiteDatabase db = this.getReadableDatabase();

		Integer res = 0;
		String selectQuery = "SELECT  MAX(puntos) from puntuaciones";

		// On an empty table MAX still returns one row holding NULL, which getInt reads as 0. A
		// result of 0 therefore means there are no scores.
		Cursor cursor = db.rawQuery(selectQuery, new String[] {});

		if (cursor.moveToFirst()) {
			res = cursor.getInt(0);
		}
		cursor.close();

		return res;
	}

	public int getFilastotal() {
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT  * from puntuaciones";

		Cursor cursor = db.rawQuery(selectQuery, new String[] {});

		int n = cursor.getCount();

		cursor.close();

		return n;
	}
	//FIXME No  existe la restricción max-nota
	public void insertaPuntuacion(String nivel, long puntos, int velocidad){
		// Scores of zero or less are logged and dropped, so every stored row has puntos greater
		// than 0.
		if (puntos<=0){//No permitir ser insertado
			Log.i("ArkanoidPuntuaciones","Intento de inserción con puntos<=0");
			return;
		}
		
		//TODO habría que eliminar una fila (la de menos puntuacion) si esta con mas de 5 nota
		//es decir siempre tener 5 notas
		this.getWritableDatabase().execSQL(
				"INSERT INTO puntuaciones VALUES (null,?,?,?)",
				new Object[] {nivel, puntos, velocidad});
	}

	
	
	/**
	 * Lee la Base de Datos y devuelve una lista con las puntuaciones de los tops
	 * @return: List<Par>
	 ***/
	public List<Par> leePuntuaciones(){
		List<Par> puntuaciones = new ArrayList<Par>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Highest score first. Rows with equal scores come back in no fixed order.
		String selectQuery = "SELECT nivel,puntos,velocidad from puntuaciones ORDER BY puntos DESC";		
		Cursor cursor = db.rawQuery(selectQuery,new String[]{});

		// An empty table yields an empty list, never null.
		while (cursor.moveToNext()) {
			//de aqui pasan a la activity: puntuaciones-> lista
			puntuaciones.add(new Par(cursor.getString(cursor.getColumnIndex("nivel")), cursor.getLong(cursor.getColumnIndex("puntos")), cursor.getInt(cursor.getColumnIndex("velocidad"))));
		}
		cursor.close();	
		
		return puntuaciones;
	}
	
	
	// Imprime la Tabla de notas (para comprobar su funcionamiento)
	public void imprime() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Ascending order, the reverse of leePuntuaciones. Columns are read by position, following
		// the CREATE order.
		String selectQuery = "SELECT * from puntuaciones order by puntos";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {});
		while (cursor.moveToNext()) {
			System.out.print(" id ");
			System.out.print(cursor.getInt(0));
			System.out.print(", ");
			System.out.print(cursor.getString(1));
			System.out.print(" : ");
			System.out.print(cursor.getLong(2));
			System.out.print(" : ");
			System.out.print(cursor.getInt(3));
			System.out.println();
		}
	     cursor.close(); 	
	}

}
