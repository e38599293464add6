/*
 * Records the timer value on the first resume after a reset and reports elapsed time measured from
 * it.
 */
package com.SeltaNor.Generic;

public class ElapsedCounter {
    private float count;
    private int tick=0;

    public void resume(float timer){
       if(tick==0){
           count=timer;
           tick=1;
       }
    }
    public float getElapsed(float timer){
        return (timer-count);
    }
    public void reset(){
        tick=0;
    }
}
