/*
 * Shows a title and a list of up to ten stored scores, each row drawing its nivel text and its
 * points. The constructor derives all sizes from the display metrics and then calls cargarDatos,
 * which reads the shared score store and, when it holds more than ten, deletes those below the
 * tenth before trimming the list. draw only renders what cargarDatos last loaded, so cargarDatos
 * must be called again for new scores to show; update and touch handling do nothing.
 */
package com.seltaNor.Arkanoid.HViews;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.SeltaNor.GraphUtil.HSimpleText;
import com.SeltaNor.GraphUtil.HUiScreen;
import com.seltaNor.Arkanoid.Puntuaciones.ArkanoidPuntuaciones;
import com.seltaNor.Arkanoid.R;
import com.seltaNor.Arkanoid.activities.ArkanoidApplication;

import java.util.ArrayList;
import java.util.List;

public class PuntuacionesScreen implements HUiScreen {

    /**
     * Static flag set to false each time a screen is built; nothing in this class reads it
     * afterwards.
     */
    public static boolean VISIBLE = false;

    private static final int MAX_PUNTUACIONES = 10;

    private List<ArkanoidPuntuaciones.Par> scores = new ArrayList<>();

    private int metrics_width, metrics_height;
    private float escalado;

    private int despl_y;
    private int nameX;
    private int pointsX;

    private Paint accentPaint;
    private Paint textPaint;

    private HSimpleText titulo;

    public PuntuacionesScreen(Resources r)
    {
        VISIBLE = false;

        //Recupera lo necesario para los calculos de tamaños
        metrics_width = r.getDisplayMetrics().widthPixels;
        metrics_height = r.getDisplayMetrics().heightPixels;
        escalado = r.getDisplayMetrics().scaledDensity;

        //Titulo
        titulo = new HSimpleText(ArkanoidApplication.tf, metrics_width / 20);
        titulo.text(r.getString(R.string.puntuaciones));
        titulo.setPosX(metrics_width / 2 - titulo.getAncho() / 2);
        // The title's top is 130 scaled-density units down, so at a density of 3 it sits at 390
        // pixels.
        titulo.setPosY((int)(130 * escalado));
        titulo.setColor(Color.WHITE);

        accentPaint = new Paint();
        accentPaint.setColor(0xFFFF00FF);
        accentPaint.setStrokeWidth(3 * escalado);
        accentPaint.setStyle(Paint.Style.FILL);

        //Texto de puntuaciones
        textPaint = new Paint();
        textPaint.setTextSize(metrics_width / 25);
        textPaint.setTypeface(ArkanoidApplication.tf);
        textPaint.setColor(Color.WHITE);

        // Column positions: on a 1080-pixel-wide screen the names start at x 270 and the points at
        // x 612, with rows spaced height/20 apart.
        nameX = metrics_width / 2 - metrics_width / 4;
        pointsX = metrics_width / 2 + (metrics_width / 15);
        despl_y = metrics_height / 20;

        cargarDatos();
    }

    public void cargarDatos()
    {
        scores.clear();

        scores = ArkanoidApplication.getPuntuacionInstance().leePuntuaciones();

        if(scores.size() > MAX_PUNTUACIONES)//Solo conserva las 10 mejores puntuaciones (y las iguales a la décima)
        {
            // If the tenth entry has 500 points, stored scores of 499 or less are deleted, so ties
            // with the tenth stay in storage even though only the first ten in list order are
            // shown.
            ArkanoidApplication.getPuntuacionInstance().borraPuntuacionesmenoresoigual(scores.get(MAX_PUNTUACIONES - 1).puntos - 1);
            // subList is a view backed by the list that was read, not a separate list.
            scores = scores.subList(0, MAX_PUNTUACIONES);//De esta forma cojo los primero 10
        }
    }

    @Override
    public void draw(Canvas can) {

        titulo.draw(can);

        //Pinta los textos
        int desp = titulo.getPosY() + titulo.getAlto();
        for(int i= 0;i < scores.size();i++)
        {
            desp += despl_y;
            can.drawText(scores.get(i).nivel, nameX, desp, textPaint);
            can.drawText(String.valueOf(scores.get(i).puntos), pointsX, desp, textPaint);
        }
    }

    @Override
    public void update(float v) {

    }

    @Override
    public void updateTouchEvents(MotionEvent motionEvent) {

    }
}
