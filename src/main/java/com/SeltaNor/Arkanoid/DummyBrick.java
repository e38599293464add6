/*
 * Resolves collisions between a moving object and the level's brick grid, once per update call.
 * update maps the object's four corners to grid cells. For each distinct cell that the LevelPack
 * reports as hit, it moves this one rectangle over that cell and tests overlap through the
 * inherited impacta. On a real overlap it tells the level and the ImpactBrickListener, then
 * computes a new speed and hands it to one of four setTrayectoria helpers. Grid geometry comes
 * from Game's static fields, and setImpactListener must be called before any hit, or the listener
 * call throws NullPointerException.
 */
package com.seltaNor.Arkanoid;

import android.graphics.RectF;

import com.SeltaNor.Generic.Impactable;
import com.SeltaNor.Generic.ImpactableRectF;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

/**
 * One instance is reused for every cell: its RectF bounds are overwritten before each overlap
 * test, so the setTrayectoria helpers read the left, top, right and bottom of the cell last hit.
 */
public class DummyBrick extends ImpactableRectF{

    private ImpactBrickListener impactListener;
    /**
     * Brick values of the four neighbours of the hit cell, and the pixel bounds computed for that
     * cell; rancho and ralto hold its right and bottom coordinates.
     */
    private int l_izquierda,l_derecha,l_arriba,l_abajo,rectTop,rectLeft,ralto,rancho;
    private LevelPack nivel;
    /**
     * encontrado ends the cell scan after the first real hit; irrompible records whether that cell
     * holds LevelPack.IRROMPIBLE, which widens the random deflection.
     */
    private boolean encontrado,irrompible;
    /**
     * Grid indices of the cells under the object's four corners, each computed as row *
     * Game.COLUMNAS + column.
     */
    private int bottomLeftIndex,bottomRightIndex,topLeftIndex,topRightIndex;
    /**
     * The set drops duplicate corner indices, so an object lying inside one cell yields a single
     * entry; the list copies the set so cells can be read by position.
     */
    private HashSet<Integer> cellSet;
    private ArrayList<Integer> cellList;
    /**
     * Source of the random jitter added to the rebound speed.
     */
    private Random rnd;
    private int cellScanIndex;

    public DummyBrick(LevelPack pack){
        this.nivel=pack;
        cellSet = new HashSet<Integer>(4);
        cellList = new ArrayList<Integer>(4);
        rnd = new Random();
        setFrames(9, 5);
    }

    public void setImpactListener(ImpactBrickListener brickListener){this.impactListener=brickListener;}

    public void update(RebotableScreenObject bola) {

        // Nothing is tested for an object marked deletable or while Game.STATE_READY is set.
        if ((!bola.isDeletable()) && (!Game.STATE_READY)) {
            RectF dims = bola.getDimensiones();

            // Corner to cell: the pixel offset from the grid's left or top limit is divided by the
            // brick size and truncated. With lim_iz 10 and ancho_brick 40, a left edge at 95 gives
            // column (95 - 10) / 40 = 2.
            Cuadrante.iz = (int) ((dims.left - Game.lim_iz) / Game.ancho_brick);
            Cuadrante.der = (int) ((dims.right - Game.lim_iz) / Game.ancho_brick);
            Cuadrante.sup = (int) ((dims.top - Game.lim_sup) / Game.alto_brick);
            Cuadrante.inf = (int) ((dims.bottom-Game.lim_sup)/Game.alto_brick);

            // Only the right column is clamped, so a right edge past the last column still maps to
            // that column.
            if (Cuadrante.der >= Game.COLUMNAS) Cuadrante.der = Game.COLUMNAS - 1;

            // Example: with 13 columns, row 2 column 5 becomes index 2 * 13 + 5 = 31.
            topLeftIndex = Cuadrante.sup * Game.COLUMNAS + Cuadrante.iz;
            topRightIndex = Cuadrante.sup * Game.COLUMNAS + Cuadrante.der;
            bottomLeftIndex = Cuadrante.inf * Game.COLUMNAS + Cuadrante.iz;
            bottomRightIndex = Cuadrante.inf * Game.COLUMNAS + Cuadrante.der;

            final int maxAllowedIndex=nivel.getPanelSize();

            // The scan runs if at least one corner index is within getPanelSize(); each cell is
            // still checked on its own by nivel.impacta.
            if ((topLeftIndex <= maxAllowedIndex ) ||
                    (topRightIndex <= maxAllowedIndex ) ||
                    (bottomLeftIndex <= maxAllowedIndex )||
                    (bottomRightIndex <= maxAllowedIndex ))
            {
                // Both collections are reused across calls, so they are emptied first.
                cellSet.clear();
                cellList.clear();
                cellSet.add(topLeftIndex);
                cellSet.add(topRightIndex);
                cellSet.add(bottomLeftIndex);
                cellSet.add(bottomRightIndex);
                cellList.addAll(cellSet);

                encontrado = false;

                // Cells are visited in the set's iteration order, and the loop stops at the first
                // cell whose rectangle really overlaps the object, so at most one brick is
                // resolved per call.
                for(cellScanIndex = 0; ((cellScanIndex <cellList.size()) && (encontrado == false)); cellScanIndex++){
                    Integer index = cellList.get(cellScanIndex);
                    if (nivel.impacta(index)) {
                        // A rebounding object bounces off any brick; a non-rebounding one still
                        // bounces off IRROMPIBLE bricks and takes the else branch for any other
                        // brick.
                        if ((bola.Rebotable()) || (nivel.getBrick(index) == LevelPack.IRROMPIBLE)) {
                            irrompible = (nivel.getBrick(index) == LevelPack.IRROMPIBLE);

                            //al analizar los ladrillos laterales nos aseguramos que esté en la misma fila
                            // mediante operaciones entre el índice de ladrillo y el tamaño del tablero
                            l_izquierda = (((index.intValue() - 1) % nivel.getTAB() < (index.intValue() % nivel.getTAB())) ? nivel.getBrick(index.intValue() - 1) : 0);
                            // Same row check for the right neighbour: with a row width of 13,
                            // index 25 gives 26 % 13 = 0, which is not greater than 12, so 0 is
                            // used instead of reading the next row.
                            l_derecha = (((index.intValue() + 1) % nivel.getTAB() > (index.intValue() % nivel.getTAB())) ? nivel.getBrick(index.intValue() + 1) : 0);
                            // The vertical neighbours are one row width before and after the hit
                            // cell, with no extra check.
                            l_arriba = nivel.getBrick(index.intValue() - nivel.getTAB());
                            l_abajo = nivel.getBrick(index.intValue() + nivel.getTAB());

                            // Pixel bounds of the cell: column = index % COLUMNAS and row = index
                            // / COLUMNAS. Index 31 with 13 columns, ancho_brick 40 and lim_iz 10
                            // gives left 5 * 40 + 10 = 210 and right 250.
                            rectLeft = (Game.ancho_brick * (index % Game.COLUMNAS)) + Game.lim_iz;
                            rectTop = (Game.alto_brick * ((index) / Game.COLUMNAS)) + Game.lim_sup;
                            rancho = rectLeft + Game.ancho_brick;
                            ralto = rectTop + Game.alto_brick;

                            set(rectLeft, rectTop, rancho, ralto);

                            //Ahora hemos de detectar el lado del ladrillo impactado y actualizar
                            // la trayectoria de la bola
                            Impactable.ImpactCords impactCords;
                            // impacta and getCordsImpacto are inherited; the coordinates give the
                            // struck side or corner and the sector_split used below.
                            if (impacta(bola.getDimensiones())) {
                                encontrado = true;

                                impactCords = getCordsImpacto();

                                // The level is updated before the listener runs, so the listener
                                // receives the brick value read after gestImpacto.
                                nivel.gestImpacto(index);
                                this.impactListener.onBrickImpact(nivel.getBrick(index), impactCords, bola.getposX(), bola.getposY(), bola);

                                int get_speed_x = bola.get_speed_x();
                                int get_speed_y = bola.get_speed_y();

                                int velX, velY;


                                // The threshold is 1.5 times desplazamiento_bola in integer math:
                                // with 8 it is 16 - 4 = 12. Both random calls need
                                // desplazamiento_bola / 2 to be at least 1, or nextInt throws
                                // IllegalArgumentException.
                                if (Math.abs(get_speed_x) <= Game.desplazamiento_bola * 2 - (Game.desplazamiento_bola / 2)) {
                                    //rebota en vertical siempre
                                    velX = get_speed_x + (-impactCords.sector_split + rnd.nextInt(Game.desplazamiento_bola / 2));
                                } else {
                                    //los ladrillos irrompibles desvían más la bola
                                    int margen = !irrompible ? 2 : Game.desplazamiento_bola / 2;

                                    // For a fast sideways shot, the vertical speed becomes the
                                    // horizontal one, negated and reduced by 0 to margen - 1.
                                    velX = -get_speed_y - rnd.nextInt(margen);
                                }

                                // velY takes what is left of the total 2 * desplazamiento_bola, so
                                // |velX| + velY equals that total: with 8 and velX = 5, velY = 11.
                                velY = (Game.desplazamiento_bola * 2) - (Math.abs(velX));

                                // A zero component would leave the object moving on one axis only,
                                // so 3 units are moved from the other axis. With a total of 16,
                                // velX 0 and velY 16 become 3 and 13.
                                if (velX == 0) {
                                    velY=(velY<0)?velY+3:velY-3;
                                    velX = 3;
                                }

                                // velY is 0 when |velX| equals the total; for example velX -16
                                // becomes -13, with velY 3.
                                if (velY == 0) {
                                    velX=(velX<0)?velX+3:velX-3;
                                    velY = 3;
                                }


                                // These clamps keep each component within ±2 * desplazamiento_bola
                                // by swapping in a nearly axis-aligned pair whose dominant part is
                                // 3 short of the limit.
                                if (velX > Game.desplazamiento_bola * 2) {
                                    velX = (Game.desplazamiento_bola * 2) - 3;
                                    velY = 3;
                                }

                                if (velY > Game.desplazamiento_bola * 2) {
                                    velY = (Game.desplazamiento_bola * 2) - 3;
                                    velX = 3;
                                }

                                if (velX < -(Game.desplazamiento_bola * 2)) {
                                    velX = (-Game.desplazamiento_bola * 2) + 3;
                                    velY = -3;
                                }

                                if (velY < -(Game.desplazamiento_bola * 2)) {
                                    velY = (-Game.desplazamiento_bola * 2) + 3;
                                    velX = -3;
                                }


                                // The bounce is chosen from the object's current heading and the
                                // struck side. A face that has a brick next to it, or that faces
                                // away from the motion, is treated as a top or bottom hit, while a
                                // top or bottom hit with a brick in the next row is sent sideways.
                                if (bola.dir_N() && bola.dir_E()) {
                                    switch (impactCords.ladoimpacto) {
                                        case LI:
                                        case ESI:
                                        case EII:
                                            // Heading north-east, a left-face hit becomes a bottom
                                            // bounce when a brick fills the cell to the left.
                                            if (l_izquierda > 0)
                                                setTrayectoria_INF(bola, velX, velY);
                                            else
                                                setTrayectoria_LI(bola, velX, velY);
                                            break;
                                        case LD:
                                        case ESD:
                                        case EID:
                                            // Moving east, a right-face hit is always resolved as
                                            // a bottom bounce.
                                            setTrayectoria_INF(bola, velX, velY);
                                            break;
                                        case INF:
                                            // With a brick below, a top or bottom hit sends the
                                            // object west instead of down; SUP and INF are handled
                                            // the same.
                                            if (l_abajo > 0)
                                                setTrayectoria_LI(bola, velX, velY);
                                            else
                                                setTrayectoria_INF(bola, velX, velY);
                                            break;
                                        case SUP:
                                            if (l_abajo > 0)
                                                setTrayectoria_LI(bola, velX, velY);
                                            else
                                                setTrayectoria_INF(bola, velX, velY);
                                            break;
                                    }
                                } else if (bola.dir_N() && bola.dir_O()) {
                                    switch (impactCords.ladoimpacto) {
                                        case LI:
                                        case ESI:
                                        case EII:
                                            setTrayectoria_INF(bola, velX, velY);
                                            break;
                                        case LD:
                                        case ESD:
                                        case EID:
                                            // Heading north-west, a right-face hit becomes a
                                            // bottom bounce when a brick fills the cell to the
                                            // right.
                                            if (l_derecha > 0)
                                                setTrayectoria_INF(bola, velX, velY);
                                            else
                                                setTrayectoria_LD(bola, velX, velY);
                                            break;
                                        case INF:
                                            // With a brick below, the object is sent east instead
                                            // of down.
                                            if (l_abajo > 0)
                                                setTrayectoria_LD(bola, velX, velY);
                                            else
                                                setTrayectoria_INF(bola, velX, velY);
                                            break;
                                        case SUP:
                                            if (l_abajo > 0)
                                                setTrayectoria_LD(bola, velX, velY);
                                            else
                                                setTrayectoria_INF(bola, velX, velY);
                                            break;
                                    }
                                } else if (bola.dir_S() && bola.dir_E()) {
                                    switch (impactCords.ladoimpacto) {
                                        case LI:
                                        case ESI:
                                        case EII:
                                            // Heading south, the same rules apply with top
                                            // bounces, and the row above is checked instead of the
                                            // row below.
                                            if (l_izquierda > 0)
                                                setTrayectoria_SUP(bola, velX, velY);
                                            else
                                                setTrayectoria_LI(bola, velX, velY);
                                            break;
                                        case LD:
                                        case ESD:
                                        case EID:
                                            setTrayectoria_SUP(bola, velX, velY);
                                            break;
                                        case INF:
                                            if (l_arriba > 0)
                                                setTrayectoria_LI(bola, velX, velY);
                                            else
                                                setTrayectoria_SUP(bola, velX, velY);
                                            break;
                                        case SUP:
                                            if (l_arriba > 0)
                                                setTrayectoria_LI(bola, velX, velY);
                                            else
                                                setTrayectoria_SUP(bola, velX, velY);
                                            break;
                                    }
                                } else if (bola.dir_S() && bola.dir_O()) {
                                    switch (impactCords.ladoimpacto) {
                                        case LI:
                                        case ESI:
                                        case EII:
                                            setTrayectoria_SUP(bola, velX, velY);
                                            break;
                                        case LD:
                                        case ESD:
                                        case EID:
                                            if (l_derecha > 0)
                                                setTrayectoria_SUP(bola, velX, velY);
                                            else
                                                setTrayectoria_LD(bola, velX, velY);
                                            break;
                                        case INF:
                                            // With a brick above, a top or bottom hit while
                                            // heading south-west sends the object east.
                                            if (l_arriba > 0)
                                                setTrayectoria_LD(bola, velX, velY);
                                            else
                                                setTrayectoria_SUP(bola, velX, velY);
                                            break;
                                        case SUP:
                                            if (l_arriba > 0)
                                                setTrayectoria_LD(bola, velX, velY);
                                            else
                                                setTrayectoria_SUP(bola, velX, velY);
                                            break;
                                    }
                                }

                            }
                        } else {
                            //los objetos no rebotables destruyen el ladrillo sin cambiar su trayectoria
                            this.impactListener.onBrickImpact(nivel.getBrick(index), null, bola.getposX(), bola.getposY(), bola);
                            nivel.gestImpacto(index);
                            encontrado = true;
                            // The listener runs before gestImpacto with null coordinates, so it
                            // sees the brick value before the hit is applied; the method returns
                            // at once.
                            return;
                        }
                    }
                }
            }
        }
    }//update

    /**
     * Right-face bounce: sets the object's x to the brick's right edge and forces a rightward x
     * speed; velY is negated when dir_N() is true, so the object keeps heading north.
     */
    private void setTrayectoria_LD(RebotableScreenObject bola, int velX, int velY) {
        bola.setposX(right);
        if (bola.dir_N()) velY = -velY;
        bola.set_speed(Math.abs(velX), velY);
    }

    /**
     * Left-face bounce: places the object one width left of the brick's left edge and forces a
     * leftward x speed, with the same north handling.
     */
    private void setTrayectoria_LI(RebotableScreenObject bola, int velX, int velY) {
        bola.setposX(left - bola.getAncho());
        if (bola.dir_N()) velY = -velY;
        bola.set_speed(-Math.abs(velX), velY);
    }

    /**
     * Top bounce: sets the object just above the brick, one height up, and sends the negated velY.
     */
    private void setTrayectoria_SUP(RebotableScreenObject bola, int velX, int velY) {
        bola.setposY(top - bola.getAlto());
        bola.set_speed(velX, -velY);
    }

    /**
     * Bottom bounce: sets the object's y to the brick's bottom and forces a positive y speed.
     */
    private void setTrayectoria_INF(RebotableScreenObject bola, int velX, int velY) {
        bola.setposY(bottom);
        bola.set_speed(velX, Math.abs(velY));
    }

}
