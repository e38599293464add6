package com.SeltaNor.Sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {

    private SoundPool mSoundPool;
    private HashMap<Integer, Integer> mSoundPoolMap;
    private Context mContext;
    private float volumen=0.9f;
    
    
    public void setVolumen(float volumen) {
    	// Both ends are allowed, so 0.0 and 1.0 pass.
    	if (volumen<0||volumen>1) throw new IllegalArgumentException("El Volumen debe estar entre 0.0 y 1.0");
		this.volumen = volumen;
	}

	public SoundManager()
    {
    }
    
    /**
     * Introducir el contexto este es el contexto principal de la aplicación
     * @param theContext
     */
    public void initSounds(Context theContext) { 
        // initSounds must run before addSound or playSound. Until then the pool and the map are
        // null and those calls throw NullPointerException.
        mContext = theContext;
        // At most 10 streams play at once.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
    }

    /**
     * Añadir un sonido
     * @param Index
     * @param SoundID
     */
    public void addSound(int Index,int SoundID)
    {
        mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }

    /**
     * Reproducir sonido
     * @param index
     */
    public void playSound(int index) {
        // An index never given to addSound yields null from the map, and unboxing it throws
        // NullPointerException.
        mSoundPool.play(mSoundPoolMap.get(index), volumen, volumen, 1, 0, 1f);
    }

    /**
     * Reproducir un sonido en modo LOOP
     * @param index
     */
    public void playLoopedSound(int index) {
        // A loop value of -1 repeats until the stream is stopped.
        mSoundPool.play(mSoundPoolMap.get(index), volumen, volumen, 1, -1, 1f);
    }
	
	
}
