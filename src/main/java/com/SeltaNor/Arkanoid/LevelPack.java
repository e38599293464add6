package com.seltaNor.Arkanoid;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Paquete de niveles: lee los niveles de res/raw/niveles y lleva el tablero del nivel en curso,
 * los impactos en sus ladrillos y la puntuación de la partida.
 *
 * Valores de las casillas: 0 vacía, 1..7 ladrillos normales, 8 necesita dos toques
 * (tras el primero pasa a 10), 9 irrompible.
 *
 * Formato de res/raw/niveles: la primera línea es el título del paquete; cada nivel va tras
 * una línea en blanco, con una cabecera "columnas probabilidad_de_item" y sus filas de dígitos.
 */
public class LevelPack {

	public static class LevelPackINFO {
		public String TAG;//Título del paquete
	}

	private static class Nivel {
		int columnas;
		int prob;//Probabilidad de item 0..100
		String ladrillos = "";
	}

	private static final int PUNTOS_LADRILLO = 10;
	private static final int DOBLE = 8;
	public static final int IRROMPIBLE = 9;
	private static final int TOCADO = 10;

	//Nivel (1..) desde el que empezó la partida
	public int Nfrom;

	private LevelPackINFO info;
	private List<Nivel> niveles;
	private int nivel;
	private int[] panel;
	private long puntos;
	private boolean duplicar;
	private boolean ignorar;

	/**
	 * Solo existe el paquete 0
	 */
	public LevelPack(Context ctx, int pack) {
		info = new LevelPackINFO();
		niveles = new ArrayList<Nivel>();
		// try-with-resources closes the raw resource even when a header fails to parse. The text
		// is read as UTF-8 whatever the device default is.
		try (BufferedReader rdr = new BufferedReader(new InputStreamReader(
				ctx.getResources().openRawResource(R.raw.niveles), StandardCharsets.UTF_8))) {
			// The title is read before the loop so it is never taken as a level header. It is null
			// if the resource is empty.
			info.TAG = rdr.readLine();
			Nivel n = null;
			String line;
			while ((line = rdr.readLine()) != null) {
				line = line.trim();
				// Trimming first makes whitespace-only lines separators too. Several blank lines
				// in a row just keep n null.
				if (line.isEmpty()) {//Una línea en blanco separa los niveles
					n = null;
				} else if (n == null) {//Cabecera: columnas y probabilidad de item
					// The header must have at least two space-separated integers. Otherwise
					// ArrayIndexOutOfBounds or NumberFormatException escapes the constructor,
					// since only IOException is caught.
					String[] cab = line.split(" ");
					n = new Nivel();
					n.columnas = Integer.parseInt(cab[0]);
					n.prob = Integer.parseInt(cab[1]);
					niveles.add(n);
				} else {
					// Rows are joined with no separator, so row breaks come only from columnas.
					// The total length should be a multiple of it.
					n.ladrillos += line;
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("LevelPack: no se pueden leer los niveles", e);
		}
		// Throws IndexOutOfBounds if the file holds no level.
		setlevel(0);
	}

	public LevelPackINFO getInfoPack() {
		return info;
	}

	/**
	 * Coloca de nuevo los ladrillos del nivel n (desde 0)
	 */
	public void setlevel(int n) {
		String s = niveles.get(n).ladrillos;
		int[] p = new int[s.length()];
		for (int i = 0; i < p.length; i++)
			p[i] = s.charAt(i) - '0';
		nivel = n;
		// A new array replaces the old one, so earlier hits on this level are discarded while
		// puntos is kept.
		panel = p;
	}

	public int getLevel() {
		return nivel;
	}

	/**
	 * Pasa al nivel siguiente; tras el último vuelve al primero
	 */
	public void next() {
		// With 60 levels, next() from 59 goes back to 0.
		setlevel((nivel + 1) % niveles.size());
	}

	public int getTAB() {
		return niveles.get(nivel).columnas;
	}

	public int getPanelSize() {
		return panel.length;
	}

	public int getProb() {
		return niveles.get(nivel).prob;
	}

	/**
	 * Valor de la casilla; 0 si está vacía o fuera del tablero
	 */
	public int getBrick(int index) {
		if (index < 0 || index >= panel.length)
			return 0;
		return panel[index];
	}

	public boolean impacta(int index) {
		return getBrick(index) > 0;
	}

	/**
	 * Golpe en la casilla: el ladrillo rompible desaparece y puntúa,
	 * salvo el 8 que aguanta un toque (salvo con ignoraToques)
	 */
	public void gestImpacto(int index) {
		int valor = getBrick(index);
		// An out-of-range index also reads 0, so it never reaches the writes below.
		if (valor == 0 || valor == IRROMPIBLE)
			return;
		// TOCADO (10) is not DOBLE, so the second hit falls through, clears the cell and scores 10
		// × 10 = 100.
		if (valor == DOBLE && !ignorar) {
			panel[index] = TOCADO;
			return;
		}
		panel[index] = 0;
		// Points are 10 per unit of value: a 3 gives 30, or 60 when doubling.
		addPuntos(duplicar ? PUNTOS_LADRILLO * valor * 2 : PUNTOS_LADRILLO * valor);
	}

	public void duplicarPuntos(boolean duplicar) {
		this.duplicar = duplicar;
	}

	public void ignoraToques(boolean ignorar) {
		this.ignorar = ignorar;
	}

	/**
	 * Los ladrillos irrompibles pasan a ser normales
	 */
	public void convertirRompible() {
		for (int i = 0; i < panel.length; i++)
			if (panel[i] == IRROMPIBLE)
				panel[i] = 1;
	}

	/**
	 * @return true si no queda ningún ladrillo rompible
	 */
	public boolean isCleared() {
		for (int valor : panel)
			if (valor != 0 && valor != IRROMPIBLE)
				return false;
		return true;
	}

	public void addPuntos(int puntos) {
		this.puntos += puntos;
	}

	public long getPuntosglobal() {
		return puntos;
	}

	public void resetPuntuacion() {
		puntos = 0;
	}
}
