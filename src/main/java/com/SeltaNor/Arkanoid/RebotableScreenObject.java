/*
 * Screen object that reports through Rebotable whether it bounces; DummyBrick deflects bouncing
 * objects and lets others break ordinary bricks without deflection.
 */
package com.seltaNor.Arkanoid;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.SeltaNor.GraphUtil.HScreenObject;

public abstract class RebotableScreenObject extends HScreenObject{

    public RebotableScreenObject(Resources res, int id, BitmapFactory.Options opt) {
        super(res, id, opt);
    }

    public abstract boolean Rebotable();
}
