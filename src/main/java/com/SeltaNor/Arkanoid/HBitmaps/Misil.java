/*
 * Missile that never bounces and climbs by its own height on each update. It becomes deletable
 * once it is above the top, or once its right edge is past either side limit.
 */
package com.seltaNor.Arkanoid.HBitmaps;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.seltaNor.Arkanoid.Game;
import com.seltaNor.Arkanoid.RebotableScreenObject;

public class Misil extends RebotableScreenObject{

	public Misil(Resources res, int id, BitmapFactory.Options options) {
		super(res, id,options);
	}
	
	@Override
	public boolean Rebotable(){ return false;}
	
	public void update(){
		if(!isDeletable()){
			if(getposY()<0||getDerecha()>Game.lim_der||getDerecha()<Game.lim_iz){
				setDeletable(true);
			}else{
				setposY(getposY()-getAlto());
			}
		}
	}
	
}
