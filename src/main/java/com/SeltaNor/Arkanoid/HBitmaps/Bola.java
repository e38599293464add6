package com.seltaNor.Arkanoid.HBitmaps;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.SeltaNor.Generic.Impactable;
import com.SeltaNor.GraphUtil.HScreenObject;
import com.seltaNor.Arkanoid.Game;
import com.seltaNor.Arkanoid.RebotableScreenObject;

import java.util.Random;

/**
	Clase que se encarga de gestionar los aspectos relacionados con la bola del juego,
	como el calculo de su trayectoria o el impacto con los ladrillos
	
	@see RebotableScreenObject

*/

public class Bola extends RebotableScreenObject{
	
	// booleano que indica si la bola es de fuego y no rebota con los ladrillos 
	private boolean fuego=false;
	
	// generador de numeros aleatorios 
	private Random rnd=new Random();
	
	/* atributos para el calculo de la trayectoria */
	private int xx;
	private int yy;
	
	public Bola(Resources res, int id, BitmapFactory.Options options) {
		super(res, id,options);
		
	}
	
	/**
	 * @return boolean
	 * 
	 * @see RebotableScreenObject
	 * comprueba si la bola es o no de fuego
	 */
	@Override
	public boolean Rebotable(){
		return !fuego;
	}
	
	/**
	 * @param fuego
	 * 
	 * @see RebotableScreenObject
	 * 
	 * establece el atributo fuego
	 */
	public void setFuego(boolean fuego){
		this.fuego=fuego;
	}
	
	@Override
	public void draw(Canvas c) {
		super.draw(c);
	
	}

	/**
	 * @param HScreenObject so
	 * 
	 * Se encarga de actualizar la bola y el calculo de su trayectoria en funcion del objeto so
	 */
	public void update(HScreenObject so){
		// Any exception, including the one nextInt throws when desplazamiento_bola / 2 is zero, is
		// only printed, and the ball skips its move for that frame.
		try {
			
			if(!isDeletable()){
				// Paddle collision is only tested once the ball's bottom is within 10 px of
				// linea_nave.
				if (getSuelo()>=Game.linea_nave-10){
					  if(so.impacta(this)){
					
						  // This reduces to isSticky && !hasBall, so a sticky paddle catches the
						  // ball only while it holds none; otherwise the ball bounces.
						  if(Nave.isSticky&&(!Nave.isSticky||!Nave.hasBall)){
							  if(Nave.hasBall==false){
								  Nave.hasBall=true;
								  // Keeps the ball's offset from the paddle's left edge; the ball
								  // then rests on linea_nave and stops.
								  Game.bolaNaveX=(getposX()-so.getposX());
								  setposY(Game.linea_nave-getAlto());
								  detener();
							  }
						  }else{
								
								Impactable.ImpactCords cbb = so.getDimensiones().getCordsImpacto();
								
								xx=get_speed_x();
								yy=get_speed_y(); 
								
								// Below 1.5 times desplazamiento_bola (12 when it is 8), the
								// horizontal speed is nudged by the struck sector; otherwise it is
								// rebuilt from the vertical speed.
								if(Math.abs(xx)<=(Game.desplazamiento_bola*2)-(Game.desplazamiento_bola/2)){
									if(dir_O())xx+=((-cbb.sector_split)+rnd.nextInt(Game.desplazamiento_bola/2));
									if(dir_E())xx+=((cbb.sector_split)+rnd.nextInt(Game.desplazamiento_bola/2));
									if(Game.touchingWeight>Game.escalado*15f)xx+=Game.desplazamiento_bola/2;
								}else{
									xx=-yy-rnd.nextInt(Game.desplazamiento_bola/2);
								}
								
								// Keeps |xx| + |yy| at twice desplazamiento_bola: with 8 and xx =
								// -5, yy is 11.
								yy=(Game.desplazamiento_bola*2-Math.abs(xx));
								
								// Clamps xx and yy before they are handed to the trajectory
								// helpers.
								corrigeTrayectoria(so);
								
								
								// The travel direction and the side struck pick which face the
								// ball is moved against. The corner cases ESI and ESD only reverse
								// both axes.
								if(dir_N()&&dir_E())switch(cbb.ladoimpacto){
								case EID:
								case ESD:
								case LD:setTrayectoria_INF(so,xx,yy);break;
								case EII:
								case ESI:
								case LI:setTrayectoria_LI(so,xx, yy);break;
								case SUP:setTrayectoria_INF(so,xx, yy);break;
								case INF:setTrayectoria_INF(so,xx,yy);break;
							}else if(dir_N()&&dir_O())switch(cbb.ladoimpacto){
								case EID:
								case ESD:
								case LD:setTrayectoria_LD(so, xx, yy);break;
								case EII:
								case ESI:
								case LI:setTrayectoria_INF(so, xx, yy);break;
								case SUP:setTrayectoria_INF(so, xx, yy);break;
								case INF:setTrayectoria_INF(so, xx, yy);break;
							}else if(dir_S()&&dir_E())switch(cbb.ladoimpacto){
								case EID:
								case ESD:
								case LD:setTrayectoria_SUP(so, xx, yy);break;
								case EII:setTrayectoria_LI(so, xx, yy);break;
								case ESI:invierte_dir_Y();invierte_dir_X();break;
								case LI:setTrayectoria_LI(so, xx, yy);break;
								case SUP:setTrayectoria_SUP(so, xx, yy);break;
								case INF:setTrayectoria_SUP(so, xx, yy);break;
							}else if(dir_S()&&dir_O())switch(cbb.ladoimpacto){
								case EID: setTrayectoria_LD(so, xx, yy);break;
								case ESD: invierte_dir_Y();invierte_dir_X();break;
								case LD: setTrayectoria_LD(so, xx, yy);break;
								case EII:
								case ESI:
								case LI:setTrayectoria_SUP(so, xx, yy);break;
								case SUP:
									setTrayectoria_SUP(so, xx, yy);break;
								case INF:
									setTrayectoria_SUP(so, xx, yy);break;
							}
				      }
				}
				}
				
				// Runs every frame, hit or not, so the wall, ceiling and floor checks happen
				// before the move.
				corrigeTrayectoria(so); 
				   
				super.mover();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/*
	  ********************************************************************
	  ****************FUNCIONES PARA EL CALCULO DE TRAYECTORIAS	 ********
	  *********************************************************************
	 */
	
	/**
	 * @param HScreenObject so
	 * @param xx, yy
	 * 
	 * Se encarga de calcular la trayectoria de la bola dependiendo de las direcciones en los ejes
	 * xx e yy y el objeto que la impacta (so)
	 * 
	 * Traslada del objeto que la impacta 
	 * 
	 */
	private void setTrayectoria_LD(HScreenObject so,int xx,int yy){
		// Puts the ball against the object's right side with positive x speed; yy is negated when
		// heading north.
		setposX(so.getDimensiones().right);
		if(dir_N())yy=-yy;
		set_speed(Math.abs(xx), yy);
	}
	
	/**
	 * @param HScreenObject so
	 * @param xx, yy
	 * 
	 * Se encarga de calcular la trayectoria de la bola dependiendo de las direcciones en los ejes
	 * xx e yy y el objeto que la impacta (so)
	 * 
	 * Traslada del objeto que la impacta 
	 * 
	 */
	private void setTrayectoria_LI(HScreenObject so,int xx,int yy){
		// Mirror of LD: the ball goes against the left side with negative x speed.
		setposX(so.getDimensiones().left-getAncho());
		if(dir_N())yy=-yy;
		set_speed(-Math.abs(xx), yy);
	}
	
	/**
	 * @param HScreenObject so
	 * @param xx, yy
	 * 
	 * Se encarga de calcular la trayectoria de la bola dependiendo de las direcciones en los ejes
	 * xx e yy y el objeto que la impacta (so)
	 * 
	 * Traslada del objeto que la impacta 
	 * 
	 */
	private void setTrayectoria_SUP(HScreenObject so,int xx,int yy){
		// Sets the ball's bottom on the object's top and flips the sign of yy.
		setposY(so.getDimensiones().top-getAlto());
		set_speed(xx, -yy);
	}
	
	/**
	 * @param HScreenObject so
	 * @param xx, yy
	 * 
	 * Se encarga de calcular la trayectoria de la bola dependiendo de las direcciones en los ejes
	 * xx e yy y el objeto que la impacta (so)
	 * 
	 * Traslada del objeto que la impacta 
	 * 
	 */
	private void setTrayectoria_INF(HScreenObject so,int xx,int yy){
		// Sets the ball's top on the object's bottom with a non-negative y speed.
		setposY(so.getDimensiones().bottom);
		set_speed(xx, Math.abs(yy));
	}
	
	/**
	 * @param HScreenObject so
	 * 
	 * Se encarga de corregir la trayectoria de la bola en funcion de diferentes parametros relacionados
	 * con los limites laterales y superiores del juego
	 * 
	 */
	private void corrigeTrayectoria(HScreenObject so){
		/* corregimos una trayectoria imposible */
		if(xx==0){
			// A zero component becomes 3 and the other loses 3 of magnitude, so xx = 0, yy = -16
			// gives 3, -13.
			xx=3;
			yy=(yy<0)?(yy+3):(yy-3); 
		}if(yy==0){
			yy=3;
			xx=(xx<0)?(xx+3):(xx-3); 
		}if(xx>Game.desplazamiento_bola*2){
			// A component beyond twice desplazamiento_bola is cut to 3 inside that bound, and the
			// other is set to 3 with the same sign as the clamped one.
			xx=(Game.desplazamiento_bola*2)-3;
			yy=3; 
		}if(yy>Game.desplazamiento_bola*2){
			yy=(Game.desplazamiento_bola*2)-3;
			xx=3; 
		}if(xx<-(Game.desplazamiento_bola*2)){
			xx=-(Game.desplazamiento_bola*2)+3;
			yy=-3; 
		}if(yy<-(Game.desplazamiento_bola*2)){
			yy=-(Game.desplazamiento_bola*2)+3;
			xx=-3; 
		}if(getDerecha()>Game.lim_der&&impacta(so)){
				// Past a side limit while overlapping so, the ball is lifted 2 px above so and
				// moved 2 px inside the limit.
				setposY(so.getposY()-getAlto()-2f); 
     			setposX(Game.lim_der -getAncho()-2f); 
		}else if(getposX()<Game.lim_iz&&impacta(so)){
         		setposY(so.getposY()-getAlto()-2f);
     			setposX(Game.lim_iz+2);
		}   
		/* Funcion para revotar contra los limites de la pantalla */
		if(getDerecha()>Game.lim_der){
     		// Side walls put the ball back at the limit and reverse x; the ceiling does the same
     		// for y.
     		setposX(Game.lim_der-getAncho());
            invierte_dir_X(); 
	    }else if(getposX()<=Game.lim_iz){ 
     		setposX(Game.lim_iz);
     		invierte_dir_X(); 
     		
		}
		if(getposY()<=Game.lim_sup){ 
     		setposY(Game.lim_sup);
     		invierte_dir_Y();
		}else if (getSuelo()>Game.lim_inf){
			// Dropping below lim_inf marks the ball deletable, and update then ignores it.
			setDeletable(true);
		}
	}

}
