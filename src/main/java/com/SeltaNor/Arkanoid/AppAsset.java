/*
 * Loads the game's images into public static fields that other code reads straight from the class,
 * so load() must run before any of them is used; until then every field is null. load gets
 * Resources from the application context and decodes most images with one shared options object
 * set to RGB_565 with density scaling. logo and the buttons built at the end pass null options
 * instead. Each pickup gets its item type set right after it is built, and every call to load
 * builds new objects that replace the old ones.
 */
package com.seltaNor.Arkanoid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.SeltaNor.GraphUtil.HBitmap;
import com.SeltaNor.GraphUtil.HButton;
import com.SeltaNor.GraphUtil.HButton.hoverMode;
import com.seltaNor.Arkanoid.HBitmaps.Bola;
import com.seltaNor.Arkanoid.HBitmaps.GItem;
import com.seltaNor.Arkanoid.HBitmaps.Nave;
import com.seltaNor.Arkanoid.Item.item;
import com.seltaNor.Arkanoid.activities.ArkanoidApplication;

public class AppAsset {

		
	public static Bola bola,bolaf;
	public static Nave nave,navesticky;
	/**
	 * Declared as HBitmap, but load assigns a Bola to baux and a Nave to naux.
	 */
	public static HBitmap baux,naux;
	public static HBitmap brick,br2, br3,  br4, br5, br6, br7,br8, br9, br10;
	public static GItem it_c, it_d,it_e,it_f,it_b,it_x2,it_p,it_r,it_barrera,it_blind,it_puntos, it_poison, it_recycle,it_xl,it_misil;
	public static HBitmap br1;
	/**
	 * Indicator images: most reuse the pickup or heart drawables, while ind_misil has its own
	 * misil image.
	 */
	public static HBitmap ind_barrera,ind_blind,ind_corazon,ind_x2,ind_misil;
	public static HButton bplay,boptions,bscore,bmore,promoarka2,bayuda,bfacebook,b_pausa,b_next,b_repeat,b_tetris,b_back,b_resume,b_conecta,b_tres,b_tap;
	public static HBitmap logo,logo2;

    /**
     * Construimos todos los graficos de la aplicación
     */
	public static void load(){
	
	// ArkanoidApplication.getContext() must already return a usable context here, or getResources
	// fails and nothing is loaded.
	Resources r = ArkanoidApplication.getContext().getResources();
	BitmapFactory.Options opts2;

	
	opts2 = new BitmapFactory.Options();
	// RGB_565 stores 16 bits per pixel and has no alpha channel, so images decoded with these
	// options carry no transparency.
	opts2.inPreferredConfig = Bitmap.Config.RGB_565;
	opts2.inScaled = true;

// logo passes null options, so it decodes with the factory defaults rather than RGB_565.
logo = new HBitmap(r, R.drawable.logo, null);
logo2 = new HBitmap(r, R.drawable.logo2, opts2);
	
		bplay= new HButton(r, R.drawable.play, opts2,hoverMode.Bigger); 
		boptions= new HButton(r, R.drawable.options, opts2,hoverMode.Bigger);
		bscore= new HButton(r, R.drawable.score, opts2,hoverMode.Bigger);
		bmore= new HButton(r, R.drawable.more, opts2,hoverMode.Bigger);
		promoarka2= new HButton(r, R.drawable.am2, opts2,hoverMode.Lighter);
		bayuda= new HButton(r, R.drawable.help, opts2,hoverMode.Bigger);
		bfacebook= new HButton(r, R.drawable.f_logo, opts2,hoverMode.Bigger);
		b_pausa= new HButton(r, R.drawable.b_pausa0, opts2,hoverMode.Bigger);

		
	nave = new Nave (r, R.drawable.nave,opts2);
	// naux is a separate instance built from the same nave drawable.
	naux = new Nave (r, R.drawable.nave,opts2);
	navesticky = new Nave (r, R.drawable.navesticky,opts2);
	
	// brick and br1 are separate objects decoded from the same br1 image.
	brick=new HBitmap(r,R.drawable.br1,opts2);	
	br1=new HBitmap(r,R.drawable.br1,opts2);	
	br2=new HBitmap(r,R.drawable.br2,opts2);
	br3=new HBitmap(r,R.drawable.br3,opts2);
	br4=new HBitmap(r,R.drawable.br4,opts2);
	br5=new HBitmap(r,R.drawable.br5,opts2);
	br6=new HBitmap(r,R.drawable.br6,opts2);
	br7=new HBitmap(r,R.drawable.br7,opts2);
	br8=new HBitmap(r,R.drawable.br8,opts2);
	br9=new HBitmap(r,R.drawable.br9,opts2);
	// br10 takes the br88 drawable, not a br10 one.
	br10=new HBitmap(r,R.drawable.br88,opts2);
	 it_c = new GItem(r, R.drawable.it_c, opts2);
	 // setTipo records the item constant each pickup carries; each image here pairs with exactly
	 // one constant.
	 it_c.setTipo(item.NAVE_STICKY);
	 it_d = new GItem(r, R.drawable.it_d, opts2);
	 it_d.setTipo(item.BOLAS);
	 it_e = new GItem(r, R.drawable.it_e, opts2);
	 it_e.setTipo(item.NAVE_ANCHA);
	 it_f = new GItem(r, R.drawable.it_f, opts2);
	 it_f.setTipo(item.FIRE);
	 
	 it_b = new GItem(r, R.drawable.it_b, opts2);
	 it_b.setTipo(item.MEGA_BOLAS);
	 it_x2 = new GItem(r, R.drawable.it_x2, opts2);
	 it_x2.setTipo(item.X2);
	 // The heart image backs both this EXTRA pickup and the ind_corazon indicator.
	 it_p = new GItem(r, R.drawable.corazon, opts2);
	 it_p.setTipo(item.EXTRA);
	 it_r = new GItem(r, R.drawable.it_r, opts2);
	 it_r.setTipo(item.NAVE_ESTRECHA);
	 
	 it_barrera = new GItem(r, R.drawable.it_barrera, opts2);
	 it_barrera.setTipo(item.BARRERA);
	 it_blind = new GItem(r, R.drawable.it_blind, opts2);
	 it_blind.setTipo(item.OSCURIDAD);
	 it_puntos = new GItem(r, R.drawable.it_250, opts2);
	 it_puntos.setTipo(item.PUNTOS);

	it_poison = new GItem(r, R.drawable.it_poison, opts2);
	it_poison.setTipo(item.POISON);
	it_recycle = new GItem(r, R.drawable.it_recycle, opts2);
	it_recycle.setTipo(item.RECYCLE);
	it_xl = new GItem(r, R.drawable.it_xl, opts2);
	it_xl.setTipo(item.EXTRALARGE);

	it_misil = new GItem(r, R.drawable.it_misil, opts2);
	it_misil.setTipo(item.MISIL);
	
	 bola = new Bola(r, R.drawable.c105, opts2);
	 bolaf = new Bola(r, R.drawable.c103, opts2);
	 baux = new Bola(r, R.drawable.c105, opts2);
	 
	
		ind_misil = new HBitmap(r,R.drawable.misil,opts2);
		ind_barrera = new HBitmap(r,R.drawable.it_barrera,opts2);
		ind_corazon = new HBitmap(r,R.drawable.corazon,opts2);
		ind_x2 = new HBitmap(r,R.drawable.it_x2,opts2);
		ind_blind = new HBitmap(r,R.drawable.it_blind,opts2);
					

	  // These four buttons skip the shared options and use hoverMode.Smaller, unlike the menu
	  // buttons above.
	  b_back= new HButton(r, R.drawable.home, null,hoverMode.Smaller);
	   b_next= new HButton(r, R.drawable.next, null,hoverMode.Smaller);
	   b_repeat= new HButton(r, R.drawable.repeat, null,hoverMode.Smaller);
	   b_resume= new HButton(r, R.drawable.resume, null,hoverMode.Smaller);
	   // The last four buttons also pass null options but use hoverMode.Bigger.
	   b_tetris= new HButton(r, R.drawable.ic_pentris, null,hoverMode.Bigger);
	   b_tres= new HButton(r, R.drawable.ic_tres, null,hoverMode.Bigger);
	   b_conecta= new HButton(r, R.drawable.ic_conecta, null,hoverMode.Bigger);
	   b_tap= new HButton(r, R.drawable.ic_tapfast, null,hoverMode.Bigger);
		
	}
}
