package com.SeltaNor.GraphUtil;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface HUiScreen {
	/**
	 * updateTouchEvents, update and draw are called once each per frame; deltaTime is the elapsed
	 * time.
	 */
	abstract void updateTouchEvents(MotionEvent m);//Eventos de toque de pantalla
	abstract void update(float deltaTime);//elementos del juego
	abstract void draw(Canvas c);//volcado a pantalla de los graficos
}
