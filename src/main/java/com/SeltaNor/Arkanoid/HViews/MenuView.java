/*
 * Main menu surface. The constructor gives the shared AppAsset buttons a click listener and an ID,
 * builds the level selector, the scores screen, the help screen and a particle background, and
 * lays out the buttons. A GameLoop thread calls update and render. It starts in onResume, or from
 * surfaceCreated if none is running, and is stopped and joined in onPause. render and onTouchEvent
 * check the static VISIBLE flags of the three sub-screens in the same order: selector, scores,
 * help. The first one set takes over. Otherwise the menu buttons are drawn, and clicks go to
 * onHBClick by button ID.
 */
package com.seltaNor.Arkanoid.HViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.SeltaNor.Generic.GameLoop;
import com.SeltaNor.GraphUtil.HBitmap;
import com.SeltaNor.GraphUtil.HButton;
import com.SeltaNor.GraphUtil.HButtonClickListener;
import com.SeltaNor.GraphUtil.HView;
import com.seltaNor.Arkanoid.AppAsset;
import com.seltaNor.Arkanoid.activities.ArkanoidApplication;
import com.seltaNor.Arkanoid.activities.JuegoActivity;
import com.seltaNor.Arkanoid.activities.MenuActivity;
import com.seltaNor.Arkanoid.activities.PrefsActivity;

public class MenuView extends HView implements SelectorScreen.SelectorScreenListener,SurfaceHolder.Callback, HButtonClickListener{
	
	private GameLoop gameloop;
	private SelectorScreen selectorScreen;
	private PuntuacionesScreen scoresScreen;
	private HelpScreen helpScreen;
	private Intent lastIntent;
	private Activity activity;
	private boolean initbitmaps;
	private int metrics_width;
	private int metrics_height;
	private float escalado;
	private HKFondo ffondo;
	
	public MenuView(){
		this(null,null);
	}
	
	public MenuView (Context context, AttributeSet attrs){
		super(context,attrs);
		// The view must be inflated with a MenuActivity context, or this cast throws
		// ClassCastException.
		activity=(MenuActivity)context;
		getHolder().addCallback(this);
		
		escalado=context.getResources().getDisplayMetrics().scaledDensity;
		metrics_height=context.getResources().getDisplayMetrics().heightPixels;
		metrics_width=context.getResources().getDisplayMetrics().widthPixels;
		selectorScreen=new SelectorScreen(ArkanoidApplication.tf,context.getResources(),60,ArkanoidApplication.getNivelAlcanzado(),SelectorScreen.TIPOSELECTOR.RESTRINGIDO);
		selectorScreen.setSelectorScreenListener(this);
		selectorScreen.addLevelPackINFO(ArkanoidApplication.getLevelPackInstance(0).getInfoPack());
		
		scoresScreen=new PuntuacionesScreen(ArkanoidApplication.res);
		// The buttons are static and shared. Listeners and IDs are reassigned on every
		// construction, and the IDs must match the cases in onHBClick.
		if (AppAsset.bplay==null)
			AppAsset.load();
		
		AppAsset.bplay.setOnHBClickListener(this);
		AppAsset.bplay.setID(1);
		
		AppAsset.boptions.setOnHBClickListener(this);
		AppAsset.boptions.setID(2);
		
		AppAsset.bscore.setOnHBClickListener(this);
		AppAsset.bscore.setID(3);

		AppAsset.bayuda.setOnHBClickListener(this);
		AppAsset.bayuda.setID(4);
		
		AppAsset.bmore.setOnHBClickListener(this);
		AppAsset.bmore.setID(5);
		
		AppAsset.bfacebook.setOnHBClickListener(this);
		AppAsset.bfacebook.setID(10);
		
		helpScreen=new HelpScreen(ArkanoidApplication.res);
		
		// The arguments are the maximum particle size (20 scaled px), stroke width (9 scaled px)
		// and speed (escalado truncated to int). HKFondo calls rnd.nextInt on the speed, so a
		// scaledDensity below 1 gives 0 and throws IllegalArgumentException. 0x22FFFFFF is white
		// at low alpha.
		ffondo = new HKFondo(metrics_width,metrics_height,(int)(20*escalado),(int)(9*escalado),(int)escalado);
	    ffondo.setBackColorRND();
	    ffondo.setItemColor(0x22FFFFFF);
	    ffondo.setFigura(HKFondo.FIGURA.RECTANGULO);
	    
	    if (!initbitmaps)
	    	initbitmaps();
		
	}
	private void initbitmaps() {
		this.initbitmaps=true;
		
		//menu
		AppAsset.logo.setDimensiones(0, (int)(60*escalado), metrics_width/4, (int)(metrics_height-(escalado*30)));
		AppAsset.logo2.setDimensiones(0,0,metrics_width/3,metrics_width/20);
		
		AppAsset.bmore.setDimensiones(0,0, metrics_width/9,metrics_width/9);
		AppAsset.bfacebook.setDimensiones(0,0, metrics_width/9,metrics_width/9);
		
		AppAsset.bplay.setDimensiones(0, 0, metrics_width/2, metrics_width/9);
		AppAsset.boptions.setDimensiones(0, 0, metrics_width/2, metrics_width/9);
		AppAsset.bscore.setDimensiones(0, 0, metrics_width/2, metrics_width/9);
		AppAsset.bayuda.setDimensiones(0, 0, metrics_width/2, metrics_width/9);
		
		AppAsset.logo2.setposX(10*escalado);
		AppAsset.logo2.setposY((metrics_height- AppAsset.logo2.getAlto())-10);
		
		// Centred, then shifted right by 35 scaled px. Example: width 1080 and escalado 3 give
		// buttons 540 wide, and x = (540 + 210) / 2 = 375.
		AppAsset.bplay.setposX((int)(((metrics_width - AppAsset.bplay.getAncho())+70*escalado)/2));
		AppAsset.boptions.setposX((int)((metrics_width - AppAsset.boptions.getAncho())+70*escalado)/2);
		AppAsset.bscore.setposX((int)((metrics_width - AppAsset.bscore.getAncho())+70*escalado)/2);
		AppAsset.bayuda.setposX((int)((metrics_width - AppAsset.bayuda.getAncho())+70*escalado)/2);
		
		// Play sits just above the vertical centre. Screens up to 480 px tall get a larger lift.
		// Each later button is stacked 15 scaled px below the bottom of the one before it.
		AppAsset.bplay.setposY((int)((metrics_height/2)-(metrics_height>480?(10*escalado):(30*escalado))));
		AppAsset.boptions.setposY((int)(AppAsset.bplay.getSuelo()+(15*escalado)));
		AppAsset.bscore.setposY((int)(AppAsset.boptions.getSuelo()+(15*escalado)));
		AppAsset.bayuda.setposY((int)(AppAsset.bscore.getSuelo()+(15*escalado)));
		
		// Facebook is right-aligned with a 20 scaled px margin under the help button. More goes to
		// its left, one Facebook width plus 20 scaled px away.
		AppAsset.bfacebook.setposX((int)(metrics_width-AppAsset.bfacebook.getAncho()- (20*escalado)));
		AppAsset.bfacebook.setposY((int)(AppAsset.bayuda.getSuelo()+(15*escalado)));
		
		AppAsset.bmore.setposX((int)(AppAsset.bfacebook.getposX()-AppAsset.bfacebook.getAncho()) - (20*escalado));
		AppAsset.bmore.setposY((int)(AppAsset.bfacebook.getposY()));
		
	}
	
	public SelectorScreen getSelector(){
		return this.selectorScreen;
	}
	
	
	/**
	 * A Thread can be started only once, so each resume creates a fresh GameLoop.
	 */
	public void onResume(){
		 gameloop = new GameLoop(getHolder(),this);
		 gameloop.setName("bb_GLP0");
		 gameloop.setPriority(Thread.MAX_PRIORITY);
		 gameloop.setRunning(true);
		 gameloop.start();
		
	}
	/**
	 * Assumes onResume has already created gameloop. It retries join after an interrupt until the
	 * thread has ended, so rendering never overlaps a destroyed surface.
	 */
	public void onPause(){
		boolean retry = true;
		gameloop.setRunning(false);
		 while (retry) {
			 try {
				 gameloop.join();
				 retry = false;
			 } catch (InterruptedException e) {
			 }
		 }
	}
	
	
	/**
	 * A stopped loop is restarted by touch. Exceptions are swallowed, and the event is always
	 * consumed.
	 */
	@Override
	public boolean onTouchEvent (MotionEvent event){
		super.onTouchEvent(event);
		try{
		if(!gameloop.getRunning())
			onResume();
		if (SelectorScreen.VISIBLE){
	    	selectorScreen.updateTouchEvents(event);
	    	return true;
	    }
	    if (PuntuacionesScreen.VISIBLE){
	    	scoresScreen.updateTouchEvents(event);
	    	return true;
	    }
	    if (HelpScreen.VISIBLE){
	    	((MenuActivity)activity).setPubliVisibility(View.INVISIBLE);
	    	helpScreen.updateTouchEvents(event);
	    	return true;
	    }
	    
		AppAsset.bplay.procesaEventos(event);
		AppAsset.boptions.procesaEventos(event);
		AppAsset.bscore.procesaEventos(event);
		AppAsset.bmore.procesaEventos(event);
		AppAsset.bayuda.procesaEventos(event);
		AppAsset.bfacebook.procesaEventos(event);
		  
	
		}catch(Exception e){
		}
		return true;
	}
	
	

	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		setFocusable(true); // make sure we get key events
		setFocusableInTouchMode(true);
		setClickable(true);
	}
	public GameLoop Gameloop(){
		return this.gameloop;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Keeps a second thread from starting while one is still running.
		if (gameloop!=null && gameloop.getRunning())return;
		onResume();
	}
	

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		onPause();
	}
	
	/**
	 * Unlike render, each visible sub-screen is updated, not just the first.
	 */
	@Override
	public void update(float deltaTime) {
		
		if (SelectorScreen.VISIBLE)
			selectorScreen.update(deltaTime);
		if (PuntuacionesScreen.VISIBLE)
			scoresScreen.update(deltaTime);
		if (HelpScreen.VISIBLE)
			helpScreen.update(deltaTime);
		
		
	}
	@Override
	public void render(Canvas c){
		try {
			// The background is drawn first every frame, under whichever screen is shown. The
			// return statements keep the menu buttons off sub-screens.
			ffondo.draw(c);
			if (SelectorScreen.VISIBLE){
				selectorScreen.draw(c);
				return;
			}else if (PuntuacionesScreen.VISIBLE){
				scoresScreen.draw(c);
				return;
			}else if (HelpScreen.VISIBLE){
				helpScreen.draw(c);
				return;
			}
				
			AppAsset.logo.draw(c);
			AppAsset.logo2.draw(c);
			AppAsset.bplay.draw(c);
			AppAsset.boptions.draw(c);
			AppAsset.bscore.draw(c);
			AppAsset.bmore.draw(c);
			AppAsset.bayuda.draw(c);
			AppAsset.bfacebook.draw(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onHBClick(HButton hb, MotionEvent event) {
		// Each case acts only on ACTION_UP, so pressing alone does nothing.
		switch (hb.getID()){
			case 1: //play
				if (event.getAction()==MotionEvent.ACTION_UP){
					SelectorScreen.VISIBLE=true;
				}
				break;
			
			case 2: //options
				if (event.getAction()==MotionEvent.ACTION_UP){
					lastIntent = new Intent(activity, PrefsActivity.class);
					activity.startActivity(lastIntent);
				}
				break;
				
			case 3: //score
				if (event.getAction()==MotionEvent.ACTION_UP){
					scoresScreen.cargarDatos();
					PuntuacionesScreen.VISIBLE=true;
				}
				break;
			case 4: //ayuda
				if (event.getAction()==MotionEvent.ACTION_UP){
					try {
						((MenuActivity)activity).setPubliVisibility(View.INVISIBLE);
						HelpScreen.VISIBLE=true;
					
					} catch (Exception e) {
					}
				}
				break;
			case 5: //More
				if (event.getAction()==MotionEvent.ACTION_UP){
					((MenuActivity)activity).NotificaUsuarioPlayStore();
				}
				break;
			case 10:
				if (event.getAction()==MotionEvent.ACTION_UP){
					try {
						lastIntent = new	Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/example-page/000000000000000#"));
			          	activity.startActivity(lastIntent);
					} catch (Exception e) {
					}
		         	
				}
			
		
		}
		return true;
	}
	/**
	 * Passes the chosen level as the "nivel" extra to JuegoActivity, then calls the activity's
	 * muestraIntersticialSegs with 60.
	 */
	@Override
	public void onSelectorScreenSelect(int level) {
		lastIntent = new Intent(activity, JuegoActivity.class);
		lastIntent.putExtra("nivel",level);
		activity.startActivity(lastIntent);
		((MenuActivity)activity).getGdpr().muestraIntersticialSegs(60);
	}

}
