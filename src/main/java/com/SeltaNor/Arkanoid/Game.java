/*
 * Holds global game state as static mutable fields used by other classes without an instance:
 * state and touch flags, brick-grid geometry and movement speeds.
 */
package com.seltaNor.Arkanoid;

public class Game {

    public static boolean
            STATE_FINISH = false,
            STATE_game_over = false,
            STATE_READY,
            STATE_overlay = false,
            STATE_blind = false,
            STATE_show_0_255 = false,
            STATE_show_255_0 = false,
            STATE_level_cleared=false,
            STATE_X2 = false,
            Touch_Up = false,
            Touch_Down = false,
            Touch_Move = false,
            touching, aceleranave;

    /**
     * DummyBrick reads COLUMNAS, lim_iz, lim_sup, desplazamiento_bola and the brick sizes, so
     * these must be set before collision checks run.
     */
    public static int
            COLUMNAS,
            desplazamiento_item_Barato,
            desplazamiento_item_Normal,
            desplazamiento_item_Caro,
            desplazamiento_nave,
            desplazamiento_bola,lim_iz,lim_sup,lim_der,
            desplazamiento_misil,
            linea_nave,STATE_VIDAS,
            lim_inf;

    public static float escalado,touchingWeight,bolaNaveX,
            aceleranave_to;

    public static int ancho_brick,alto_brick;
}
