/*
 * Counts update calls per second of accumulated frame time and draws the last completed count as
 * white text on the canvas.
 */
package com.SeltaNor.Generic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.SeltaNor.GraphUtil.HUiScreen;

public class FpsCounter implements HUiScreen {
    private float time;
    private int fps;
    private ElapsedCounter fpscounter=new ElapsedCounter();
    private Paint paint=new Paint();

    private int fpsfinal;
    public FpsCounter(){

        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
    }

    @Override
    public void update(float deltaTime) {
        time+=deltaTime;
        fps++;
        fpscounter.resume(time);
        // Once elapsed time passes one second, the frame count is published and both the counter
        // and the accumulated time restart, so the next update records a fresh start.
        if(fpscounter.getElapsed(time)>1){
            fpscounter.reset();
            fpsfinal=fps;
            fps=0;
            time=0;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawText("Fps: "+ fpsfinal,100,200,paint);
    }

    @Override
    public void updateTouchEvents(MotionEvent event) {

    }
}
