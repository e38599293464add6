/*
 * A RectF that tests intersection with another rectangle and then classifies where that rectangle
 * struck it. impacta stores the other rectangle and returns whether the two intersect.
 * getCordsImpacto must come afterwards: it reads that stored rectangle and fills one ImpactCords
 * instance that is reused on every call. The rectangle is split into hframes by vframes cells to
 * find which sector the other rectangle's center falls in.
 */
package com.SeltaNor.Generic;

import android.graphics.Rect;
import android.graphics.RectF;

public class ImpactableRectF extends RectF implements Impactable {
    private RectF other;
    private float width,otherWidth,height,otherHeight;
    private float otherCenterH,otherCenterV;
    private int sector_h,sector_v,sector_split_h,sector_split_v,rawsector_h,rawsector_v;
    private int hframes,vframes;
    /**
     * Returned by every getCordsImpacto call, so a caller holding it sees later results overwrite
     * it.
     */
    private ImpactCords ic;


    public ImpactableRectF (float left, float top, float right, float bottom) {
        this(left,top,right,bottom,1,1);
    }
    public void setFrames(int hframes,int vframes){
        this.hframes=hframes;
        this.vframes=vframes;
    }

    public ImpactableRectF(float left, float top, float right, float bottom, int hframes, int vframes) {
        super(left, top, right, bottom);
        if(vframes <=0 || hframes <=0)
            throw new IllegalArgumentException("Hframes y vgrames debe ser >=1");
        this.hframes=hframes;
        this.vframes=vframes;
        ic= new Impactable.ImpactCords();
    }

    public ImpactableRectF() {
        ic= new Impactable.ImpactCords();
    }


    @Override
    public boolean impacta(Rect rect) {
       return impacta(new RectF( rect));
    }

    @Override
    public boolean impacta(ImpactableRectF rect) {
        return impacta((RectF)rect);
    }

    @Override
    public boolean impacta(RectF rect) {
        // Stored even when there is no intersection, so getCordsImpacto always describes the most
        // recently tested rectangle.
        this.other=rect;


        return this.intersects(rect.left,rect.top,rect.right,rect.bottom);
    }

    @Override
    public ImpactCords getCordsImpacto() {
        // Before any impacta call there is nothing to classify.
        if(other==null)return null;
        ic.ladoimpacto= LADOIMPACTO.UNKNOWN;
        ic.vframes=vframes;
        ic.hframes=hframes;
        otherWidth=other.right-other.left;
        otherHeight=other.bottom-other.top;
        otherCenterH=otherWidth/2f;
        otherCenterV=otherHeight/2f;
        width=this.right-this.left;
        height=this.bottom-this.top;
        // Cell index of the other rectangle's center on each axis; with width 100, hframes 4 and a
        // center 60 past this.left, (int)(60/25) gives 2.
        sector_h=(int)((other.left+otherCenterH-this.left)/(width/hframes));
        sector_v=(int)((other.top+otherCenterV-this.top)/(height/vframes));

        rawsector_h=(int)(other.left+otherCenterH-this.left);
        rawsector_v=(int)(other.top+otherCenterV-this.top);

        // Distance in cells from the middle index hframes/2; with hframes 4 the middle is 2, so
        // sector 0 gives 2 and sector 3 gives 1.
        sector_split_h=Math.abs(sector_h-hframes/2);
        sector_split_v=Math.abs(sector_v-vframes/2);




        // Branches are tried in order and the first match wins; other.bottom minus half its height
        // is its vertical center. Left and right edge hits need that center strictly between top
        // and bottom and report vertical sectors.
        if     (other.right>=this.left && other.left<=this.left && (other.bottom-otherCenterV)>this.top && (other.bottom-otherCenterV)<this.bottom){
            ic.ladoimpacto=LADOIMPACTO.LI;
            ic.sector=sector_v;
            ic.rawsector=rawsector_v;
            ic.sector_split=sector_split_v;}
        else if (other.left<=this.right && other.right>=this.right && (other.bottom-otherCenterV)>this.top && (other.bottom-otherCenterV)<this.bottom){
            ic.ladoimpacto=LADOIMPACTO.LD;
            ic.sector=sector_v;
            ic.rawsector=rawsector_v;
            ic.sector_split=sector_split_v;
        }
        else if(other.left<this.left && (other.bottom-otherCenterV)<this.top){
            ic.ladoimpacto=LADOIMPACTO.ESI;
            ic.sector=sector_h;
            ic.rawsector=rawsector_h;
            ic.sector_split=sector_split_h;

        }
        else if(other.right>this.right && (other.bottom-otherCenterV)<this.top){
            ic.ladoimpacto=LADOIMPACTO.ESD;
            ic.sector=sector_h;
            ic.rawsector=rawsector_h;
            ic.sector_split=sector_split_h;
        }
        else if (other.left<this.left && (other.bottom-otherCenterV)>this.bottom){
            ic.ladoimpacto=LADOIMPACTO.EII;
            ic.sector=sector_h;
            ic.rawsector=rawsector_h;
            ic.sector_split=sector_split_h;
        }
        else if (other.right>this.right && (other.bottom-otherCenterV)>this.bottom){
            ic.ladoimpacto=LADOIMPACTO.EID;
            ic.sector=sector_h;
            ic.rawsector=rawsector_h;
            ic.sector_split=sector_split_h;
        }
        else if(other.left>this.left && other.right<this.right && other.bottom<this.bottom && other.top<this.top){
            ic.ladoimpacto=LADOIMPACTO.SUP;
            ic.sector=sector_h;
            ic.rawsector=rawsector_h;
            ic.sector_split=sector_split_h;
        }
        else if(other.left>this.left && other.right<this.right && other.bottom>this.bottom && other.top>this.top){
            ic.ladoimpacto=LADOIMPACTO.INF;
            ic.sector=sector_h;
            ic.rawsector=rawsector_h;
            ic.sector_split=sector_split_h;
        }
        //El otro rectangulo queda completamente dentro
        else if(other.top>=this.top && other.bottom<=this.bottom && other.left>=this.left && other.right<=this.right ){
            ic.ladoimpacto=LADOIMPACTO.INSIDE;
            ic.sector=sector_h;
            ic.rawsector=rawsector_h;
            ic.sector_split=sector_split_h;
        }


        // If nothing matched, ladoimpacto is UNKNOWN while the sector fields keep values from the
        // previous call.
        return ic;
    }
}
