/*
 * Player paddle driven by touch. procesaEventos either puts the paddle under the finger or starts
 * a slide toward a far touch through Game.aceleranave and Game.aceleranave_to, and update eases
 * that slide to a stop. The paddle also holds a magazine of Misil objects that are loaded and
 * fired in pairs.
 */
package com.seltaNor.Arkanoid.HBitmaps;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.SeltaNor.GraphUtil.HScreenObject;
import com.seltaNor.Arkanoid.Disparo;
import com.seltaNor.Arkanoid.DisparoListener;
import com.seltaNor.Arkanoid.Game;
import com.seltaNor.Arkanoid.R;

import java.util.ArrayList;
import java.util.List;

public class Nave extends HScreenObject{
	
	public static enum formaNave{
		CORTA,NORMAL,GRANDE,EXTRAGRANDE
	}
	
	public static enum Gatillo{
		NORMAL,RAPIDO
	}
	
	/**
	 * These are static and shared with Bola, which sets hasBall when a sticky paddle catches the
	 * ball. Every new Nave clears both.
	 */
	public static boolean isSticky=false;
	public static boolean hasBall=false;
	
	private int metrics_width;
	private Resources res;
	private Disparo m, d;
	private float gatillo;
	private DisparoListener dl;
	
	private List <Misil> cartucho;
	
	public Nave(Resources res, int id, BitmapFactory.Options options) {
		super(res, id,options);
		this.res=res;
		metrics_width=res.getDisplayMetrics().widthPixels;
		isSticky=false;
		hasBall=false;
		cartucho=new ArrayList<Misil>(100); 
		m=new Disparo();
		setGatillo(Gatillo.NORMAL);
		getDimensiones().setFrames(9, 3);
	}
	
	public void setonDisparoListener(DisparoListener dl){
		this.dl=dl;
	}
	
	public void initDimensiones(){
		setDimensiones(0, 0, (metrics_width/4)-10, metrics_width/19);
	}
	
	/**
	 * Widths are fractions of the screen width. With 1080 px they are CORTA 180, NORMAL 260,
	 * GRANDE 290 and EXTRAGRANDE 370.
	 */
	public void setForma(formaNave forma){
		switch(forma){
		 case CORTA:super.setAncho(metrics_width/6); break;
		 case NORMAL:super.setAncho((metrics_width/4)-10); break;
		 case GRANDE:super.setAncho((metrics_width/4)+20); break;
		 case EXTRAGRANDE:super.setAncho((metrics_width/3)+10); break;
		}
	}
	
	public void setGatillo(Gatillo forma){
		switch(forma){
			case NORMAL:gatillo=0.4f;break;
			case RAPIDO:gatillo=0.2f;break;
		}
	}
	
	public int getNumBalas(){
		return cartucho.size();
	}
	
	public float getGatillo(){
		return gatillo;
	}
		 
	/**
	 * Each requested shot adds two missiles, so the magazine size stays even and disparar can
	 * always take a pair.
	 */
	public void cargarBalas(int num){
		num*=2;
		for(int i=0; i<num; i++){
			cartucho.add(new Misil(res, R.drawable.misil,null));
		}
	}
	
	public boolean cargada(){
		if(!cartucho.isEmpty()){ 
		   return true;
		}
		return false;
	}
	
	public void descargar(){
		cartucho.clear();
	}

	/**
	 * Takes the first two missiles and places them 10 px inside the left and right edges. The same
	 * Disparo is filled on every call, and null is returned when the magazine is empty.
	 */
	public Disparo disparar(){
		if(cargada()){
			m.m1=cartucho.get(0);
			m.m2=cartucho.get(1);
			m.m1.setDimensiones(0, 0, metrics_width/60, metrics_width/40);
			m.m1.setposX(getposX()+10);
			m.m1.setposY(getposY()-5);
			m.m1.set_speed(0,Game.desplazamiento_misil);
			m.m2.setDimensiones(0, 0, metrics_width/60, metrics_width/40);
			m.m2.setposX(getDerecha()-10);
			m.m2.setposY(getposY()-5);
			m.m2.set_speed(0,Game.desplazamiento_misil);
			// Index 1 is removed first, so removing index 0 afterwards still hits the other fired
			// missile.
			cartucho.remove(1);
			cartucho.remove(0);
			return m;
		}
		return null;
	}
	
	
	public void procesaEventos(MotionEvent event, float x, float y){
		int action=event.getAction();
	    switch(action&MotionEvent.ACTION_MASK){
			// A secondary finger lifting fires. The listener gets null when the magazine is empty.
			case MotionEvent.ACTION_POINTER_UP:
				 if(dl!=null){
					 d=disparar();
					 dl.onDisparo(d);
				 }
			break;
			case MotionEvent.ACTION_DOWN:{
				// A touch more than 20 px past either edge starts a slide toward it. Otherwise the
				// paddle jumps to sit under the finger.
				if(x<getposX()-20||x>getDerecha()+20){
					Game.aceleranave=true;
					Game.aceleranave_to=x;
					if(Game.aceleranave_to>getDerecha())	set_speed_x(Game.desplazamiento_nave);
					else if(Game.aceleranave_to<getposX())	set_speed_x(-Game.desplazamiento_nave);
				}else setposX((int)x-getCentroX());
			}break;
			case MotionEvent.ACTION_MOVE:{
				if(!Game.aceleranave)	setposX((int)x-getCentroX());
				else{
					Game.aceleranave_to=x;
					if(Game.aceleranave_to>getDerecha())	set_speed_x(Game.desplazamiento_nave);
					else if(Game.aceleranave_to<getposX())	set_speed_x(-Game.desplazamiento_nave);
				}
			}break;
		}
		 
	}
	
 	/**
 	 * While sliding, speed is cut by 2 per update once the paddle is within half its width of the
 	 * target. The slide ends when the centre passes the target.
 	 */
 	public void update(){
		if(Game.aceleranave){
			if(dir_E()&&((Game.aceleranave_to-getDerecha())<getAncho()/2f)){
				set_speed_x(get_speed_x()-2);
			}
			else if(dir_O()&&((getposX()-Game.aceleranave_to)<getAncho()/2f)){
				set_speed_x(get_speed_x()+2);
			}
			if(dir_E()&&(getposX()+getCentroX())>Game.aceleranave_to){
				set_speed_x(0);
				Game.aceleranave=false;
			}
			else if(dir_O()&&(getposX()+getCentroX())<Game.aceleranave_to){
				set_speed_x(0);
				Game.aceleranave=false;
			}
		}
		mover();
	}
	
}
