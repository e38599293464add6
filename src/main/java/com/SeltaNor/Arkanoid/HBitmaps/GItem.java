/*
 * Falling power-up that tells its ImpactItemListener the first time it touches the paddle. It then
 * plays a grow-and-fade animation and becomes deletable, and it is also deleted once it falls
 * below Game.lim_inf.
 */
package com.seltaNor.Arkanoid.HBitmaps;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.SeltaNor.GraphUtil.HScreenObject;
import com.seltaNor.Arkanoid.Game;
import com.seltaNor.Arkanoid.ImpactItemListener;
import com.seltaNor.Arkanoid.Item;

public class GItem extends HScreenObject{
	
	private Item.item tipo=Item.item.NAVE_ESTRECHA;
	
	private ImpactItemListener il;
	
	private int cont;
	
	private float b_dim;
	
	private boolean BLOCK;
	
	public GItem(Resources res, int id, BitmapFactory.Options options) {
		super(res, id,options);
		reset();
	}
	
	public void reset(){
		setAlpha(255);
		BLOCK=false;
		setDeletable(false);
		cont=0;
	}
	
	public void setTipo(Item.item i){tipo=i;}
	
	public  Item.item getTipo(){return tipo;}
	
	public void setOnItemImpact(ImpactItemListener il){this.il=il;}
	
	public void update(Nave nave){
		
		if(!isDeletable()){
			// BLOCK makes the listener fire once per catch, and b_dim keeps the height so the size
			// can be restored afterwards.
			if(BLOCK==false&&getDimensiones().impacta(nave.getDimensiones())){
		    	BLOCK=true;
		    	b_dim=getAlto();
				il.onItemImpact(this);
			}
			if(BLOCK){
				cont++;
				// cont grows on each update, so the size compounds: 1x, 2x, 6x, then 24x the size
				// at impact.
				setAlto((getAlto()*cont));
				setAncho((getAncho()*cont));
				setposX(getposX()-(getAncho()/2f));
				setposY(getposY()-(getAlto()/2f));
				
				if(getAlpha()>10){
					// From 255, alpha reaches 5 after ten updates. The item then becomes deletable
					// and gets back full alpha, a square b_dim size and cleared flags.
					setAlpha(getAlpha()-25);
					if(getAlpha()<=10){
						setDeletable(true);
						setAlpha(255);
						setAlto(b_dim);setAncho(b_dim);
						BLOCK=false;cont=0;
					}
				}
			}
			if(getposY()>Game.lim_inf){
				  setDeletable(true);
			}
			mover();
		}
	}
}
