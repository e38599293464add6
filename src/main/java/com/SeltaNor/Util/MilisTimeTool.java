package com.SeltaNor.Util;

/**
 * Utilidad para convertir milis a segundos,minutos,horas
 *
 */
public class MilisTimeTool {
	
	public static long milisToHours (long milis){
		
		// Integer division truncates, so 5,399,999 ms gives 1 hour.
		return milis/1000/3600;
	}
	public static long milisToMinutes (long milis){
		
		return milis/1000/60;
	}
	public static long milisToSeconds (long milis){
		
		return milis/1000;
	}
	
	/**
	 * 
	 * @param milisStart
	 * @param milisEnd
	 * @return devuelve un string del tipo => 1h2m 5s (las horas sólo si son mayores que cero)
	 */
	public static String milisDiffToHMSString (long milisStart , long milisEnd){
		
		// milisEnd must be strictly greater; equal values also throw.
		if (milisEnd<=milisStart)throw new IllegalArgumentException("MilisEnd ha de ser mayor o igual que milisStart"); 
		
		return milisToHMSString(milisEnd-milisStart);
	}
	
	public static String milisToHMSString (long milis){
		
		long aux = milis/1000;
		long horas= aux/3600;
		long minutos = (aux%3600)/60;
		long segs = aux%60;
		
		// Example: 3,725,000 ms gives "1h2m 5s", and 65,000 ms gives "1m 5s".
		return (horas>0?horas+"h":"")+minutos+"m "+segs+"s";
	}

}
