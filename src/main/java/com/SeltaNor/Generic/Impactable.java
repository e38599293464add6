package com.SeltaNor.Generic;

import android.graphics.Rect;
import android.graphics.RectF;

public interface  Impactable {
    enum LADOIMPACTO {ESI,
        ESD,
        EII,
        EID,
        LI,
        LD,
        SUP,
        INF,
        INSIDE,
        UNKNOWN}

    boolean impacta(Rect rect);
    boolean impacta(ImpactableRectF rect);
    boolean impacta(RectF rect);
    ImpactCords getCordsImpacto();






    /**
     * Filled by getCordsImpacto: sector counts grid cells and rawsector counts coordinate units
     * from this rectangle's top or left edge.
     */
    class ImpactCords {
        public LADOIMPACTO ladoimpacto;
        public int vframes; //frames verticales
        public int hframes; // frames horizontales
        public int sector; //numero de sector golpeado
        public int sector_split; //1,2 ect llendose desde el centro
        public int rawsector; // sector en punteros
    }

}
