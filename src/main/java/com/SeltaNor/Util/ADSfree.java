/*
 * Scans the device hosts file for lines naming ad-serving hosts and returns true when any line
 * contains one of them.
 */
package com.SeltaNor.Util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ADSfree {

	private static final String HOSTSFILE = "/system/etc/hosts";

	public static boolean Areadsblocked () throws IOException {
		
		boolean retval = false;
		String[] hosts ={   "googleads.g.doubleclick.net",
								  "admob.com",
								  "googleadservices.com",
								  "adsense", 
								  "admob"};
		// Opening the file can throw before the try block is reached, so the caller receives that
		// IOException.
		BufferedReader rdr = new BufferedReader(new FileReader(HOSTSFILE));
		int contador = 0;
		try {
			String line = rdr.readLine();
			
			// Stops after the first matching line because contador is then nonzero; entries such
			// as "admob" match as substrings anywhere in a line.
			while(line!=null && contador==0){
				
				for (int i=0;i<hosts.length;i++){
					if (line.contains(hosts[i])){
						contador++;
					}
				}
				line = rdr.readLine();
			}
		} finally {
			rdr.close();
		}
		
		retval = contador>0?true:false;
		
		return retval;
		
	}
	
	
	
	
}
