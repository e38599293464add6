/*
 * Brick-hit callback; DummyBrick passes null cords when the impacting object does not rebound.
 */
package com.seltaNor.Arkanoid;

import com.SeltaNor.Generic.Impactable;

public interface ImpactBrickListener {

    public abstract void onBrickImpact(int brickValue, Impactable.ImpactCords cords, float x, float y, RebotableScreenObject impactingObject);

}
