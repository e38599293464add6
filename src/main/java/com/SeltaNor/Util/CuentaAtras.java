package com.SeltaNor.Util;

import android.os.Handler;

/**
 * Ticks once per second on the Handler of the constructing thread, which therefore needs a Looper.
 * All listener callbacks arrive on that thread.
 */
public class CuentaAtras implements Runnable {

	private CuentaAtrasListener listener;
	private Handler hnd;
	private int MAX;
	private int contador;
	private boolean paused;
	private int ID;
	
	public CuentaAtras (int segundos, int id)
	{
		hnd=new Handler();
		MAX=segundos;
		contador=segundos;
		paused=false;
		if (contador<0) throw new IllegalArgumentException("ERROR: El contador debe ser mayor o igual que cero");
		ID=id;
	}
	
	/**
	 * Cambiar el contador 
	 * sólo disponible para cuándo se tiene el contador reseteado
	 * @param segundos
	 */
	public void setSegundos (int segundos)
	{
		if (!ready()) throw new IllegalStateException("no es posible cambiar este parametro hasta que no este reseteado el contador");
		MAX=segundos;
		contador=segundos;
	}
	
	/**
	 * indica si el contador está listo para iniciarse
	 * @return true se puede utilizar start()
	 */
	public boolean ready()
	{
		// Ready only at zero or at full count and not paused. Mid-count, start() does nothing and
		// setSegundos throws.
		return ((contador==0||contador==MAX)&&!paused);
	}
	
	/**
	 * Inicia la cuenta atrás si el contador está listo;
	 * el primer tick llega al cabo de un segundo
	 */
	public void start ()
	{
		
		if (hnd==null)throw new NullPointerException("ERROR: Handler es null");
		if (ready()){
			if (listener!=null)listener.onCuentaAtrasStart(ID);
			hnd.postDelayed(this, 1000);
		}
	}
	
	/**
	 * establecer listener
	 * @param sotl
	 */
	public void setOnCuentatrasListener (CuentaAtrasListener sotl){
		listener=sotl;
	}
	
	/**
	 * Cancela el contador y lanza el evento tick(1)
	 */
	public void cancel(){

		// Setting 1 makes the immediate run tick down to 0 and finish at once.
		contador=1;
		hnd.removeCallbacks(this);
		hnd.post(this);
	}
	
	public void reset ()
	{
		contador=MAX;
		hnd.removeCallbacks(this);
		paused=false;
	}
	
	public void resume ()
	{
		paused=false;
		// Posted without delay, so the next tick comes immediately rather than after one second.
		hnd.post(this);
		if (listener!=null)listener.onCuentaAtrasResume(ID);
	}
		
	public void pause ()
	{
		paused=true;
		hnd.removeCallbacks(this);
		if (listener!=null)listener.onCuentaAtrasPause(ID);
	}
	
	/**
	 * Informa si el contador está pausado
	 * @return true si paused=true
	 */
	public boolean isPaused ()
	{
		return paused;
	}
	
	/**
	 * devolvemos el contador actual
	 * @return
	 */
	public int getContador ()
	{
		return contador;
	}
	
	/**
	 * elimina el hnd y el listener
	 */
	public void destroy(){
		// After this, start() throws NullPointerException, and the other Handler calls fail the
		// same way.
		hnd.removeCallbacks(this);
		hnd=null;
		listener=null;
	}
	

	private void finalizar_cuenta()
	{
		if (listener!=null)listener.onCuentaAtrasFinish(ID); 
		// Restoring MAX makes ready() true again for the next start().
		contador=MAX;
	}

	@Override
	public void run() {
		
		if(contador>0){
			contador--;
			if (listener!=null)listener.onCuentaAtrasTick(ID);
			if (contador>0){
				hnd.removeCallbacks(this);
				hnd.postDelayed(this,1000);
			}else{
				finalizar_cuenta();
			}
		}
		
	}

	
}
