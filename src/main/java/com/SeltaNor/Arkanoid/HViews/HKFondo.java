package com.seltaNor.Arkanoid.HViews;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Draws an animated background of nine particles that drift, pulse in size and either bounce or
 * respawn at the screen edges.
 */
public class HKFondo {
	public  enum FIGURA{RECTANGULO, CIRCULO, LINEA, OVAL,POINT,ROUNDRECT};
	private int ancho;
	private int alto;
	private boolean redrawPending;
	private int tam;
	private List<Param> particles;
	private Random rnd;
	private int backColor;
	private int itemColor;
	private Paint paint;
	private int cont;
	private FIGURA fig;
	private RectF oval;
	
	
	/**
	 * ancho and alto must be set before the particles are created, because each Param picks its
	 * start position from them. inispeed, tam and tamparticulas must be positive, or
	 * Random.nextInt throws.
	 */
	public HKFondo (int ancho, int alto,int tam, int tamparticulas,int inispeed){
		
		this.ancho=ancho;
		this.alto=alto;
		this.tam=tam;
		particles = new ArrayList<Param>();
		rnd = new Random();
		for (int i=0;i<9;i++)
			particles.add(new Param(1+rnd.nextInt(inispeed), 1+rnd.nextInt(inispeed),rnd.nextInt(tam),rnd.nextInt(tamparticulas)));
		
		// itemColor is still 0 here, so items stay fully transparent until a setItemColor call.
		paint= new Paint ();
		paint.setColor(itemColor);
		paint.setStyle(Paint.Style.STROKE);	
		paint.setStrokeWidth(1);
		paint.setAntiAlias(true);
		cont=0;
		fig=FIGURA.CIRCULO;
		oval= new RectF();
	}
	
	/** Hace que la figura de las partículas sea al azar
	 * 
	 */
	public void setFiguraRND(){
		fig=FIGURA.values()[rnd.nextInt(FIGURA.values().length)];
	}
	
	/** Cambia la figura de las particulas
	 * @param fig
	 */
	public void setFigura(FIGURA fig){
		this.fig=fig;
	}
	
	/**
	 * Establece el color de fondo de la imagen
	 */
	public void setBackColorRND(){
		// Each channel stays below 80, so the background is always opaque and dark.
		this.backColor=Color.argb(255, rnd.nextInt(80), rnd.nextInt(80), rnd.nextInt(80));
	}
	/**Establece el color de los items de la imagen
	 * 
	 */
	public void setItemColorRND(){
		// Alpha is random too, from 0 to 254, so items can come out nearly invisible.
		this.itemColor=Color.argb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255));
		paint.setColor(itemColor);
	}
	/** Establece el color de fondo
	 * @param A canal alfa -> máximo 255
	 * @param R canal rojo -> máximo 255
	 * @param G canal verde -> base 255
	 * @param B canal azul -> base 255
	 */
	public void setBackColor(int A, int R,int G,int B){
		this.backColor=Color.argb(A, R, G, B);
	}
	/**Establece el color de los items
	 * @param A canal alfa -> máximo 255
	 * @param R canal rojo -> máximo 255
	 * @param G canal verde -> base 255
	 * @param B canal azul -> base 255
	 */
	public void setItemColor(int A, int R,int G,int B){
		this.itemColor=Color.argb(A, R, G, B);
		paint.setColor(itemColor);
	}
	/** Pasa el color directamente
	 * @param color
	 */
	public void setBackColor(int color){
		this.backColor=color;
	}
	/** Pasa el color directamente
	 * @param color
	 */
	public void setItemColor(int color){
		this.itemColor=color;
		paint.setColor(itemColor);
	}
	/** Update and draw particles
	 * @param c
	 */
	public void draw(Canvas c){
		
		c.drawColor(backColor);
		cont++;
		
		for (int i=0;i<particles.size();i++){
			Param p= particles.get(i);
            p.x += p.vx;
            p.y += p.vy;
            
            // Sizes change only once every six frames. Every particle steps in the same frame, and
            // cont is reset after the loop.
            if (cont>=6){
            	// diam cycles between 0 and maxdiam+1. With maxdiam 6 it rises to 7, then falls to
            	// 0 and rises again.
            	if (p.diam > p.maxdiam)
            		p.davance = -1;
		        if (p.diam < 1)
		            p.davance = 1;
            	p.diam = p.diam + p.davance;
            	redrawPending=true;
            }

            // Only one edge is handled per frame because of the else-if chain. Bouncing only
            // reverses the velocity, so a particle can stay past the edge for a few frames.
            if (p.x > ancho + 10) {
            	if (p.rebota>=1)
            		p.vx=-p.vx;
            	else{
            		// A particle that does not bounce reappears near the middle on this axis only,
            		// with a new random size below tam.
            		p.x = ancho/2 - 30 + rnd.nextInt(10);
            		p.diam=rnd.nextInt(tam);
            	}
            } else if (p.x < -50)  {
            	if (p.rebota>=1)
            		p.vx=-p.vx;
            	else{
	        		p.x = ancho/2 - 30 + rnd.nextInt(10);
	        		p.diam=rnd.nextInt(tam);
            	}
            } else if (p.y < -10)  {
            	if (p.rebota>=1)
            		p.vy=-p.vy;
            	else{
	        		p.y = alto/2 - 30 + rnd.nextInt(10);
	        		p.diam=rnd.nextInt(tam);
	            }
            }else if (p.y > alto + 10)  {
            	if (p.rebota>=1)
            		p.vy=-p.vy;
            	else{
	        		p.y = alto/2 - 30 + rnd.nextInt(10);
	        		p.diam=rnd.nextInt(tam);
            	}
            }
            paint.setStrokeWidth(p.grosor);
            // The single RectF is reused for every particle, so no object is allocated per frame.
            switch(this.fig){
            case OVAL:
            	oval.left=p.x;
            	oval.top=p.y;
            	oval.right=p.x+p.ovalancho+p.diam;
            	oval.bottom=p.y+p.ovalalto+p.diam;
            	c.drawOval(oval, paint);
            	break;
            case ROUNDRECT:
            	oval.left=p.x;
            	oval.top=p.y;
            	oval.right=p.x+p.ovalancho+p.diam;
            	oval.bottom=p.y+p.ovalalto+p.diam;
            	c.drawRoundRect(oval, 10, 10, paint);
            	break;	
   
            case POINT:
            	c.drawPoint(p.x+p.diam,p.y+p.diam, paint);
            	break;	
            case LINEA:
            	c.drawLine(p.x, p.y, p.x+p.diam, p.y+p.diam, paint);
            	break;
            case RECTANGULO:
            	c.drawRect(p.x, p.y, p.x+p.diam, p.y+p.diam, paint);
            	break;
            // CIRCULO ends up here, with diam used as the radius.
            default:	
            	c.drawCircle(p.x, p.y, p.diam, paint);
            
            }
		}
		if (redrawPending){
			redrawPending=false;
			cont=0;
		}
	}

	/**
	 * Inner class because it uses the outer rnd, ancho and alto.
	 */
	private class Param {

	    int x,y,vx,vy,diam,maxdiam,grosor,davance,ovalalto,ovalancho,rebota;

	    Param(int xvelocity,int yvelocity,int diamins,int tamgrosor){
	    	int a = rnd.nextInt(2);
	    	int b = rnd.nextInt(2);
	    	this.diam=1+diamins;
	    	// maxdiam is at least 2, so the nextInt(maxdiam) calls below are valid.
	    	this.maxdiam=this.diam*2;
	    	this.grosor=tamgrosor+1;
	    	this.vx = (a > 0) ? -xvelocity : xvelocity;
	    	this.vy = (b > 0) ? -yvelocity : yvelocity;
	    	this.x = rnd.nextInt(ancho);
	    	this.y = rnd.nextInt(alto);
	    	this.ovalalto= rnd.nextInt(this.maxdiam);
	    	this.ovalancho=rnd.nextInt(this.maxdiam);
	    	// Ranges from 0 to 3. Only 0 makes the particle respawn instead of bounce, a one in
	    	// four chance.
	    	this.rebota=rnd.nextInt(4);
	    	this.davance=1;
	    }
	}
}
