/*
 * Draws the help page once, in the constructor, onto an off-screen bitmap: a title, then one row
 * per item, each an icon with its localized text to the right. Drags only move a scroll offset,
 * and draw blits the finished image at a fixed top margin plus that offset, so no layout work
 * happens per frame. The static VISIBLE flag is set and read from outside to show or hide the
 * screen.
 */
package com.seltaNor.Arkanoid.HViews;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.SeltaNor.GraphUtil.HBitmap;
import com.SeltaNor.GraphUtil.HSimpleText;
import com.SeltaNor.GraphUtil.HUiScreen;
import com.seltaNor.Arkanoid.AppAsset;
import com.seltaNor.Arkanoid.R;
import com.seltaNor.Arkanoid.activities.ArkanoidApplication;

import java.util.ArrayList;
import java.util.List;

public class HelpScreen implements HUiScreen {
	public static boolean VISIBLE=false;
	private Canvas canvas;
	private List<HBitmap> bitmaps;
	private List<String> labels;
	private Bitmap bitmap,bitmap2;
	private float y;
	/**
	 * Scroll offset in pixels. Downward drags only apply while it is negative, so the page is not
	 * pulled below where it starts.
	 */
	private int despl_y;
	private float oldTouchY;
	private float dy;
	private float escalado;
	private int metrics_height;
	private int metrics_width;
	public HelpScreen(Resources r){
		
		VISIBLE=false;
		this.metrics_width=r.getDisplayMetrics().widthPixels;
		metrics_height=r.getDisplayMetrics().heightPixels;
		this.escalado=r.getDisplayMetrics().scaledDensity;
		this.bitmaps=new ArrayList<HBitmap>();
		this.labels=new ArrayList<String>();
		bitmaps.add(AppAsset.it_b);
		bitmaps.add(AppAsset.it_barrera);
		bitmaps.add(AppAsset.it_blind);
		bitmaps.add(AppAsset.it_c);
		bitmaps.add(AppAsset.it_d);
		bitmaps.add(AppAsset.it_e);
		bitmaps.add(AppAsset.it_f);
		bitmaps.add(AppAsset.it_misil);
		bitmaps.add(AppAsset.it_p);
		bitmaps.add(AppAsset.it_poison);
		bitmaps.add(AppAsset.it_puntos);
		bitmaps.add(AppAsset.it_r);
		bitmaps.add(AppAsset.it_recycle);
		bitmaps.add(AppAsset.it_x2);
		bitmaps.add(AppAsset.it_xl);
		
		HSimpleText st = new HSimpleText (ArkanoidApplication.tf2,metrics_width/21);
		st.setColor(Color.WHITE);
		labels.add(r.getString(R.string.item_b));
		labels.add(r.getString(R.string.item_barrera));
		labels.add(r.getString(R.string.item_blind));
		labels.add(r.getString(R.string.item_c));
		labels.add(r.getString(R.string.item_d));
		labels.add(r.getString(R.string.item_e));
		labels.add(r.getString(R.string.item_f));
		labels.add(r.getString(R.string.item_misil)+" "+r.getString(R.string.item_misil2));
		labels.add(r.getString(R.string.item_corazon));
		labels.add(r.getString(R.string.item_poison));
		labels.add(r.getString(R.string.item_250));
		labels.add(r.getString(R.string.item_r));
		labels.add(r.getString(R.string.item_recicle));
		labels.add(r.getString(R.string.item_x2));
		labels.add(r.getString(R.string.item_xl));
		
		this.y=0;
		this.despl_y=0;
		Paint paint = new Paint();
		paint.setAlpha(0);
		canvas=new Canvas();
		bitmap= Bitmap.createBitmap(metrics_width, metrics_height*3, Bitmap.Config.ARGB_4444);
		canvas.setBitmap(bitmap);
		canvas.drawBitmap(bitmap, 0,0, paint);
		paint.setAlpha(255);
		paint.setColor(Color.WHITE);
		paint.setTextSize(metrics_width/25);
		
		canvas.drawText(r.getString(R.string.descripcion_titulo), 20*escalado, 40*escalado, st.getPaint());
		
		this.y+=escalado*60f;
		
		int i=0;
		for (HBitmap hb: this.bitmaps){
			if (hb==null)
				continue;
			// Each icon is a square one twelfth of the bitmap width, 30 scaled pixels from the
			// left, at the current row top. Its label starts 15 pixels right of the icon and sits
			// on the icon's bottom edge.
			hb.setDimensiones(0, 0, bitmap.getWidth()/12, bitmap.getWidth()/12);
			hb.setposX(30*escalado);
			hb.setposY(this.y);
			st.text(labels.get(i));
			st.setPosX((int) (hb.getDerecha()+15));
			st.setPosY((int)hb.getSuelo());
			canvas.drawBitmap(hb.getBitmap(), null, hb.getRect(), null);
			st.draw((int)hb.getposX()-15,metrics_width, canvas);
			// The next row starts 25 scaled pixels below the label's vertical position, so row
			// spacing follows the label rather than the icon.
			this.y=st.getPosY()+escalado*25f;
			i++;
		}
		// Sized to the height the rows actually used. Its height is the scroll limit in
		// updateTouchEvents.
		bitmap2= Bitmap.createBitmap(metrics_width,1+((int)y), Bitmap.Config.ARGB_4444);
		canvas.setBitmap(bitmap2);
		canvas.drawBitmap(bitmap, 0,0, paint);
		// From here on, y is the fixed top margin at which draw places the page.
		this.y=escalado*80f;
		
		
	}
	@Override
	public void updateTouchEvents(MotionEvent event) {
		// oldTouchY is saved after every action, so ACTION_DOWN only sets the baseline and the
		// first move does not jump.
		dy = event.getY()-oldTouchY;
		switch (event.getAction()){
		    
		    case MotionEvent.ACTION_MOVE:       
		        // Upward drags keep applying while the gap between the page top and the screen
		        // bottom is smaller than the content height. The float dy is truncated when added
		        // to the int offset.
		        if (dy>0 && this.despl_y<0)
		        	this.despl_y+=dy;
		        else if (dy<0 && Math.abs(this.y+this.despl_y-this.metrics_height)<bitmap2.getHeight())
		        	this.despl_y+=dy;
		        break;
		    }
			this.oldTouchY=event.getY();
		
	}

	@Override
	public void update(float deltaTime) {
		
		
	}

	@Override
	public void draw(Canvas c) {
		c.drawBitmap(this.bitmap, 0, y+despl_y, null);
		
	}

}
