/*
 * Receives CuentaAtras events for start, each tick, finish, pause and resume, each tagged with the
 * timer's id.
 */
package com.SeltaNor.Util;

public interface CuentaAtrasListener {
	
	public void onCuentaAtrasStart(int ID);
	public void onCuentaAtrasTick(int ID);
	public void onCuentaAtrasFinish(int ID);
	public void onCuentaAtrasPause(int ID);
	public void onCuentaAtrasResume(int ID);
}
