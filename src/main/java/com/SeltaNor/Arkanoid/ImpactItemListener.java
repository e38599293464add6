/*
 * Callback that receives one GItem for each item impact.
 */
package com.seltaNor.Arkanoid;

import com.seltaNor.Arkanoid.HBitmaps.GItem;

public interface ImpactItemListener {

    public abstract void onItemImpact(GItem item);

}
