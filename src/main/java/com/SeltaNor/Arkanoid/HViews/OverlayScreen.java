/*
 * Draws a translucent panel over the running game and turns taps on its buttons into game actions
 * for the pause, level-complete and game-over situations. The constructor sizes and places button
 * objects shared through AppAsset and routes all their clicks to onHBClick here. draw and the
 * touch handler read estado without a null check, so setEstado must run before either. setEstado
 * hides and disables the buttons, and update then fades them in and re-enables them, except in
 * PAUSADO, where they are enabled at once. onHBClick turns a released button into a call to
 * juego.overlayOff, a confirmation dialog or a store page.
 */
package com.seltaNor.Arkanoid.HViews;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;

import com.SeltaNor.GraphUtil.HButton;
import com.SeltaNor.GraphUtil.HButtonClickListener;
import com.SeltaNor.GraphUtil.HSimpleText;
import com.SeltaNor.GraphUtil.HUiScreen;
import com.seltaNor.Arkanoid.AppAsset;
import com.seltaNor.Arkanoid.Game;
import com.seltaNor.Arkanoid.R;
import com.seltaNor.Arkanoid.activities.ArkanoidApplication;
import com.seltaNor.Arkanoid.activities.JuegoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the listener for every overlay button, so one onHBClick tells them apart by the ID set
 * in the constructor.
 */
public class OverlayScreen implements HUiScreen, HButtonClickListener {

    /**
     * PAUSADO and LEVEL choose which state button is shown and touchable, and every other state
     * falls back to the randomly chosen button; HOME, REPETIR and LEVEL are also handed back to
     * the game through overlayOff.
     */
    public enum ESTADO
    {
        PAUSADO, LEVEL, GAMEOVER, REPETIR, HOME, JUGANDO
    }
    //Pantalla que se pinta encima del juego en determinadas situaciones
    //Como por ejemplo el juego pausado.
    private Activity ac;
    private HKViewjuego juego;
    private Random rnd;

    private List<HButton> buttonList;
    /**
     * Index into buttonList of the one extra button shown outside PAUSADO and LEVEL; it stays 0
     * until the first GAMEOVER picks one at random.
     */
    private int selectedIndex;

    private HSimpleText vmens;
    private ESTADO estado;

    private int metrics_width, metrics_height;
    private Intent intent;

    public OverlayScreen(Activity ac, HKViewjuego ju,int width, int height) {

        this.metrics_width = width;
        this.metrics_height = height;
        this.ac = ac;
        this.juego = ju;

        // All sizes and positions are in pixels from the given width and height; on a
        // 1080-pixel-wide screen, back is 216 square at x 10 and y height minus 226.
        AppAsset.b_back.setID(1);
        AppAsset.b_back.setDimensiones(0, 0, width/5, width/5);
        AppAsset.b_back.setposX(10);
        AppAsset.b_back.setposY(metrics_height - AppAsset.b_back.getAlto() - 10);
        AppAsset.b_back.setOnHBClickListener(this);

        // Next and resume share the bottom-right corner at width/4; draw and updateTouchEvents
        // only ever use one of them, depending on estado.
        AppAsset.b_next.setDimensiones(0, 0, width/4, width/4);
        AppAsset.b_next.setposX(metrics_width - AppAsset.b_next.getAncho() - 10);
        AppAsset.b_next.setposY(metrics_height - AppAsset.b_next.getAlto() - 10);
        AppAsset.b_next.setOnHBClickListener(this);
        AppAsset.b_next.setID(2);

        AppAsset.b_repeat.setDimensiones(0, 0, width/5, width/5);
        AppAsset.b_repeat.setposX(metrics_width/2 - AppAsset.b_repeat.getAncho()/2);
        AppAsset.b_repeat.setposY(metrics_height - AppAsset.b_repeat.getAlto() - 10);
        AppAsset.b_repeat.setOnHBClickListener(this);
        AppAsset.b_repeat.setID(3);

        AppAsset.b_resume.setDimensiones(0, 0, width/4, width/4);
        AppAsset.b_resume.setposX(metrics_width - AppAsset.b_resume.getAncho() - 10);
        AppAsset.b_resume.setposY(metrics_height - AppAsset.b_resume.getAlto() - 10);
        AppAsset.b_resume.setOnHBClickListener(this);
        AppAsset.b_resume.setID(4);

        // The four promotion buttons sit on the same bottom-right spot and all carry ID 5, so
        // whichever is chosen opens the same store search dialog.
        AppAsset.b_tetris.setDimensiones(0, 0, width/5, width/5);
        AppAsset.b_tetris.setposX(metrics_width - AppAsset.b_tetris.getAncho() - 10);
        AppAsset.b_tetris.setposY(metrics_height - AppAsset.b_tetris.getAlto() - 10);
        AppAsset.b_tetris.setOnHBClickListener(this);
        AppAsset.b_tetris.setID(5);

        AppAsset.b_tres.setDimensiones(0, 0, width/5, width/5);
        AppAsset.b_tres.setposX(metrics_width - AppAsset.b_tres.getAncho() - 10);
        AppAsset.b_tres.setposY(metrics_height - AppAsset.b_tres.getAlto() - 10);
        AppAsset.b_tres.setOnHBClickListener(this);
        AppAsset.b_tres.setID(5);

        AppAsset.b_conecta.setDimensiones(0, 0, width/5, width/5);
        AppAsset.b_conecta.setposX(metrics_width - AppAsset.b_conecta.getAncho() - 10);
        AppAsset.b_conecta.setposY(metrics_height - AppAsset.b_conecta.getAlto() - 10);
        AppAsset.b_conecta.setOnHBClickListener(this);
        AppAsset.b_conecta.setID(5);

        AppAsset.b_tap.setDimensiones(0, 0, width/5, width/5);
        AppAsset.b_tap.setposX(metrics_width - AppAsset.b_tap.getAncho() - 10);
        AppAsset.b_tap.setposY(metrics_height - AppAsset.b_tap.getAlto() - 10);
        AppAsset.b_tap.setOnHBClickListener(this);
        AppAsset.b_tap.setID(5);

        // A full-width banner, width/6 tall and centred on the screen; ID 6 opens a store details
        // page directly.
        AppAsset.promoarka2.setDimensiones(0, 0, width, width/6);
        AppAsset.promoarka2.setposX(metrics_width/2 - AppAsset.promoarka2.getAncho()/2);
        AppAsset.promoarka2.setposY(metrics_height/2 - AppAsset.promoarka2.getAlto()/2);
        AppAsset.promoarka2.setOnHBClickListener(this);
        AppAsset.promoarka2.setID(6);


        // Candidates for the random choice; the fade and enable loops also walk this list, so the
        // banner is covered by them.
        buttonList = new ArrayList<HButton>();
        buttonList.add(AppAsset.b_conecta);
        buttonList.add(AppAsset.b_tetris);
        buttonList.add(AppAsset.b_tres);
        buttonList.add(AppAsset.b_tap);
        buttonList.add(AppAsset.promoarka2);


        // Text size is width/20, and the text starts at (10, 80) until setTextMessage recentres it
        // horizontally.
        vmens = new HSimpleText(ArkanoidApplication.tf, width/20);
        vmens.setColor(Color.WHITE);
        vmens.setPosX(10);
        vmens.setPosY(80);

        rnd = new Random();
    }

    private void chooseRandomIndex()
    {
        // nextInt yields 0 to size minus 1, so with five entries the index is 0 to 4, and 4
        // selects the banner.
        selectedIndex = rnd.nextInt(buttonList.size());
    }

    /**
     * Clears only the disabled flags and leaves alpha unchanged.
     */
    private void habilitar()
    {

        for(HButton b:buttonList)
            b.setDesactivado(false);
        AppAsset.b_back.setDesactivado(false);
        AppAsset.b_next.setDesactivado(false);
        AppAsset.b_repeat.setDesactivado(false);
        AppAsset.b_resume.setDesactivado(false);
        AppAsset.promoarka2.setDesactivado(false);
    }

    /**
     * Also zeroes alpha so that update's fade-in starts again from transparent.
     */
    private void deshabilitar()
    {

        for(HButton b:buttonList) {
            b.setDesactivado(true);
            b.setAlpha(0);
        }
        AppAsset.b_back.setDesactivado(true);
        AppAsset.b_next.setDesactivado(true);
        AppAsset.b_repeat.setDesactivado(true);
        AppAsset.b_resume.setDesactivado(true);

        AppAsset.b_back.setAlpha(0);
        AppAsset.b_next.setAlpha(0);
        AppAsset.b_repeat.setAlpha(0);
        AppAsset.b_resume.setAlpha(0);
    }


    /**
     * Every state change first hides everything; GAMEOVER then draws a new random button, and
     * PAUSADO re-enables at once because update skips the fade in that state.
     */
    public void setEstado(OverlayScreen.ESTADO estado) {
        this.estado = estado;

        deshabilitar();

        if(estado.equals(ESTADO.GAMEOVER)) {
            chooseRandomIndex();
        }
        if (estado.equals(OverlayScreen.ESTADO.PAUSADO)) {
            habilitar();
        }
    }

    /**
     * Recentres after setting the text, because the width depends on the new text; the vertical
     * position stays at 80.
     */
    public void setTextMessage(String text)
    {
        vmens.text(text);
        vmens.setPosX(metrics_width/2 - vmens.getAncho()/2);
    }

    @Override
    public void updateTouchEvents(MotionEvent event) {

        // The fixed buttons are tried first, and once procesaEventos returns true the event goes
        // no further, so the state button never also receives it.
        if(AppAsset.b_back.procesaEventos(event))
            return;

        if(AppAsset.b_repeat.procesaEventos(event))
            return;

        if(AppAsset.promoarka2.procesaEventos(event))
            return;

        if(estado.equals(ESTADO.PAUSADO))
            AppAsset.b_resume.procesaEventos(event);
        else if(estado.equals(ESTADO.LEVEL))
            AppAsset.b_next.procesaEventos(event);
        else
        {
            // GAMEOVER and every other state send touches to the randomly chosen button.
            HButton b = buttonList.get(selectedIndex);
            b.procesaEventos(event);
        }

    }

    @Override
    public void update(float elapsedTime) {

        //Hace aparecer los botones poco a poco y los habilita al llegar a opacidad completa
        if(AppAsset.b_back.getAlpha() < 255 && !estado.equals(ESTADO.PAUSADO))
        {

            for(HButton b:buttonList)
                b.setAlpha(b.getAlpha() + 15);

            AppAsset.b_back.setAlpha(AppAsset.b_back.getAlpha() + 15);
            AppAsset.b_next.setAlpha(AppAsset.b_next.getAlpha() + 15);
            AppAsset.b_repeat.setAlpha(AppAsset.b_repeat.getAlpha() + 15);
            AppAsset.b_resume.setAlpha(AppAsset.b_resume.getAlpha() + 15);

            if(AppAsset.b_back.getAlpha() == 255)
                habilitar();
        }
    }

    @Override
    public void draw(Canvas can) {

        // The semi-transparent fill goes down first so the buttons and text paint over it.
        can.drawColor(0xdd202020);

        AppAsset.b_repeat.draw(can);
        AppAsset.b_back.draw(can);
        AppAsset.promoarka2.draw(can);

        // Uses the same state choice as updateTouchEvents, so the button drawn is the one that
        // receives touches; the message is drawn last, on top.
        if (estado.equals(ESTADO.PAUSADO)) {
            AppAsset.b_resume.draw(can);
        } else if (estado.equals(ESTADO.LEVEL)) {
            AppAsset.b_next.draw(can);
        } else {
            HButton b = buttonList.get(selectedIndex);
            b.draw(can);
        }
        vmens.draw(can);
    }

    @Override
    public boolean onHBClick(HButton b, MotionEvent me) {
        try {
            // Only the finger-up event acts, so press and move do nothing; true is returned in
            // every case, and any exception, such as ac not being a JuegoActivity, is printed and
            // swallowed.
            if (me.getAction() == MotionEvent.ACTION_UP) {

                switch(b.getID())
                {
                    // Back asks for confirmation while the game is still running; after game over
                    // it goes straight to HOME.
                    case 1:
                        if(!Game.STATE_game_over){
                            ((JuegoActivity)ac).getDialogBuilder().setPositiveButton(R.string.mensaje_si, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    juego.overlayOff(ESTADO.HOME);
                                }
                            }).setNegativeButton(R.string.mensaje_no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setIcon(R.mipmap.ic_launcher).setTitle(R.string.mensaje_abandonar_partida).show();
                        }else
                        {
                            juego.overlayOff(ESTADO.HOME);
                        }
                       break;
                    // Next level: hands LEVEL to the game and hides the overlay's buttons.
                    case 2:
                        juego.overlayOff(ESTADO.LEVEL);
                        deshabilitar();
                        break;
                    // Repeat follows the same confirmation pattern as back, and the buttons are
                    // disabled only once the choice is confirmed.
                    case 3:
                    if(!Game.STATE_game_over){
                        ((JuegoActivity)ac).getDialogBuilder().setPositiveButton(R.string.mensaje_si, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                juego.overlayOff(ESTADO.REPETIR);
                                deshabilitar();
                            }
                        }).setNegativeButton(R.string.mensaje_cancelar, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setIcon(R.mipmap.ic_launcher).setTitle(R.string.mensaje_repetir_nivel).show();
                    }
                    else {
                        juego.overlayOff(ESTADO.REPETIR);
                        deshabilitar();
                    }
                break;
                    // Resume hands the current estado back to the game.
                    case 4:
                        juego.overlayOff(estado);
                        deshabilitar();
                    break;
                    // Searches the store through the market scheme; if starting that activity
                    // throws, the web store search is opened instead.
                    case 5:
                        ((JuegoActivity)ac).getDialogBuilder().setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent s = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=examplestudio"));
                                    ac.startActivity(s);
                                }catch(Exception e){
                                    Intent s = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=examplestudio&hl=es"));
                                    ac.startActivity(s);
                                }
                            }
                        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setTitle(R.string.mensajeplaystore).show();
                        break;
                    // There is no fallback here, so a failure to start the activity ends in the
                    // outer catch.
                    case 6:
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.examplestudio.ArkanoidII"));
                        ac.startActivity(intent);
                        break;
                }

            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }
}
