/*
 * Fixed-size int array whose entries start at zero and change only by adding or subtracting
 * amounts at an index.
 */
package com.SeltaNor.Generic;

public class IncDec_Vector {
    private int[]vector;
    public final int lenght;
    public  IncDec_Vector(int size){
        vector=new int[size];
        lenght=vector.length;

    }
    public void inc(int index,int val){
        vector[index]+=val;
    }
    public void dec(int index,int val){
        vector[index]-=val;
    }public int getValue(int index){
        return vector[index];
    }

}
