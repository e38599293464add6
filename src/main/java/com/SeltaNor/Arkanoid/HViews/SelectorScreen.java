package com.seltaNor.Arkanoid.HViews;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.SeltaNor.GraphUtil.HSimpleText;
import com.SeltaNor.GraphUtil.HUiScreen;
import com.seltaNor.Arkanoid.LevelPack;

import java.util.ArrayList;
import java.util.List;

public class SelectorScreen implements HUiScreen
{
	//*****************Variables de la clase
	//Tipo de selector de niveles
	public enum TIPOSELECTOR {LIBRE,RESTRINGIDO};
	private TIPOSELECTOR tipoSelector;
	
	public static boolean VISIBLE = false;
	
	//Información del paquete
	private LevelPack.LevelPackINFO info;
	
	//Texto imprimible
	private HSimpleText texto;
	
	//Número de columnas y filas del selector
	private static int COLS = 4;
	private static int ROWS = 4;
	
	//Tamaño del paginador
	private static int TAM_PAGER = 6;
	
	//Dimensiones de la pantalla
	private int metrics_width;
	private int metrics_height;
	private float escalado;
	
	//Cuadraditos donde aparecen los números
	private static int TAM = 3;
	
	private int ancho_elemento, margen_elementos, x_centrado, y_centrado;
	
	private RectF roundrect;
	
	//Posición de dibujo de la casilla actual
	private int x;
	private int y;

	private int e_pag;//Número de niveles por página
	private int pags;//Num. de páginas que tendremos
	
	private int niveles;//Núeros de niveles totales
	private int alcanzado;//Número de niveles alcanados
	
	
	private float despl;//Valor de desplazamiento
	
	//Elementos del paginador
	private int rad_p, x_p, y_p;
	
	
	
	//Velocidad del paginador
	private int velocidad;
	
	//Booleanos
	private boolean T_derecha;
	private boolean T_izquierda;
	
	
	
	private Paint p1;//Pincel para dibujar el marco del nivel alcanzado
	private Paint p2;//Pincel para dibujar el marco de los niveles ya superados
	private Paint p3;//Pincel para dibujar el paginador
	private Paint p4;//Pincel para dibujar el marco de los niveles que se encuentran por encima de los alcanzados
	private Paint pinfo;//Pincel para dibujar información sobre el paquete de niveles
	
	//Página visible
	private int pv;
	
	//Variable para calcular el nivel al que corresponde la página en curso
	private int contp;
	
	private boolean contarpagina;
	
	//reccuadro usado para el dibujo
	private rectID cuadro;
	
	private List<rectID> lr;
	
	private int recorrido;
	
	private float T_X,T_Y;
	private float OLD_T_X;
	
	//Variable para saber si estamos hacioendo scrolling
	private boolean scrolling;
	
	private boolean toque;
	//Variable para guardar la casilla de levels que se ha pulsado o tocado
	private rectID rtoque;
	private boolean tdown;
	
	private int xinicio;
	
	
	public interface SelectorScreenListener
	{
		public abstract void onSelectorScreenSelect(int id);
	}
	
	private SelectorScreenListener selectorlistener;
			
	public void setSelectorScreenListener(SelectorScreenListener listener)
	{
		selectorlistener = listener;
	}
	
	/**
	 * Turns a cell id (1 to e_pag) on the visible page pv (1-based) into a level number. For
	 * example, pv=2, e_pag=16 and id=3 give 32-16+3=19.
	 */
	private int calculaID(int id)
	{
		return (pv*e_pag)-e_pag+id;
	}

	public SelectorScreen(Typeface tpf,Resources res,int numniveles,int niveles_alcanzados,TIPOSELECTOR tipo)
	{
		escalado = res.getDisplayMetrics().scaledDensity;
		metrics_width = res.getDisplayMetrics().widthPixels;
		metrics_height = res.getDisplayMetrics().heightPixels;
				
		//Tamaño del cuadrado del selector de niveles
		ancho_elemento = metrics_width/(TAM + COLS);
		
		//Margen entre cuadrado del selector de niveles
		margen_elementos = ancho_elemento / COLS;
		
		// Scroll step per update() call. A full page takes about 35 calls, whatever timepulse is.
		velocidad = metrics_width / 35;
		
			
		//Número de elementos por cada página
		e_pag = COLS*ROWS;
		
		//Cálculo base/techo del número de páginas
		pags = (int)Math.ceil((double)numniveles/e_pag);
		
		
		
		niveles = numniveles;
		
		tipoSelector = tipo;
		
		// LIBRE unlocks every level, though niveles_alcanzados still picks the starting page.
		if(tipoSelector.equals(TIPOSELECTOR.LIBRE))
			alcanzado = niveles;
		else
			alcanzado = niveles_alcanzados;
		
		//Punto centrado X e Y del selector el niveles
		y_centrado = (metrics_height - ((ancho_elemento*ROWS)+(margen_elementos*ROWS)));
		// Keeps half of the free vertical space above the grid.
		y_centrado = y_centrado - y_centrado/2;
		x_centrado = (ancho_elemento*COLS)+(margen_elementos*COLS);
		x_centrado = (metrics_width - x_centrado + ancho_elemento/COLS) / 2;
		
		//Tamaño del pager escalado a la densidad de píxeles de la pantalla
		rad_p = (int)(TAM_PAGER*escalado);
		
		//Desplazamiento Y del selector escalado a la densidad de la pantalla
		y_centrado= (int)(y_centrado+(20*escalado));
		
		//Centrando el X del pager		
		x_p = (pags*rad_p*2) + (rad_p * (pags - 2));
		x_p = (int)((metrics_width/2)-(x_p/2)+(5*escalado));
		
		//Centrado del pager
		y_p = (int)(metrics_height-(rad_p*2)-(5*escalado));
		y_p-=(rad_p*6);
		
		texto = new HSimpleText(null,0);
		
		lr  = new ArrayList<rectID>(COLS*ROWS);
		rtoque = new rectID(0);
		
		roundrect = new RectF();
		
		int id = 1;
		y = y_centrado;	
		x = x_centrado;
	
		for(int fila=0;fila<ROWS;fila++)
		{
			for(int columna=0;columna<COLS;columna++)
			{
				// Cells are numbered 1 to 16 row by row. This one set of rects serves every page:
				// draw() shifts by page and despl, but hit testing uses these unshifted positions.
				// It is only correct while a page is at rest.
				cuadro = new rectID(x,y,x+ancho_elemento,y+ancho_elemento,id);
				cuadro.id = id;
				lr.add( new rectID(cuadro,cuadro.id) );
				x = x + ancho_elemento + margen_elementos;
				id++;
			}
			y = y + ancho_elemento + margen_elementos;
			x = x_centrado;
		}
		
		texto.getPaint().setTypeface(tpf);
		texto.setTextSize(ancho_elemento/4);
		texto.setColor(Color.WHITE);
	
				
		p1 = new Paint();
		p1.setColor(Color.BLUE);
		p1.setStyle(Paint.Style.STROKE);
		p1.setStrokeWidth(3);
		p1.setAlpha(200);
		
		p2 = new Paint();
		p2.setColor(Color.GREEN);
		p2.setStyle(Paint.Style.STROKE);
		p2.setStrokeWidth(3);
		p2.setAlpha(200);		
	
		p3 = new Paint();
		p3.setColor(Color.WHITE);
		p3.setStyle(Paint.Style.FILL);
		p3.setAlpha(150);
		
		p4 = new Paint();
		p4.setColor(Color.MAGENTA);
		p4.setStyle(Paint.Style.STROKE);
		p4.setStrokeWidth(5);
		p4.setAlpha(200);
		
		pinfo = new Paint();
		pinfo.setTypeface(tpf);
		pinfo.setColor(Color.WHITE);
		pinfo.setStyle(Paint.Style.FILL);
		pinfo.setTextSize(ancho_elemento/3);
		
		// Opens on the page that holds the reached level. For example, 17 with 16 per page gives
		// page 2. Integer division makes 0 give page 1.
		pv = ((niveles_alcanzados-1) / e_pag) + 1;
		despl = (-1)*(metrics_width*(pv-1));
		
		T_derecha= T_izquierda = scrolling = false;
	}
	
	public void addLevelPackINFO(LevelPack.LevelPackINFO info)
	{
		this.info = info;
	}
	
	public void setNivelAlcanzado(int nivel)
	{
		if(tipoSelector.equals(TIPOSELECTOR.RESTRINGIDO))
			alcanzado = nivel;
	}

	@Override
	public void updateTouchEvents(MotionEvent me) 
	{
		// Touches are ignored while a page animates. Clearing tdown stops a finger that is still
		// down from dragging once the animation ends.
		if(!scrolling && !T_derecha && !T_izquierda)
		{
			T_X = me.getX();
		    T_Y = me.getY();
		    
		    int mindex = me.getActionIndex();
		    
		    switch(me.getAction())
		    {
		    	case MotionEvent.ACTION_DOWN:
			    		tdown = true;
						toque = true;
						xinicio = (int)T_X;
						OLD_T_X = T_X;
		    		break;
		    		
		    	case MotionEvent.ACTION_MOVE:
		    			if(tdown && mindex<=1)
		    			{
				    		float d = OLD_T_X - T_X;
		    				// Movements of 4 px or less are jitter. A larger move turns the
		    				// gesture into a drag and cancels the tap.
		    				if(Math.abs(d)>4)
		    				{
		    					despl-=(int)d;
		    					toque = false;
		    				}
		    				OLD_T_X = T_X;
		    			}
		    		break;
		    		
		    		
		    	case MotionEvent.ACTION_POINTER_UP:
		    	case MotionEvent.ACTION_UP:
		    		{
		    			tdown = false;
		    			scrolling = true;
		    			
		    			//Vaciamos el rectángulo de toque antes de comprobar el nuevo toque
		    			rtoque.setEmpty();
		    			
		    			//Comprobamos primero si es un nivel tocable
		    			if(toque)
		    			{
		    				toque = false;
		    				scrolling = false;
		    				
		    				// rtoque.id was set by update() during the press; setEmpty above
		    				// clears only the rect. After a selection, id -1 keeps the same cell
		    				// from firing again.
		    				int nivel = calculaID(rtoque.id);
		    				
		    				// In RESTRINGIDO mode, levels above the reached one can be highlighted
		    				// but not chosen.
		    				if(selectorlistener != null && nivel<=alcanzado && rtoque.id>=0)
		    				{
		    					rtoque.id = -1;
		    					selectorlistener.onSelectorScreenSelect(nivel);
		    				}
		    			}
		    			else
		    			{
		    			    //Primero miro si el desplazamiento ha sido menor, en ese caso vuelvo a la misma página de antes
			    			int corrimiento = (int)(xinicio - T_X);
			    			
		    				// A finger moving left (corrimiento>=0) heads to the next page. It
		    				// needs more than a quarter of the screen width and an existing next
		    				// page, or the grid snaps back to the current page.
		    				if(corrimiento>=0)
		    				{
		    					if(Math.abs(corrimiento)>metrics_width/4 && pv<pags)
			    				{
	    							// Distance left to reach page pv+1. For example, width 800,
	    							// pv=1 and despl=-300 leave 800-300=500 px.
	    							recorrido = metrics_width * pv - (int)Math.abs(despl);
		    						recorrido = Math.abs(recorrido);
		    						contarpagina = true;
		    						T_izquierda = true;
		    						T_derecha = false;
			    				}
			    				else
		    					{
		    						recorrido = metrics_width * (pv-1) - (int)Math.abs(despl);
		    						recorrido = Math.abs(recorrido);
		    						contarpagina = false;
		    						T_derecha = true;
		    						T_izquierda = false;
		    					}
		    				}
		    				else if(corrimiento<0)
		    				{
		    					if(Math.abs(corrimiento)>metrics_width/4 && pv>1)
			    				{
	    							recorrido = metrics_width * (pv-1) - Math.abs((int)despl);
	    							// Distance left to reach page pv-1. For example, width 800,
	    							// pv=2 and despl=-500 give 800-500=300, and 800-300=500 px
	    							// still to go.
	    							recorrido = Math.abs(metrics_width - recorrido);
	    							contarpagina = true;
		    						T_derecha = true;
	    							T_izquierda = false;
			    				}
			    				else
		    					{
		    						recorrido = metrics_width * (pv-1) - Math.abs((int)despl);
		    						recorrido = Math.abs(recorrido);
		    						contarpagina = false;
		    						T_derecha = false;
		    						T_izquierda = true;
		    					}
		    				}
		    				OLD_T_X = T_X;
		    			}
		    		}
	    		break;
	    		
	    		default: 
		    		OLD_T_X = T_X;
	    		break;
	    	
		    }
		}
		else
		{
			tdown = false;
		}
	}
	
	
	@Override
	public void update(float timepulse) 
	{
		//Comprobamos si se está realizando un scroll por parte del usuario
		if(T_derecha)
		{
			if(recorrido<=0)
			{
				if(contarpagina)
					pv--;
				
				T_derecha = T_izquierda = false;
				// The last step can overshoot, leaving recorrido negative. This takes the
				// overshoot back so despl lands on an exact page offset.
				despl-=(-1)*recorrido;
				recorrido = 0;
				scrolling = false;
				toque = false;
			}
			else
			{
				despl+=velocidad;
				recorrido-=velocidad;
			}
		}
		else if(T_izquierda)
		{
			if(recorrido<=0)
			{
				if(contarpagina)
					pv++;
				
				T_derecha = T_izquierda = false;
				despl+=(-1)*recorrido;
				recorrido = 0;
				scrolling = false;
				toque = false;
			}
			else
			{
				despl-=velocidad;
				recorrido-=velocidad;
			}
		}
				
		//Comprobamos si se ha pulsado algún nivel
		if(toque && !T_derecha && !T_izquierda)
		{
			rectID r;
			boolean nivel_tocable = false;
			
			boolean bucle = true;
			
			for(int i=0;bucle && i<lr.size();i++)
			{
				r = lr.get(i);
				
				int nivel = calculaID(r.id);
				
				// Only cells that hold a real level can be hit. If none is hit, toque is cleared
				// and the release is handled as a swipe that snaps the page.
				nivel_tocable = nivel<=niveles;
					
				if(r.contains((int)T_X,(int)T_Y) && nivel_tocable)
				{
					rtoque.set(r);
					rtoque.id = r.id;
					bucle = false;
				}
			}
			
			if(!nivel_tocable || bucle)
			{
				toque = false;
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		//Dibujamos la casilla de los niveles
		for(int i=0;i<pags;i++)
		{
			//Dibujamos los niveles de la página
			x = (int)(x_centrado + (metrics_width*i) + despl);
			y = y_centrado;
			
			contp = (i*e_pag);
			
			int iter = 1;
			
			for(int f=0;f<ROWS;f++)
			{
				for(int c=0;c<COLS;c++)
				{
					
					//Si el nivel es visible entonces lo imprimimos
					if(contp+iter<=niveles)
					{						
						// The reached level gets p1, levels above it get p4, and levels below it
						// get p2.
						Paint pincel = (contp+iter==alcanzado)?p1:((contp+iter>alcanzado)?p4:p2);
						
						roundrect.set(x,y,x+ancho_elemento,y+ancho_elemento);
						canvas.drawRoundRect(roundrect, 5, 5 , pincel);
						texto.text(String.valueOf((contp+iter)));
						texto.setXY((int)((x+(ancho_elemento/2))-(texto.getAncho()/2)),(int)((y+(ancho_elemento/2))+(texto.getAlto()/2)));
						texto.draw(canvas);
						
						//Dibujamos el título del paquete sobre la rejilla
						if(info!=null)
								canvas.drawText(info.TAG, x_centrado-20, y_centrado-25, pinfo);
						
						x = x + ancho_elemento + margen_elementos;
						iter++;
					}
					
					
				}
				y = y + ancho_elemento + margen_elementos;
				x = (int)(x_centrado + (metrics_width*i) + despl);
				
			}
		}

		
		int x_paginador = x_p;
		
		//Dibujamos el paginador
		for(int i=0;i<pags;i++)
		{
			Paint p = ((pv-1)==i)?pinfo:p3;
			
			canvas.drawCircle(x_p, y_p, rad_p, p);
			x_p = (int)(x_p+((rad_p*2)+(5*escalado)));
		}
		// The loop above moves x_p, so it is restored for the next frame.
		x_p = x_paginador;
		
		
		//Dibujamos el rectángulo de toque si es que esta visible
		if(toque)
		{
			canvas.drawRect(rtoque, p3);
		}
		
	}

	
	
	
	
	//*****************Clase privada para los rectangulos de la casilla de números
	//*****************con id especiales
	private class rectID extends RectF
	{
		protected int id;
		
		public rectID(RectF r,int id)
		{
			super(r);
			this.id = id;
		}
		
		public rectID(int id)
		{
			this.id = id;
		}
		
		public rectID(float left,float top,float right,float bottom,int id)
		{
			super(left, top, right, bottom);
			this.id = id;
		}
	}
	
	

}
