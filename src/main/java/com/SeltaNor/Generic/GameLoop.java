/*
 * Runs a thread that, while the running flag is set and the surface is valid, measures seconds
 * since the previous frame, updates the view with it, and renders into a locked canvas before
 * posting it. The flag is volatile so setRunning from another thread ends the loop after its
 * current pass.
 */
package com.SeltaNor.Generic;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.SeltaNor.GraphUtil.HView;

public class GameLoop extends Thread {
    private volatile boolean running;
    private SurfaceHolder holder;
    private HView hview;
    public GameLoop(SurfaceHolder holder,HView hview) {
        this.holder=holder;
        this.hview=hview;
    }
    public void setRunning(boolean run) {
        running = run;
    }
    public boolean getRunning(){
        return this.running;
    }
    @Override
    public void run() {
        long lastTime=System.nanoTime();
        long currentTime;
        float deltaTime;
        while(running){

            if (holder.getSurface().isValid()) {

                currentTime=System.nanoTime();
                deltaTime=(currentTime-lastTime)/1e9f;
                lastTime=System.nanoTime();
                Canvas c = holder.lockCanvas();
                // Update runs even when lockCanvas returns null; only rendering and posting are
                // skipped.
                hview.update(deltaTime);
                if (c != null) {
                    hview.render(c);
                    try {
                        holder.unlockCanvasAndPost(c);
                    } catch (Exception e) {
                    }
                }
            }

        }
    }

}
