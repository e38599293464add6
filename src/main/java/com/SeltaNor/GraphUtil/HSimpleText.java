/*
 * Holds a string, a Paint and a baseline position. text() re-measures the string into textBounds,
 * so getAncho and getAlto reflect the last string measured. The constructor measures "X" once to
 * fix the line height used by the wrapping draw.
 */
package com.SeltaNor.GraphUtil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class HSimpleText {
	
	// Texto del objeto
	private String text;
	// Paint
	private Paint paint;
	// Posicion x,y
	private int x, y;
	// Dimensiones
	private Rect textBounds;

	//Altura inicial, respecto de un texto "X", para calcular el texto con linearLayout.
	//Usa interlineado 
	private int alturainicial;
	
	
	public HSimpleText(Typeface tf,int size) {
		text=new String();
		
		paint = new Paint();
		
		if (tf!=null)
		paint.setTypeface(tf);
		setTextSize(size);
		paint.setColor(Color.GRAY);

		textBounds = new Rect();
		// Measured after setting size; a later setTextSize leaves alturainicial and textBounds
		// unchanged until text() runs again.
		text("X");
		alturainicial=getAlto();
	}
	
	///PUBLIC
	
	public int getAncho(){
		// Tight glyph bounds from getTextBounds, not the advance width.
		return (textBounds.right - textBounds.left);
	}
	
	public int getAlto(){
		return (textBounds.bottom - textBounds.top);
	}
	
	public void setShadowLayer(float sombra, float desx,float desy,int color){
		paint.setShadowLayer(sombra, desx, desy, color);
	}
	///SETTER
	
	public Paint getPaint(){
		return paint;
	}
	public void setTextSize(int size){
		paint.setTextSize(size);
	}
	public int getTextSize(){
		return (int) paint.getTextSize();
	}
	public void setColor(int c){
		paint.setColor(c);
	}
	public void setAlpha(int alpha){
		paint.setAlpha(alpha);
	}
	public void setPosX(int a){
		x=a;
	}
	public void setPosY(int a){
		y=a;
	}
	public int getPosX(){
		return x;
	}
	public int getPosY(){
		return y;
	}
	public void text(String t){
		text=t;
		paint.getTextBounds(text, 0, text.length(), textBounds);
	}
	
	public void setXY(int x,int y){
		this.x=x;
		this.y=y;
	}
		
	public void draw(Canvas c)
	{
		// y is the text baseline.
		c.drawText(text, x, y, paint);
	}
	
	public String getText(){
		return text;
	}
	
	/**
	 * limitex is the left x for wrapped lines and limite the right edge. A word goes to the next
	 * line when x + width + 20 exceeds limite; each new line drops 1.4 times the "X" height,
	 * truncated to int (height 20 gives 28). Words are spaced by the width of "..". textBounds is
	 * overwritten while measuring.
	 */
	public void draw(int limitex, int limite, Canvas c) {
	//CADA PALABRA TIENE UN RECTANGULO
		String[] palabras = text.split(" ");
		String t = text;
		int x = this.x, y = this.y;
	//DIBUJA PALABRA A PALABRA
		for (int i = 0; i < palabras.length; i++) {
			text(palabras[i]);

			//si supera el limite baja linea
			if ((x+getAncho()+20)>limite){
				y+=alturainicial+(alturainicial*0.4);
				x=limitex;
			}
			
			c.drawText(palabras[i], x, y, paint);
			
			x += getAncho();
			text("..");
			x +=getAncho();
			
			
		}
		// Restores the full text and its bounds.
		text(t);
	
		
	}

	


}
