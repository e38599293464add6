/*
 * Temporary barrier below the ball. activar starts a countdown and shows the barrier, and update
 * then bounces the Bola off it. Near the end of the countdown the barrier fades and slides right
 * until it deactivates itself, and the countdown finishing also deactivates it.
 */
package com.seltaNor.Arkanoid.HBitmaps;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.SeltaNor.GraphUtil.HScreenObject;
import com.SeltaNor.Util.CuentaAtras;
import com.SeltaNor.Util.CuentaAtrasListener;

public class GBarrera extends HScreenObject implements CuentaAtrasListener {

	private CuentaAtras timer=new CuentaAtras(12,1);
	private boolean activado;
	private int cont;
	
	public GBarrera(Resources res, int id, BitmapFactory.Options options) {
		super(res, id,options);
		timer.setOnCuentatrasListener(this);
		activado=false;
		cont=0;
	}
	
	public boolean activada(){ return activado;}
	
	public void detenerTimer(){ timer.pause();}
	public void reanudarTimer(){ timer.resume();}
	
	/**
	 * Resets the countdown before starting it and restores full alpha and x, so calling this on an
	 * active barrier gives it its full time again.
	 */
	public void activar(){
		timer.reset();
		activado=false;
		timer.start();
		setAlpha(255);
		setposX(0f);
	 	activado=true;
	 	cont=0;
	}
	
	public void desactivar(){
		timer.reset();
	 	activado=false;
	}
	
	public int timeleft(){
		return timer.getContador();
	}
	
	public void update(Bola b){
		
		if(activado){
			// The second test also catches a ball that got below the barrier between frames. The
			// ball is put back on top of the barrier and its vertical direction is reversed.
			if(getDimensiones().impacta(b.getDimensiones())||b.getSuelo()>getSuelo()){
			 b.setposY(getposY()-b.getAlto());
			 b.invierte_dir_Y();
			}
			// Fade phase: alpha drops by 2 and x grows by 10 on each update. From 255 it takes 123
			// updates to reach 9, and x is 1230 by then.
			if(timer.getContador()<=1&&getAlpha()>10){
				 cont+=10;
				 setAlpha(getAlpha()-2);
				 setposX(cont);
				 
				 if(getAlpha()<=10){
					 desactivar();
					 cont=0;
				 }
			}
		}
	}
	
	@Override
	public void onCuentaAtrasFinish(int id) {
		desactivar();
	}
	
	@Override
	public void onCuentaAtrasPause(int id) {}
	@Override
	public void onCuentaAtrasResume(int id) {}
	@Override
	public void onCuentaAtrasStart(int id) {}
	@Override
	public void onCuentaAtrasTick(int id) {}

}
