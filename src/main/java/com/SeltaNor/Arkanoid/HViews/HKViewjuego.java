/*
 * Runs the playing screen of a brick-breaking game, drawn on the surface from getHolder. The
 * constructor turns display size and preferences into the shared static Game fields and lays out
 * the sprites. A GameLoop thread started in onResume is handed this view, and update and render
 * advance and draw each frame. Touches move the paddle and launch held balls. Brick, item, shot
 * and countdown callbacks spawn falling power-ups, apply their effects and run timed powers. Ball,
 * missile and item lists are shared between threads, so update, render, onTouchEvent and onDisparo
 * are synchronized on the view. Losing all balls or clearing the level goes through resetJugada,
 * and an overlay holds pause, level-cleared and game-over screens until overlayOff resumes or ends
 * play.
 */
package com.seltaNor.Arkanoid.HViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.SeltaNor.Generic.ElapsedCounter;
import com.SeltaNor.Generic.GameLoop;
import com.SeltaNor.Generic.Impactable;
import com.SeltaNor.GraphUtil.HBitmap;
import com.SeltaNor.GraphUtil.HButton;
import com.SeltaNor.GraphUtil.HButtonClickListener;
import com.SeltaNor.GraphUtil.HSimpleText;
import com.SeltaNor.GraphUtil.HView;
import com.SeltaNor.Util.CuentaAtras;
import com.SeltaNor.Util.CuentaAtrasListener;
import com.seltaNor.Arkanoid.AppAsset;
import com.seltaNor.Arkanoid.Configuracion;
import com.seltaNor.Arkanoid.Disparo;
import com.seltaNor.Arkanoid.DisparoListener;
import com.seltaNor.Arkanoid.DummyBrick;
import com.seltaNor.Arkanoid.Game;
import com.seltaNor.Arkanoid.HBitmaps.Bola;
import com.seltaNor.Arkanoid.HBitmaps.GBarrera;
import com.seltaNor.Arkanoid.HBitmaps.GItem;
import com.seltaNor.Arkanoid.HBitmaps.Misil;
import com.seltaNor.Arkanoid.HBitmaps.Nave;
import com.seltaNor.Arkanoid.ImpactBrickListener;
import com.seltaNor.Arkanoid.ImpactItemListener;
import com.seltaNor.Arkanoid.Item;
import com.seltaNor.Arkanoid.LevelPack;
import com.seltaNor.Arkanoid.R;
import com.seltaNor.Arkanoid.RebotableScreenObject;
import com.seltaNor.Arkanoid.activities.ArkanoidApplication;
import com.seltaNor.Arkanoid.activities.JuegoActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the collision, shot, countdown and button listener interfaces so the shared sprites
 * and timers report back into this one object.
 */
public class HKViewjuego extends HView implements SurfaceHolder.Callback,
		ImpactBrickListener, ImpactItemListener, DisparoListener, CuentaAtrasListener,
		HButtonClickListener {

	/**
	 * A new thread object is built on every onResume; onPause stops it and waits for it to end.
	 */
	private GameLoop gameloop;
	/** Vibration preference. */
	private boolean prefsvibracion;
	/** Background color preference. */
	private boolean prefsfondonegro;
	/** Shooting mode preference. */
	private int prefsdisparo;
	/** Background. */
	private HKFondo ffondo;
	/** Nivel. */
	private LevelPack nivel;
	/** Si se ha iniciado el juego */
	private boolean juegoIniciado;

	/**
	 * Decode options for balls and the barrier. RGB_565 stores 16 bits per pixel with no alpha,
	 * and inScaled false keeps the decoded size independent of display density.
	 */
	private BitmapFactory.Options options;
	/**
	 * Pause, level-cleared and game-over screen; while Game.STATE_overlay is set it receives all
	 * touches and is the only thing updated.
	 */
	private OverlayScreen overlay;
	/** Paint para el borde. */
	private Paint paint;
	// Textos auxiliares a mostrar
	private String STRING_GAMEOVER;
	private String STRING_LEVELCLEARED;
	private String STRING_PAUSED;

	/**
	 * Coordinates of the latest touch event, written at the start of onTouchEvent.
	 */
	private float X;

	private float Y;

	private HSimpleText vpuntos;

	private HSimpleText vlevel;

	private HSimpleText vbalas;
	private HSimpleText vbarrera;
	private HSimpleText vx2;
	private HSimpleText vblind;

	/**
	 * Asked on every breakable-brick hit which power-up drops; a null answer means nothing drops.
	 */
	private Item generadorItems;
	// Cuentaatras para el rol temporal de poderes
	private CuentaAtras timerx2;
	private CuentaAtras timerblind;
	/**
	 * Measures elapsed count time between automatic shots when the shooting preference is 0.
	 */
	private ElapsedCounter esperador;
	/**
	 * Each ball and missile is passed to it in update, and hits come back through onBrickImpact
	 * via the listener set in the constructor.
	 */
	private DummyBrick dummyBrick;
	private GBarrera barrera;

	/**
	 * Falling power-ups. Each entry is one of the shared AppAsset item sprites, so onBrickImpact's
	 * contains check keeps each kind in the list at most once.
	 */
	private ArrayList<GItem> lgi;
	/**
	 * Brick images in brick-value order, filled in initbitmaps; render draws panel value v with
	 * entry v - 1.
	 */
	private List<HBitmap> ll;
	/**
	 * Balls in play. Index 0 is the reference for positioning new balls, and an empty list ends
	 * the turn in update.
	 */
	private List<Bola> lb;
	/**
	 * Missiles in flight, added in pairs by onDisparo and removed in update once deletable.
	 */
	private List<Misil> lmis;

	/**
	 * The context cast to Activity. It is later cast to JuegoActivity for sounds, vibration and
	 * saving, so the view must be created with a JuegoActivity context.
	 */
	private Activity ac;

	public HKViewjuego() {
		this(null, null);
	}

	public HKViewjuego(Context context, AttributeSet attrs) {

		super(context, attrs);
		// register our interest in hearing about changes to our surface
		ac = (Activity) context;
		// Registers for surface created, changed and destroyed callbacks, so the loop starts and
		// stops with the surface.
		getHolder().addCallback(this);

		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inScaled = false;
		
		// The speed preference is stored as a string and parsed here; Integer.valueOf throws
		// NumberFormatException on non-numeric text. The value is saved with each score.
		velocidad=Integer.valueOf(ArkanoidApplication.prefs.getString("velocidad", "1"));

		metrics_height = context.getResources().getDisplayMetrics().heightPixels;
		metrics_width = context.getResources().getDisplayMetrics().widthPixels;
		Intent me = ac.getIntent();
		// The starting level arrives 1-based in the intent with a default of 1. setlevel gets it
		// minus one, so level 1 is index 0, and Nfrom keeps the 1-based start for the score key.
		int n = me.getIntExtra("nivel", 1);
		nivel = ArkanoidApplication.getLevelPackInstance(0);
		nivel.Nfrom = n;
		nivel.setlevel(n - 1);
		nivel.resetPuntuacion();
		prefsvibracion = ArkanoidApplication.getvibracionfromPrefs();
		prefsfondonegro = ArkanoidApplication.getfondonegrofromPrefs();
		prefsdisparo = ArkanoidApplication.getDisparofromPrefs();

		juegoIniciado = false;

		// Game fields are static, so they outlive this view and are reset here for every new game.
		Game.escalado = context.getResources().getDisplayMetrics().scaledDensity;
		Game.COLUMNAS = nivel.getTAB();

		// The margin is half the width left over after dividing by the column count. Width 1080
		// with 14 columns leaves 1080 % 14 = 2, so lim_iz = 1 and lim_der = 1079. Then ancho_brick
		// = (1080 - 2) / 14 = 77 and alto_brick = 77 / 2 + 5 = 43.
		Game.lim_iz = (metrics_width % Game.COLUMNAS) / 2;
		Game.lim_der = metrics_width - Game.lim_iz;
		Game.lim_sup = (int) (20 * Game.escalado);
		Game.lim_inf = metrics_height;
		Game.ancho_brick = (metrics_width - Game.lim_iz * 2) / Game.COLUMNAS;
		Game.alto_brick = (Game.ancho_brick / 2) + 5;
		// Per-frame steps scale with the width. At 1080 pixels a missile moves 12 and the paddle
		// 54, and the ball step is the width divided by the speed preference.
		Game.desplazamiento_misil = metrics_width / 90;
		Game.desplazamiento_nave = metrics_width / 20;
		Game.desplazamiento_bola = metrics_width / ArkanoidApplication.getvelocidadfromPrefs();
		// Three falling speeds, picked per item kind in onBrickImpact. At height 1920 they are
		// 1920/500+1 = 4, 1920/300+2 = 8 and 1920/200+3 = 12.
		Game.desplazamiento_item_Barato = (metrics_height / 500) + 1;
		Game.desplazamiento_item_Normal = (metrics_height / 300) + 2;
		Game.desplazamiento_item_Caro = (metrics_height / 200) + 3;
		Game.STATE_X2 = false;

		// The paddle line sits one n-th of the height above the bottom, where n is the height
		// preference. Height 1920 with n = 8 gives 1920 - 240 = 1680.
		Game.linea_nave = metrics_height - metrics_height / ArkanoidApplication.getAlturaNavefromPrefs();
		// Two spare lives. resetJugada shows game over only when the count drops below zero, so
		// the third lost turn ends the game.
		Game.STATE_VIDAS = 2;
		Game.STATE_READY = true;
		Game.STATE_game_over = false;
		// Starts the brick fade-in run by update; initbitmaps sets brick alpha to 0 to match.
		Game.STATE_show_0_255 = true;
		Game.STATE_blind = false;
		Game.STATE_overlay = false;
		Game.STATE_FINISH = false;
		Game.STATE_level_cleared = false;

		STRING_GAMEOVER = getResources().getString(R.string.gameover);
		STRING_LEVELCLEARED = getResources().getString(R.string.levelcleared);
		STRING_PAUSED = getResources().getString(R.string.gamepaused);

		// Text sizes are fractions of the screen width, so the HUD scales with the device.
		vpuntos = new HSimpleText(ArkanoidApplication.tf, metrics_width / 18);
		vlevel = new HSimpleText(ArkanoidApplication.tf, metrics_width / 25);
		vbalas = new HSimpleText(ArkanoidApplication.tf, metrics_width / 30);
		vbarrera = new HSimpleText(ArkanoidApplication.tf, metrics_width / 30);
		vx2 = new HSimpleText(ArkanoidApplication.tf, metrics_width / 30);
		vblind = new HSimpleText(ArkanoidApplication.tf, metrics_width / 30);

		generadorItems = new Item();
		// The second arguments, 1 and 2, match the codes onCuentaAtrasFinish handles for double
		// points and darkness.
		timerx2 = new CuentaAtras(12, 1);
		timerx2.setOnCuentatrasListener(this);
		timerblind = new CuentaAtras(6, 2);
		timerblind.setOnCuentatrasListener(this);
		esperador = new ElapsedCounter();
		dummyBrick = new DummyBrick(nivel);
		dummyBrick.setImpactListener(this);

		// AppAsset sprites are static and loaded once, with a null pause button as the not-loaded
		// test. They must exist before listeners are attached below.
		if (AppAsset.b_pausa == null)
			AppAsset.load();
		AppAsset.b_pausa.setOnHBClickListener(this);
		// With a nonzero shooting mode the paddle reports shots through onDisparo; with mode 0,
		// update fires automatically instead.
		if (prefsdisparo != 0)
			AppAsset.nave.setonDisparoListener(this);

		// Each shared item sprite reports a paddle catch to onItemImpact. Being static, they are
		// re-pointed to the newest view whenever one is constructed.
		AppAsset.it_c.setOnItemImpact(this);
		AppAsset.it_d.setOnItemImpact(this);
		AppAsset.it_e.setOnItemImpact(this);
		AppAsset.it_f.setOnItemImpact(this);
		AppAsset.it_b.setOnItemImpact(this);
		AppAsset.it_x2.setOnItemImpact(this);
		AppAsset.it_p.setOnItemImpact(this);
		AppAsset.it_r.setOnItemImpact(this);
		AppAsset.it_barrera.setOnItemImpact(this);
		AppAsset.it_blind.setOnItemImpact(this);
		AppAsset.it_puntos.setOnItemImpact(this);
		AppAsset.it_poison.setOnItemImpact(this);
		AppAsset.it_recycle.setOnItemImpact(this);
		AppAsset.it_xl.setOnItemImpact(this);
		AppAsset.it_misil.setOnItemImpact(this);

		barrera = new GBarrera(context.getResources(), R.drawable.ba, options);
		ffondo = new HKFondo(metrics_width, metrics_height,
				(int) (20 * Game.escalado), (int) (10 * Game.escalado),
				(int) (1 * Game.escalado));
		ffondo.setFiguraRND();
		ffondo.setBackColorRND();
		// Pattern colour with alpha 0x10, about 6 percent opacity, over the random background
		// colour.
		ffondo.setItemColor(0x10FFFFFF);

		lgi = new ArrayList<GItem>(10);

		ll = new ArrayList<HBitmap>(10);

		lb = new ArrayList<Bola>(10);

		lmis = new ArrayList<Misil>();

		// The shared ball becomes lb[0] and is kept from deletion. initbitmaps reads it through
		// lb.get(0), so it must be added first.
		lb.add(AppAsset.bola);
		AppAsset.bola.setDeletable(false);

		overlay = new OverlayScreen(ac, this, metrics_width, metrics_height);

		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);

		// Order matters: initbitmaps needs lb filled, and the fire reset then gives every ball in
		// lb the baux bitmap.
		initbitmaps();
		STATE_activaFuego(false);
		STATE_activarSticky(false);
	}

	/**
	 * Speed preference as parsed in the constructor, stored with each saved score.
	 */
	private int velocidad;
	private int metrics_height;
	private int metrics_width;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Set only through setActivity and used by overlayOn; it stays null until that is called.
	 */
	private Activity activity;

	/**
	 * Returns the flag that the constructor sets to false and onPause sets to true.
	 */
	public boolean juegoIniciado() {
		return juegoIniciado;
	}

	/**
	 * Places every sprite and HUD element from the geometry computed in the constructor. It
	 * appends the ten brick images to ll, so it is meant to run once per view.
	 */
	private void initbitmaps() {

		// Posicionar Nave
		AppAsset.nave.initDimensiones();
		// Centres the paddle: half the playfield width minus the paddle's centre offset.
		AppAsset.nave.setposX(((Game.lim_der - Game.lim_iz) / 2)- AppAsset.nave.getCentroX());
		AppAsset.nave.setposY(Game.linea_nave);
		AppAsset.nave.set_speed_x(0);
		AppAsset.nave.set_speed_y(0);

		// The barrier strip spans the full width just below the paddle's bottom edge and is 8
		// scaled pixels tall.
		barrera.setDimensiones(0, (int) AppAsset.nave.getSuelo(), metrics_width,(int) (AppAsset.nave.getSuelo() + 8 * Game.escalado));
		// Posicionar primera bola
		lb.get(0).setDimensiones(0, 0, Game.alto_brick-6, Game.alto_brick-6);
		// The ball is a square 6 pixels smaller than a brick's height. It rests 5 pixels above the
		// paddle line, centred on the paddle.
		lb.get(0).setposY(Game.linea_nave - lb.get(0).getAlto() - 5);
		lb.get(0).setposX((AppAsset.nave.getposX() + AppAsset.nave.getCentroX() - (lb.get(0).getAncho() / 2)));
		lb.get(0).set_dir_N();
		Nave.hasBall = true;
		// bolaNaveX is a held ball's x offset from the paddle's left edge. onTouchEvent keeps
		// stopped balls at this offset, and STATE_arrancarBolaSticky compares it with half the
		// paddle width to choose the launch direction.
		Game.bolaNaveX = AppAsset.nave.getCentroX() - (lb.get(0).getAncho() / 2)+ 7 * Game.escalado;

		// Posicionar botones
		AppAsset.b_pausa.setDimensiones(0, 0, metrics_width / 10, metrics_width / 10);
		AppAsset.b_pausa.setposX(metrics_width - AppAsset.b_pausa.getAncho() - 5);
		AppAsset.b_pausa.setposY(5);
		AppAsset.b_pausa.setAlpha(200);

		// The shared drawing stamp is 2 pixels larger than a brick cell, so each drawn brick
		// overlaps its neighbours slightly.
		AppAsset.brick.setDimensiones(0, 0, Game.ancho_brick + 2, Game.alto_brick + 2);
		AppAsset.br1.setDimensiones(0, 0, Game.ancho_brick, Game.alto_brick);
		AppAsset.br2.setDimensiones(0, 0, Game.ancho_brick, Game.alto_brick);
		AppAsset.br3.setDimensiones(0, 0, Game.ancho_brick, Game.alto_brick);
		AppAsset.br4.setDimensiones(0, 0, Game.ancho_brick, Game.alto_brick);
		AppAsset.br5.setDimensiones(0, 0, Game.ancho_brick, Game.alto_brick);
		AppAsset.br6.setDimensiones(0, 0, Game.ancho_brick, Game.alto_brick);
		AppAsset.br7.setDimensiones(0, 0, Game.ancho_brick, Game.alto_brick);
		AppAsset.br8.setDimensiones(0, 0, Game.ancho_brick, Game.alto_brick);
		AppAsset.br9.setDimensiones(0, 0, Game.ancho_brick, Game.alto_brick);
		AppAsset.br10.setDimensiones(0, 0, Game.ancho_brick, Game.alto_brick);

		// This order defines the mapping from brick value to image: value 1 is br1 and value 10 is
		// br10.
		ll.add(AppAsset.br1);
		ll.add(AppAsset.br2);
		ll.add(AppAsset.br3);
		ll.add(AppAsset.br4);
		ll.add(AppAsset.br5);
		ll.add(AppAsset.br6);
		ll.add(AppAsset.br7);
		ll.add(AppAsset.br8);
		ll.add(AppAsset.br9);
		ll.add(AppAsset.br10);

		AppAsset.it_b.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_c.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_e.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_d.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_f.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_p.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_r.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_x2.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_poison.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_barrera.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_blind.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_puntos.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_recycle.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_xl.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);
		AppAsset.it_misil.setDimensiones(0, 0, metrics_width / 13,metrics_width / 13);

		// Bricks start invisible; update raises their alpha by 5 per frame while STATE_show_0_255
		// is set.
		AppAsset.brick.setAlpha(0);

		vpuntos.setColor(Color.WHITE);
		vpuntos.text("0");
		vpuntos.setPosX(20);
		vpuntos.setPosY(vpuntos.getAlto() + 10);

		vlevel.setPosX((int) (vpuntos.getPosX() + 150 * Game.escalado));
		vlevel.setPosY((int) (20 * Game.escalado));
		vlevel.setColor(Color.WHITE);
		
		AppAsset.ind_corazon.setDimensiones(0, 0, metrics_width / 20,metrics_width / 20);
		
		AppAsset.ind_corazon.setposY(metrics_height- AppAsset.ind_corazon.getAlto() - 5 * Game.escalado);
		// The heart starts at the right edge; render moves it for each life it draws.
		AppAsset.ind_corazon.setposX(metrics_width);

		AppAsset.ind_misil.setDimensiones(0, 0, metrics_width / 65,metrics_width / 30);
		AppAsset.ind_misil.setposX(10);
		AppAsset.ind_misil.setposY(metrics_height- AppAsset.ind_misil.getAlto() - 5 * Game.escalado);
		vbalas.setPosX((int) (AppAsset.ind_misil.getDerecha() + 10 * Game.escalado));
		vbalas.setPosY(metrics_height - (int) (5 * Game.escalado));
		vbalas.setColor(Color.WHITE);

		AppAsset.ind_barrera.setDimensiones(0, 0, metrics_width / 15,metrics_width / 15);
		// The bottom HUD row is chained left to right, each icon placed after the preceding text's
		// width, so these steps must keep their order.
		AppAsset.ind_barrera.setposX(vbalas.getPosX() + vbalas.getAncho()+ (int) (55 * Game.escalado));
		AppAsset.ind_barrera.setposY(metrics_height- AppAsset.ind_barrera.getAlto()- (int) (5 * Game.escalado));

		vbarrera.setPosX((int) (AppAsset.ind_barrera.getDerecha() + 8* Game.escalado));
		vbarrera.setPosY(metrics_height - (int) (5 * Game.escalado));
		vbarrera.setColor(Color.WHITE);

		AppAsset.ind_x2.setDimensiones(0, 0, metrics_width / 15,metrics_width / 15);
		AppAsset.ind_x2.setposX(vbarrera.getPosX() + vbarrera.getAncho()+ (int) (30 * Game.escalado));
		// Uses ind_barrera's height, which equals ind_x2's because both are width/15 squares.
		AppAsset.ind_x2.setposY(metrics_height- AppAsset.ind_barrera.getAlto()- (int) (5 * Game.escalado));

		vx2.setPosX((int) (AppAsset.ind_x2.getDerecha() + 8* Game.escalado));
		vx2.setPosY(metrics_height - (int) (5 * Game.escalado));
		vx2.setColor(Color.WHITE);

		AppAsset.ind_blind.setDimensiones(0, 0, metrics_width / 15,metrics_width / 15);
		AppAsset.ind_blind.setposX(vx2.getPosX() + vx2.getAncho()
				+ (int) (30 * Game.escalado));
		AppAsset.ind_blind.setposY(metrics_height
				- AppAsset.ind_barrera.getAlto() - (int) (5 * Game.escalado));

		vblind.setPosX((int) (AppAsset.ind_blind.getDerecha() + 8
				* Game.escalado));
		vblind.setPosY(metrics_height - (int) (5 * Game.escalado));
		vblind.setColor(Color.WHITE);

	}

	/**
	 * Freezes both power countdowns and the barrier timer whenever an overlay appears or the loop
	 * stops; reanudar_timers undoes it.
	 */
	public void pausar_timers() {
		timerblind.pause();
		timerx2.pause();
		barrera.detenerTimer();
	}

	public void reanudar_timers() {
		timerblind.resume();
		timerx2.resume();
		barrera.reanudarTimer();
	}

	/**
	 * Game clock in dt units, summed in update and reset when a loop starts; esperador measures
	 * shot spacing against it.
	 */
	private float count = 0;

	/**
	 * A started thread cannot be started again, so a fresh GameLoop is built each time. The
	 * previous one is expected to have ended through onPause.
	 */
	public void onResume() {
		count = 0;
		// Creamos el thread del juego y lo lanzamos
		gameloop = new GameLoop(getHolder(), this);
		gameloop.setName("BB_GLP1");
		gameloop.setPriority(Thread.MAX_PRIORITY);
		gameloop.setRunning(true);
		gameloop.start();

	}

	/**
	 * Stops the loop and blocks until its thread exits, retrying join after interrupts, so no
	 * frame runs once this returns. Timers are paused afterwards. Does nothing if no loop was ever
	 * created.
	 */
	public void onPause() {
		boolean retry = true;
		if (gameloop == null) return;
		juegoIniciado = true;
		gameloop.setRunning(false);
		while (retry) {
			try {
				gameloop.join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
			}
		}
		pausar_timers();
	}

	/**
	 * Ends darkness early or when its timer runs out. It resets the countdown, sets brick alpha to
	 * 0 and starts the fade-in, so bricks reappear gradually.
	 */
	private void cancelBlind() {
		if (Game.STATE_blind) {
			timerblind.reset();
			Game.STATE_blind = false;
			AppAsset.brick.setAlpha(0x0);
			Game.STATE_show_0_255 = true;
			Game.STATE_show_255_0 = false;
		}
	}

	/**
	 * Starts darkness: bricks jump to full alpha and then fade out through update, and timerblind
	 * later ends it through onCuentaAtrasFinish code 2.
	 */
	private void activaBlind() {
		if (!Game.STATE_blind) {
			Game.STATE_blind = true;
			AppAsset.brick.setAlpha(0xFF);
			Game.STATE_show_255_0 = true;
			Game.STATE_show_0_255 = false;
			timerblind.start();
		}
	}

	/**
	 * Catching a second darkness item while one is active cancels it rather than extending it.
	 */
	private void STATE_Blind() {

		if (Game.STATE_blind) {
			cancelBlind();
		} else {
			activaBlind();
		}

	}

	/**
	 * Switches the bitmap and fire flag of each ball currently in lb, and tells the level to
	 * ignore hits through ignoraToques while fire is on.
	 */
	private void STATE_activaFuego(boolean activar) {
		if (activar) {
			for (Bola b : lb) {
				b.setBitmap(AppAsset.bolaf.getBitmap());
				b.setFuego(true);
			}
		} else {
			for (Bola b : lb) {
				b.setBitmap(AppAsset.baux.getBitmap());
				b.setFuego(false);
			}
		}
		nivel.ignoraToques(activar);
	}

	/**
	 * Sticky mode saves the current paddle bitmap in naux before swapping in the sticky one, so
	 * switching off restores the previous look. Switching off also launches any held ball. A call
	 * that repeats the current state does nothing.
	 */
	private void STATE_activarSticky(boolean activar) {
		if (activar && !Nave.isSticky) {
			Nave.isSticky = true;
			AppAsset.naux.setBitmap(AppAsset.nave.getBitmap());
			AppAsset.nave.setBitmap(AppAsset.navesticky.getBitmap());
		} else if (!activar && Nave.isSticky) {
			AppAsset.nave.setBitmap(AppAsset.naux.getBitmap());
			Nave.isSticky = false;
			STATE_arrancarBolaSticky();
		}

	}

	/**
	 * Both branches reset the countdown first, so a second X2 item restarts the full duration
	 * instead of stacking. The score text is green while the power is active.
	 */
	private void STATE_X2(boolean activar) {
		if (activar) {
			timerx2.reset();
			nivel.duplicarPuntos(true);
			timerx2.start();
			vpuntos.setColor(Color.GREEN);
			Game.STATE_X2 = true;
		} else {
			timerx2.reset();
			nivel.duplicarPuntos(false);
			vpuntos.setColor(Color.WHITE);
			Game.STATE_X2 = false;
		}

	}

	/**
	 * Launches every stopped ball upward, with step desplazamiento_bola on both axes. The side
	 * depends on the held offset: on a 200-pixel paddle, an offset of 60 is under 100, so the ball
	 * goes left, while 150 goes right.
	 */
	private void STATE_arrancarBolaSticky() {
		for (Bola bola : lb) {
			if (bola.detenido()) {
				bola.set_speed((Game.bolaNaveX < AppAsset.nave.getAncho() / 2) ? -Game.desplazamiento_bola: Game.desplazamiento_bola, -Game.desplazamiento_bola);
			}
		}
		Nave.hasBall = false;
		((JuegoActivity) ac).playSoundHelper(2);

	}

	/**
	 * New balls start at lb[0]'s position with a spread of x speeds. f grows by i + 1 each pass,
	 * so numero 2 gives offsets -2 and -1, and 3 gives -3, -2 and 0. The y speed is twice the base
	 * step minus lb[0]'s absolute x speed, so base 10 with x speed 6 gives 14. lb must not be
	 * empty.
	 */
	private void STATE_bolas(int numero) {

		for (int i = 0, f = -numero; i < numero; f += i + 1, i++) {
			Bola bola2 = new Bola(getResources(), R.drawable.c105,options);
			bola2.setDimensiones(0, 0, Game.alto_brick-6, Game.alto_brick-6);
			bola2.setposY(lb.get(0).getposY());
			bola2.setposX(lb.get(0).getposX());

			// Desviar cada bola nueva respecto a la primera
			bola2.set_speed_x(lb.get(0).get_speed_x() + f);

			// Ajustar las velocidades en y para mantener la velocidad total
			bola2.set_speed_y(Game.desplazamiento_bola * 2 - Math.abs(lb.get(0).get_speed_x()));
			lb.add(bola2);
		}
	}

	////////////////////////////////////////////////////////////////////////////
	///////////////////// interface ImpactItemListener /////////////////////////
	////////////////////////////////////////////////////////////////////////////
	@Override
	public void onItemImpact(GItem gitem_impact) {

		// Every catch scores 10 before the kind-specific effect; PUNTOS adds 240 more.
		nivel.addPuntos(10);
		((JuegoActivity) ac).playSoundHelper(6);

		Item.item item = gitem_impact.getTipo();
		switch (item) {
		case BOLAS:
			// Añadir dos bolas nuevas
			if (lb.size() < 5) {
				STATE_bolas(2);
				if (Nave.hasBall)
					STATE_arrancarBolaSticky();
			}
			break;
		case NAVE_ANCHA:
			// Sticky is turned off first, so naux restores the saved bitmap before setForma
			// changes the shape. The paddle shifts left by one brick width only when it sits more
			// than its new width from the left margin.
			STATE_activarSticky(false);
			AppAsset.nave.setForma(Nave.formaNave.GRANDE);
			if (AppAsset.nave.getposX() > Game.lim_iz + AppAsset.nave.getAncho())
				AppAsset.nave.setposX(AppAsset.nave.getposX()- Game.ancho_brick);
			break;

		case NAVE_ESTRECHA:
			STATE_activarSticky(false);
			AppAsset.nave.setForma(Nave.formaNave.CORTA);
			if (AppAsset.nave.getposX() > Game.lim_iz + AppAsset.nave.getAncho())
				AppAsset.nave.setposX(AppAsset.nave.getposX()- Game.ancho_brick/2);
			break;

		case NAVE_STICKY:
			// Fire and sticky exclude each other: catching sticky clears fire, and catching FIRE
			// clears sticky.
			STATE_activaFuego(false);
			STATE_activarSticky(true);
			AppAsset.nave.setForma(Nave.formaNave.NORMAL);
			break;
		case BARRERA:
			barrera.activar();
			break;
		case EXTRA:
			// Lives are capped at 5, and the extra-life sound plays only when one is added.
			if (Game.STATE_VIDAS < 5) {
				Game.STATE_VIDAS++;
				((JuegoActivity) ac).playSoundHelper(5);
			}
			break;
		case MEGA_BOLAS:
			if (lb.size() < 10) {
				STATE_bolas(3);
				if (Nave.hasBall)
					STATE_arrancarBolaSticky();
			}
			break;
		case OSCURIDAD:
			STATE_Blind();
			break;
		case PUNTOS:
			nivel.addPuntos(240);
			break;
		case X2:
			STATE_X2(true);
			break;
		case POISON:
			// Poison ends the turn as if every ball were lost, costing a life.
			resetJugada(true);
			break;
		case RECYCLE:
			nivel.convertirRompible();
			break;
		case EXTRALARGE:
			STATE_activarSticky(false);
			AppAsset.nave.setForma(Nave.formaNave.EXTRAGRANDE);
			break;
		case MISIL:
			// Clearing STATE_READY lets update move the balls. Bullets are loaded on a separate
			// thread.
			Game.STATE_READY = false;
			// cargamos balas
			// con un Thread
			new Thread(new Runnable() {
				@Override
				public void run() {
					AppAsset.nave.cargarBalas(Configuracion.NUMEROBALAS);
				}
			}).start();
			break;
		case FIRE:
			STATE_activarSticky(false);
			STATE_activaFuego(true);
			break;
		}
	}
	////////////////////////////////////////////////////////////////////////////
	///////////////////// interface ImpactBrickListener ////////////////////////
	////////////////////////////////////////////////////////////////////////////

	@Override
	public void onBrickImpact(int value, Impactable.ImpactCords cords, float xcol,
			float ycol, RebotableScreenObject obj) {

		// A missile that touches any brick, breakable or not, is marked for removal.
		if (obj instanceof Misil) obj.setDeletable(true);

		// Indestructible bricks neither play the hit sound nor drop items.
		if (value != LevelPack.IRROMPIBLE) {
			((JuegoActivity) ac).playSoundHelper(1);

			Item.item g = generadorItems.getNextItem();
			// Each kind is a single shared sprite, so a drop of a kind that is already falling is
			// ignored. A new drop starts at the hit point with its kind's speed tier.
			if (g != null) {
				switch (g) {
				case FIRE:
					if (!lgi.contains(AppAsset.it_f)) {
						lgi.add(AppAsset.it_f);
						AppAsset.it_f.setposX(xcol);
						AppAsset.it_f.setposY(ycol);
						AppAsset.it_f.set_speed_y(Game.desplazamiento_item_Normal);
						// Clears the deletable flag left from an earlier fall, so update does not
						// remove the item at once.
						AppAsset.it_f.setDeletable(false);
					}
					break;
				// Sticky, narrow paddle, recycle and poison fall at the slowest tier. Mega balls,
				// barrier, extra life, points, darkness and X2 fall at the fastest.
				case NAVE_STICKY:
					if (!lgi.contains(AppAsset.it_c)) {
						lgi.add(AppAsset.it_c);
						AppAsset.it_c.setposX(xcol);
						AppAsset.it_c.setposY(ycol);
						AppAsset.it_c.set_speed_y(Game.desplazamiento_item_Barato);
						AppAsset.it_c.setDeletable(false);
					}
					break;
				case BOLAS:
					if (!lgi.contains(AppAsset.it_d)) {
						lgi.add(AppAsset.it_d);
						AppAsset.it_d.setposX(xcol);
						AppAsset.it_d.setposY(ycol);
						AppAsset.it_d.set_speed_y(Game.desplazamiento_item_Normal);
						AppAsset.it_d.setDeletable(false);
					}
					break;
				case MEGA_BOLAS:
					if (!lgi.contains(AppAsset.it_b)) {
						lgi.add(AppAsset.it_b);
						AppAsset.it_b.setposX(xcol);
						AppAsset.it_b.setposY(ycol);
						AppAsset.it_b.set_speed_y(Game.desplazamiento_item_Caro);
						AppAsset.it_b.setDeletable(false);
					}
					break;
				case NAVE_ANCHA:
					if (!lgi.contains(AppAsset.it_e)) {
						lgi.add(AppAsset.it_e);
						AppAsset.it_e.setposX(xcol);
						AppAsset.it_e.setposY(ycol);
						AppAsset.it_e.set_speed_y(Game.desplazamiento_item_Normal);
						AppAsset.it_e.setDeletable(false);
					}
					break;
				case NAVE_ESTRECHA:
					if (!lgi.contains(AppAsset.it_r)) {
						lgi.add(AppAsset.it_r);
						AppAsset.it_r.setposX(xcol);
						AppAsset.it_r.setposY(ycol);
						AppAsset.it_r.set_speed_y(Game.desplazamiento_item_Barato);
						AppAsset.it_r.setDeletable(false);
					}
					break;
				case BARRERA:
					if (!lgi.contains(AppAsset.it_barrera)) {
						lgi.add(AppAsset.it_barrera);
						AppAsset.it_barrera.setposX(xcol);
						AppAsset.it_barrera.setposY(ycol);
						AppAsset.it_barrera.set_speed_y(Game.desplazamiento_item_Caro);
						AppAsset.it_barrera.setDeletable(false);
					}
					break;
				case EXTRA:
					if (!lgi.contains(AppAsset.it_p)) {
						lgi.add(AppAsset.it_p);
						AppAsset.it_p.setposX(xcol);
						AppAsset.it_p.setposY(ycol);
						AppAsset.it_p.set_speed_y(Game.desplazamiento_item_Caro);
						AppAsset.it_p.setDeletable(false);
					}
					break;
				case PUNTOS:
					if (!lgi.contains(AppAsset.it_puntos)) {
						lgi.add(AppAsset.it_puntos);
						AppAsset.it_puntos.setposX(xcol);
						AppAsset.it_puntos.setposY(ycol);
						AppAsset.it_puntos.set_speed_y(Game.desplazamiento_item_Caro);
						AppAsset.it_puntos.setDeletable(false);
					}
					break;
				case RECYCLE:
					if (!lgi.contains(AppAsset.it_recycle)) {
						lgi.add(AppAsset.it_recycle);
						AppAsset.it_recycle.setposX(xcol);
						AppAsset.it_recycle.setposY(ycol);
						AppAsset.it_recycle.set_speed_y(Game.desplazamiento_item_Barato);
						AppAsset.it_recycle.setDeletable(false);
					}
					break;
				case EXTRALARGE:
					if (!lgi.contains(AppAsset.it_xl)) {
						lgi.add(AppAsset.it_xl);
						AppAsset.it_xl.setposX(xcol);
						AppAsset.it_xl.setposY(ycol);
						AppAsset.it_xl.set_speed_y(Game.desplazamiento_item_Normal);
						AppAsset.it_xl.setDeletable(false);
					}
					break;
				case MISIL:
					if (!lgi.contains(AppAsset.it_misil)) {
						lgi.add(AppAsset.it_misil);
						AppAsset.it_misil.setposX(xcol);
						AppAsset.it_misil.setposY(ycol);
						AppAsset.it_misil.set_speed_y(Game.desplazamiento_item_Normal);
						AppAsset.it_misil.setDeletable(false);
					}
					break;
				case OSCURIDAD:
					if (!lgi.contains(AppAsset.it_blind)) {
						lgi.add(AppAsset.it_blind);
						AppAsset.it_blind.setposX(xcol);
						AppAsset.it_blind.setposY(ycol);
						AppAsset.it_blind.set_speed_y(Game.desplazamiento_item_Caro);
						AppAsset.it_blind.setDeletable(false);
					}
					break;
				case POISON:
					if (!lgi.contains(AppAsset.it_poison)) {
						lgi.add(AppAsset.it_poison);
						AppAsset.it_poison.setposX(xcol);
						AppAsset.it_poison.setposY(ycol);
						AppAsset.it_poison.set_speed_y(Game.desplazamiento_item_Barato);
						AppAsset.it_poison.setDeletable(false);
					}
					break;
				case X2:
					if (!lgi.contains(AppAsset.it_x2)) {
						lgi.add(AppAsset.it_x2);
						AppAsset.it_x2.setposX(xcol);
						AppAsset.it_x2.setposY(ycol);
						AppAsset.it_x2.set_speed_y(Game.desplazamiento_item_Caro);
						AppAsset.it_x2.setDeletable(false);
					}
					break;
				}
			}
		}
	}

	/**
	 * Horizontal movement between successive touch events, published as Game.touchingWeight.
	 */
	private float oldTouchX;
	private float dx;

	/**
	 * Called on the UI thread while the loop thread calls update and render; synchronizing on the
	 * view keeps them from interleaving.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {

		super.onTouchEvent(event);
		X = event.getX();
		Y = event.getY();
		dx = X - oldTouchX;
		try {

			// Precedence: an open overlay takes every touch, game over ignores touches, then the
			// pause button, then the paddle.
			if (Game.STATE_overlay) {
				overlay.updateTouchEvents(event);
				return true;
			}
			if (Game.STATE_game_over) {
				return false;
			}

			if (AppAsset.b_pausa.procesaEventos(event))
				return true;

			AppAsset.nave.procesaEventos(event, X, Y);

			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				Game.touching = true;
				// While the round waits or a ball is held, the first stopped ball follows the
				// paddle at bolaNaveX, clamped one pixel inside the side walls. The break moves
				// only that one ball.
				if (Game.STATE_READY|| Nave.hasBall) {
					for (Iterator<Bola> i = lb.iterator(); i.hasNext();) {
						Bola bola = i.next();
						if (bola.detenido()) {
							bola.setposX(AppAsset.nave.getposX()+ Game.bolaNaveX);
							// mover las bolas con la nave si procede
							if (bola.getposX() <= Game.lim_iz)
								bola.setposX(Game.lim_iz + 1);
							if (bola.getDerecha() >= Game.lim_der)
								bola.setposX(Game.lim_der
										- bola.getAncho() - 1);
							break;
						}
					}
				}
			}
				break;// ACTION_MOVE

			case MotionEvent.ACTION_UP: {
				Game.touching = false;
				// Release launches when the round is waiting to start, or when a sticky catch
				// holds a ball and the brick fade-in has ended. A held ball therefore cannot be
				// launched during the fade.
				if (Game.STATE_READY
						|| (Nave.hasBall && !Game.STATE_show_0_255)) {
					// lanzar la primera bola
					STATE_arrancarBolaSticky();
					Game.STATE_READY = false;
				}
			}
				break;

			}
		} catch (Exception e) {
			// Errors are printed, and the event is still reported as handled.
			e.printStackTrace();
		}

		// The early returns above skip these two lines. oldTouchX keeps its value from the last
		// event that reached here, so the next dx spans both events.
		Game.touchingWeight = dx;
		oldTouchX = X;

		return true;
	}

	/**
	 * Per-frame logic in order: paddle, balls once launched, missiles, auto-fire, removal of
	 * deletable objects, falling items, brick fade, then end-of-turn checks. A finished game does
	 * nothing, and an open overlay only animates itself.
	 */
	@Override
	public synchronized void update(float dt) {

		count += dt;
		if (Game.STATE_FINISH)
			return;

		if (Game.STATE_overlay) {
			overlay.update(dt);
			return;
		} else {
			AppAsset.nave.update();

			if (!Game.STATE_READY) {
				for (Bola bola : lb) {
					// Each ball is checked against bricks, then moved with the paddle as collider,
					// then checked against the barrier.
					dummyBrick.update(bola);
					bola.update(AppAsset.nave);
					barrera.update(bola);
				}
			}
			for (Misil misil : lmis) {
				dummyBrick.update(misil);
				misil.update();
			}

			// In auto-fire mode with a loaded paddle, esperador resumes at the current count. Once
			// its elapsed time exceeds the paddle's trigger value, a shot is fired and the counter
			// resets.
			if (prefsdisparo == 0 && AppAsset.nave.cargada()) {
				esperador.resume(count);
				if (esperador.getElapsed(count) > AppAsset.nave.getGatillo()) {
					// Si la nave esta cargada disparamos
					onDisparo(AppAsset.nave.disparar());
					esperador.reset();
				}
			}
			// Borrar objetos
			for (int i = 0; i < lmis.size(); i++) {
				if (lmis.get(i).isDeletable()) {
					lmis.remove(i--);
				}
			}

			for (int i = 0; i < lb.size(); i++) {
				if (lb.get(i).isDeletable()) {
					lb.remove(i--);
				}
			}

			for (int i = 0; i < lgi.size(); i++) {
				GItem gi = lgi.get(i);
				gi.update(AppAsset.nave);
				if (gi.isDeletable()) {
					lgi.remove(i--);
				}
			}

			if (Game.STATE_show_0_255) {
				// 5 divides 255, so stepping from 0 up or from 255 down hits the end values
				// exactly and the equality tests stop the fade.
				AppAsset.brick.setAlpha(AppAsset.brick.getAlpha() + 5);
				if (AppAsset.brick.getAlpha() == 255)
					Game.STATE_show_0_255 = false;

			} else if (Game.STATE_show_255_0) {
				AppAsset.brick.setAlpha(AppAsset.brick.getAlpha() - 5);
				if (AppAsset.brick.getAlpha() == 0)
					Game.STATE_show_255_0 = false;
			}

			// Nivel acabado?
			if (nivel.isCleared()) {
				// overlayOn sets STATE_level_cleared first, so the following resetJugada takes no
				// life, saves progress and clears falling items.
				overlayOn(OverlayScreen.ESTADO.LEVEL);
				resetJugada(true);
			}

			// Quedan Bolas?
			if (lb.isEmpty()) {
				// No balls left means a lost turn and one life.
				resetJugada(true);
			}
		}
	}

	/**
	 * Ends a turn. It clears powers and balls and re-centres the paddle. Then it either takes a
	 * life, unless restarVida is false, or records progress after a cleared level. Finally it
	 * places a fresh held ball.
	 */
	private void resetJugada(boolean restarVida) {

		/* Reiniciamos el estado de la jugada */
		barrera.desactivar();
		cancelBlind();
		// lb is emptied before the powers are switched off, so the sticky launch and the fire
		// reset below act on no balls.
		lb.clear();
		STATE_activarSticky(false);
		STATE_activaFuego(false);
		STATE_X2(false);

		AppAsset.nave.setForma(Nave.formaNave.NORMAL);
		AppAsset.nave.setposX(((Game.lim_der - Game.lim_iz) / 2)- AppAsset.nave.getCentroX());
		AppAsset.nave.descargar();
		esperador.reset();
		if (! Game.STATE_level_cleared) {
			if (restarVida)	Game.STATE_VIDAS--;
		} else {
			// On a cleared level, missiles in flight are discarded and the next level is saved.
			// getLevel is zero-based, so +2 is the following level counted from 1.
			for (Misil misil : lmis) {
				misil.setDeletable(true);
			}
			//Salvamos nivel para la próxima partida...
			((JuegoActivity) ac).salvaNivelalcanzado(nivel.getLevel()+2);
		}
		if (Game.STATE_level_cleared) {
			marcarItems();
			// Index 59 is the sixtieth level; finishing it records the score under the key
			// start~60.
			if (nivel.getLevel() == 59) {
				ArkanoidApplication.getPuntuacionInstance().insertaPuntuacion(String.valueOf(nivel.Nfrom) + "~"+ String.valueOf(60), nivel.getPuntosglobal(), velocidad);
			}
		}

		// Game over comes once lives fall below zero. The score is saved under the key
		// start~current, with the current level counted from 1.
		if (restarVida && Game.STATE_VIDAS < 0) {
			overlayOn(OverlayScreen.ESTADO.GAMEOVER);
			ArkanoidApplication.getPuntuacionInstance().insertaPuntuacion(String.valueOf(nivel.Nfrom) + "~"+ String.valueOf(nivel.getLevel() + 1),nivel.getPuntosglobal(), velocidad);
		}
		((JuegoActivity) ac).playSoundHelper(3);
		// The replacement is a new Bola, not the shared one. It is stopped, so it follows the
		// paddle until a touch release launches it.
		Bola bola = new Bola(getResources(), R.drawable.c105, options);
		bola.setDimensiones(0, 0, Game.alto_brick - 6, Game.alto_brick - 6);
		bola.detener();
		bola.setposY(Game.linea_nave - bola.getAlto() - 5);
		bola.setposX(AppAsset.nave.getposX() + AppAsset.nave.getCentroX()
				- (bola.getAncho() / 2));
		lb.add(bola);

		Nave.hasBall = true;
		Game.bolaNaveX = AppAsset.nave.getCentroX()
				- (lb.get(0).getAncho() / 2) + 7 * Game.escalado;
		Game.STATE_READY = true;
		if (prefsvibracion)
			((JuegoActivity) ac).vibra(10);

	}

	/**
	 * Resets every falling item and marks it deletable, so update removes them all on its next
	 * pass.
	 */
	private void marcarItems() {
		for (GItem i : lgi) {
			i.reset();
			i.setDeletable(true);
		}
	}

	/**
	 * Draws back to front: background, balls, bricks, missiles, paddle, items, barrier, HUD,
	 * border and pause button, with the overlay last on top.
	 */
	@Override
	public synchronized void render(Canvas canvas) {
		try {
			if (!prefsfondonegro) {
				ffondo.draw(canvas);
			} else {
				canvas.drawColor(Color.BLACK);
			}

			for (HBitmap b : lb)
				b.draw(canvas);

			int size = nivel.getPanelSize();
			int r = 0, c = 0;
			// The panel is a flat array read row by row; with 14 columns, index 15 lands at row 1,
			// column 1. Zero cells stay empty, and value v is drawn by moving the shared stamp to
			// the cell with image ll[v-1].
			for (int n = 0; n < size; n++) {
				if (c >= Game.COLUMNAS) {
					r++;
					c = 0;
				}
				if (nivel.getBrick(n) > 0) {

					AppAsset.brick.setBitmap(ll.get(nivel.getBrick(n) - 1).getBitmap());
					AppAsset.brick.setposX(Game.ancho_brick * c + Game.lim_iz);
					AppAsset.brick.setposY(Game.alto_brick * r + Game.lim_sup);
					AppAsset.brick.draw(canvas);
				}
				c++;
			}

			for (Misil misil : lmis) {
				misil.draw(canvas);
			}
			AppAsset.nave.draw(canvas);

			for (HBitmap i : lgi)
				i.draw(canvas);

			if (barrera.activada())
				barrera.draw(canvas);
			// Textos indicadores
			AppAsset.ind_misil.draw(canvas);
			vbalas.text(String.valueOf(AppAsset.nave.getNumBalas()));
			vbalas.draw(canvas);
			if (barrera.activada()) {
				AppAsset.ind_barrera.draw(canvas);
				vbarrera.text(String.valueOf(barrera.timeleft()));
				vbarrera.draw(canvas);
			}
			if (Game.STATE_X2) {
				AppAsset.ind_x2.draw(canvas);
				vx2.text(String.valueOf(timerx2.getContador()));
				vx2.draw(canvas);
			}
			if (Game.STATE_blind) {
				AppAsset.ind_blind.draw(canvas);
				vblind.text(String.valueOf(timerblind.getContador()));
				vblind.draw(canvas);
			}
			vpuntos.text(String.valueOf(nivel.getPuntosglobal()));
			vpuntos.draw(canvas);

			// One heart per spare life, none when STATE_VIDAS is 0, lined up from the right edge.
			for (int i = Game.STATE_VIDAS; i > 0; i--) {
				AppAsset.ind_corazon.draw(canvas);
				AppAsset.ind_corazon.setposX(metrics_width- AppAsset.ind_corazon.getAncho() * i - 5);
			}

			// Grey one-pixel-wide outline around the whole screen.
			canvas.drawRect(0, 0, metrics_width-1, metrics_height+2,paint);
			AppAsset.b_pausa.draw(canvas);
			if (Game.STATE_overlay)
				overlay.draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public GameLoop Gameloop() {
		return gameloop;
	}

	/**
	 * Closes the overlay with the player's choice: next level, retry or leave. STATE_overlay is
	 * cleared only at the end, so a game-over check inside resetJugada cannot reopen the overlay,
	 * because overlayOn returns while the flag is set.
	 */
	public void overlayOff(OverlayScreen.ESTADO estado) {

		// Ocultar la publicidad
		ac.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((JuegoActivity) ac).publiinVisible();
			}

		});
		switch (estado) {
		case LEVEL:
			AppAsset.brick.setAlpha(0x0);
			Game.STATE_show_0_255 = true;
			// Moves to the next level and repeats the constructor's geometry, so a level with
			// another column count gets new margins and brick sizes. It also re-randomizes the
			// background and sets the item drop probability for the level.
			nivel.next();
			Game.COLUMNAS = nivel.getTAB();
			Game.lim_iz = (metrics_width % Game.COLUMNAS) / 2;
			Game.lim_der = metrics_width - Game.lim_iz;
			Game.lim_sup = (int) (20 * Game.escalado);
			Game.lim_inf = metrics_height;
			Game.ancho_brick = (metrics_width - Game.lim_iz * 2) / Game.COLUMNAS;
			Game.alto_brick = (Game.ancho_brick / 2) + 5;
			ffondo.setFiguraRND();
			ffondo.setBackColorRND();
			generadorItems.set_probItem(nivel.getProb());
			Game.STATE_level_cleared = false;
			break;

		case REPETIR:
			// Retry after game over resets the score, makes the current level the new start for
			// the score key, and restores 2 lives after resetJugada. Otherwise resetJugada(false)
			// restarts the turn without a life lost.
			if (Game.STATE_game_over) {

				nivel.resetPuntuacion();
				nivel.Nfrom = nivel.getLevel() + 1;
				resetJugada(true);
				Game.STATE_VIDAS = 2;
			} else
				resetJugada(false);
			Game.STATE_game_over = false;

			Game.STATE_level_cleared = false;
			marcarItems();
			// Re-selects the current level index, then starts a new brick fade-in.
			nivel.setlevel(nivel.getLevel());
			AppAsset.brick.setAlpha(0x0);
			Game.STATE_show_0_255 = true;
			break;

		case HOME:
		// Both end play: STATE_FINISH stops update, and the activity is finished.
		case GAMEOVER:
			Game.STATE_FINISH = true;
			Gestion_salida();
			break;
		}

		reanudar_timers();
		Game.STATE_overlay = false;
	}

	/**
	 * Ignored while an overlay is already showing. If the loop is stopped it is restarted, so the
	 * overlay keeps being updated and drawn, and the power timers are paused.
	 */
	public void overlayOn(OverlayScreen.ESTADO estado) {
		if (Game.STATE_overlay)
			return;

		Game.STATE_overlay = true;
		if (!gameloop.getRunning())
			this.onResume();

		overlay.setEstado(estado);
		switch (estado) {
		case LEVEL:
			// resetJugada reads this flag right after update calls this method. The call below
			// goes through the activity field given by setActivity, not ac.
			Game.STATE_level_cleared = true;
			overlay.setTextMessage(STRING_LEVELCLEARED);
			((JuegoActivity)activity).getGDPR().muestraIntersticialSegs(60);
			break;
		case GAMEOVER:
			Game.STATE_game_over = true;
			overlay.setTextMessage(STRING_GAMEOVER);
			((JuegoActivity)activity).getGDPR().muestraIntersticialSegs(60);
			break;
		case PAUSADO:
			overlay.setTextMessage(STRING_PAUSED);
			break;
		case JUGANDO:
			overlay.setTextMessage("");
			break;
		}
		pausar_timers();
	}

	/**
	 * Shows the pause overlay unless another overlay is up, then stops the loop. onPause joins the
	 * loop thread, so this must not run on that thread, which would wait on itself forever.
	 */
	public void Gestion_pausajuego() {
		if (!Game.STATE_FINISH) {
			if (!Game.STATE_overlay) {
				Game.STATE_overlay = true;
				overlay.setEstado(OverlayScreen.ESTADO.PAUSADO);
				overlay.setTextMessage(STRING_PAUSED);
				((JuegoActivity) ac).publiVisible();
			}
			this.onPause();
		}
	}

	/**
	 * finish runs on the main thread through runOnUiThread.
	 */
	public void Gestion_salida() {
		ac.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ac.finish();
			}
		});
	}
	// --------------------
	// --- interface SurfaceHolder.Callback ---
	// -------------------

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Makes the view focusable and clickable, so it receives key and touch input.
		setFocusable(true); // make sure we get key events
		setFocusableInTouchMode(true);
		setClickable(true);

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// Starts a loop only if none is running, so a recreated surface does not get a second
		// thread.
		if (gameloop != null && gameloop.getRunning())	return;
		// create the game loop thread
		this.onResume();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The game is paused, so the loop thread is stopped and joined before this callback
		// returns.
		Gestion_pausajuego();
	}

	//////////////////////////////////////////////////////
	/*////////////Utilidades Cuenta Atras Powers
	 * 1	Duplicar puntos
	 * 2	Visibilidad Blind
	//////////////////////////////////////////////////////
	 */
	@Override
	public void onCuentaAtrasFinish(int codigo) {
		// Code 1 ends double points and code 2 ends darkness.
		switch (codigo) {
		case 1:
			STATE_X2(false);
			break;
		case 2:
			cancelBlind();
		}
	}

	@Override
	public void onCuentaAtrasResume(int codigo) {
	}

	@Override
	public void onCuentaAtrasPause(int codigo) {

	}

	@Override
	public void onCuentaAtrasTick(int codigo) {

	}

	@Override
	public void onCuentaAtrasStart(int codigo) {

	}

	@Override
	public boolean onHBClick(HButton caller, MotionEvent event) {

		// Only the press opens the pause overlay, not the release; returning true marks the event
		// handled.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			overlayOn(OverlayScreen.ESTADO.PAUSADO);

		return true;
	}

	@Override
	public synchronized void onDisparo(Disparo d) {

		// A null shot is ignored; otherwise both missiles join lmis. Auto-fire reaches this from
		// update, and manual mode reaches it through the paddle's listener.
		if (d != null) {
			((JuegoActivity) ac).playSoundHelper(4);
			lmis.add(d.m1);
			lmis.add(d.m2);
		}
	}

}
