/*
 * Picks random power-ups. getNextItem returns null with a probability of 100 - ITEM_PROB percent;
 * otherwise it draws uniformly from weightedItems, a list that repeats each enum constant as many
 * times as its weight. A weight of 10 therefore makes a constant ten times as likely as a weight
 * of 1, and setPeso rebuilds the list after each change.
 */
package com.seltaNor.Arkanoid;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Item {

	/**
	 * Last result of getNextItem, null when nothing dropped; only print reads it.
	 */
	private item currentItem;
	public static final int MAX_PESO=10;
    private List<item> weightedItems;
	private int ITEM_PROB;

    private int[] pesos;
    private Random random;

	public enum item{
		FIRE,
        NAVE_ANCHA,
		NAVE_ESTRECHA,
        NAVE_STICKY,
		BOLAS,
        EXTRA,
        BARRERA,
        PUNTOS,
        MEGA_BOLAS,
        OSCURIDAD,
        X2,
        POISON,
        RECYCLE,
        EXTRALARGE,
        MISIL,
    };

	public Item(){
        this.random=new Random();
        set_probItem(25);
        // Weights are indexed by enum ordinal and sum to 81, so FIRE is drawn 8 times in 81.
        pesos=new int[]{8,10,10,10,6,1,3,8,3,3,8,2,2,2,5};
        weightedItems=new ArrayList<>();
        updatePesos();
	}

    private void updatePesos() {
	    //validate items vs pesos[]
        if(item.values().length!=pesos.length)
            throw new IllegalStateException("Item:el número de elementos de lista de pesos no es igual a la de items");

        weightedItems.clear();

        for(int index=0;index<pesos.length;index++)
            for(int innerIndex=1;innerIndex<pesos[index]+1;innerIndex++)
                weightedItems.add(item.values()[index]);
    }

    public void setPeso(item item, int newPeso){
	    if((newPeso<0) || (newPeso>MAX_PESO))
	        throw new IllegalArgumentException("El peso indicado no está en los límites permitidos [0..MAX_PESO] ");
        pesos[item.ordinal()]=newPeso;
        updatePesos();
    }

    public int getPeso(item item){
        return pesos[item.ordinal()];
    }

	public item getNextItem(){
        // If every weight is set to 0, the list is empty and nextInt(0) throws
        // IllegalArgumentException.
        if (random.nextInt(100)<ITEM_PROB)
            return currentItem=weightedItems.get(random.nextInt(weightedItems.size()));
        else
            return currentItem=null;
    }

	public void set_probItem(int peso){
        if((peso<0) || (peso>100))
            throw new IllegalArgumentException("Probabilidad debe estar entre 0 y 100");

        ITEM_PROB =peso;
    }

	public int getProb(){
		return ITEM_PROB;
	}	

	public void print(){
		Log.i("item",String.valueOf(this.currentItem));
	}

}
