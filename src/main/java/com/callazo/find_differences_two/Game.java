/*
 * Game screen activity that shows a GLSurfaceView drawn by GLRender on demand and turns touch
 * input into pan, zoom and button actions. Drags and pinches produce a clamped zoom and offset,
 * which are passed to render.setMode. Taps are matched against button regions in the bars above
 * and below the picture fragment, using geometry read from G at touch-down. A 500 ms timer polls
 * G's repaint flag and counts down the Next-button lockout. G also carries the freeze, stop,
 * level-complete and error flags, and load_save_data persists the hint count, level and
 * sound/music settings.
 */
package com.callazo.find_differences_two;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Game extends AppCompatActivity {
    public GLSurfaceView glSurfaceView;
    private Config2D888MSAA ConfigChooser;
    private GLRender render;
    public sound sound = new sound();
    public int x_ms;
    public int y_ms;
    public int x_start;
    public int y_start;
    public int x_old;
    public int y_old;
    public int x_m1;
    public int y_m1;
    public int x_m2;
    public int y_m2;
    public int clk_click;
    public int old_l;
    public int current_l;
    public int start_l;
    public int zoom;
    public int level;
    public int x_m; // x_move
    public int y_m;
    int width;
    int height;
    public int hint;
    int x_pic;
    int y_pic;
    int w_pic;
    int h_pic;
    int w_frg;
    int h_frg;
    public int sound_off;
    public int music_off;
    private Handler mHandler = new Handler();
    private Boolean RPause = false;
    public boolean scale_mode;
    private boolean repaint;
    public data_diff diff = new data_diff();
    public load_save_data lsd = new load_save_data();
    public boolean fragment_stop;
    public int mode_s;
    /**
     * Background timer: every 500 ms it requests a render when G's repaint flag is 1 and
     * decrements clk_click.
     */
    private Timer timer = new Timer();
    private InterstitialAd interstitial;
    public boolean show_ad;
    private GoogleApiClient client;

    final String TAG = "States";
    final Random random = new Random();
    media_player mPlay = new media_player();
    public Context cont;


    @Override
    public void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);
        AppBrain.init(this);

        Log.d(TAG, "class Game created");

        try {

            glSurfaceView = new GLSurfaceView(this);
            // Keeping the EGL context across pause avoids recreating GL resources on resume, on
            // API levels that support it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                glSurfaceView.setPreserveEGLContextOnPause(true);
            glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setEGLConfigChooser(ConfigChooser = new Config2D888MSAA());

            render = new GLRender(this);

            mode_s = getIntent().getIntExtra("mode", 0);
            // zoom, x_m and y_m are still at their default of 0 here, so the renderer starts
            // unzoomed and unpanned.
            render.setMode(mode_s, zoom,  x_m ,  y_m );
            render.setcont(this);

            glSurfaceView.setRenderer(render);
            // With WHEN_DIRTY, frames are drawn only on requestRender, which is why the timer and
            // the touch handler request renders explicitly.
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(glSurfaceView);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            getSupportActionBar().hide();
        } catch (RuntimeException e) {

            Toast.makeText(getApplicationContext(), "Your device not support",
                    Toast.LENGTH_SHORT).show();

        }

        lsd.init(this);
        hint = lsd.getProperty("hint");

        //interstitial load
        interstitial = new InterstitialAd(Game.this);

        // Insert the Ad Unit ID
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitial.loadAd(new AdRequest.Builder().build());





        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (G.get_repaint() == 1) {
                    Log.d(TAG, "REPAINT COMPLETE!!!");
                    if(!G.get_freeze()) glSurfaceView.requestRender();
                    show_ad=true;
                }

                // Locks the same monitor as the Next-button check in onTouchEvent, so the
                // countdown and the reset to 3 never interleave. The value is floored at 0.
                synchronized (Game.this) {
                    clk_click--;
                    if(clk_click < 0) clk_click = 0;
                }


            }
        }, 500, 500);

        mPlay.Init(this);
        lsd.init(this);


        music_off = lsd.getProperty("music_off");
        sound_off = lsd.getProperty("sound_off");
        sound.init_sound(this);

        if (music_off == 1) {
            mPlay.pause();
        }

        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();




    }
// This method uses multitouch for scale and move picture
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int actionMask = e.getActionMasked();
        int pointerCount = e.getPointerCount();

        // While G is frozen, every touch is ignored for pan, zoom and buttons, but the ad and stop
        // checks after the switch still run.
        if(!G.get_freeze())

            switch (actionMask) {
                case MotionEvent.ACTION_DOWN:
                    x_start = ((int) e.getX(0));
                    y_start = ((int) e.getY(0));
                    width = G.getwidth_screen();
                    height = G.getheight_screen();
                    w_frg = G.get_w_frg();
                    h_frg = G.get_h_frg();
                    x_pic = G.get_x_pic();
                    y_pic = G.get_y_pic();
                    w_pic = G.get_w_pic();
                    h_pic = G.get_h_pic();

                // ACTION_DOWN has no break and falls through to here. A single finger therefore
                // sets scale_mode to false, and a second finger records the starting pinch
                // distance start_l.
                case MotionEvent.ACTION_POINTER_DOWN:

                    if (pointerCount > 1) {
                        scale_mode = true;
                        x_m1 = (int) e.getX(0);
                        y_m1 = (int) e.getY(0);
                        x_m2 = (int) e.getX(1);
                        y_m2 = (int) e.getY(1);
                        start_l = (int) Math.sqrt((Math.pow((x_m2 - x_m1), 2)) + (Math.pow((y_m2 - y_m1), 2)));
                    } else {
                        scale_mode = false;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:

                    // Panning is relative to the offset saved at the last ACTION_UP. Dragging left
                    // by 50 px raises x_m by 50.
                    x_m = x_old + (x_start - (int) e.getX(0));
                    y_m = y_old + (y_start - (int) e.getY(0));


                    if (pointerCount > 1) {

                        x_m1 = (int) e.getX(0);
                        y_m1 = (int) e.getY(0);
                        x_m2 = (int) e.getX(1);
                        y_m2 = (int) e.getY(1);
                        current_l = (int) Math.sqrt((Math.pow((x_m2 - x_m1), 2)) + (Math.pow((y_m2 - y_m1), 2)));
                        // Spreading the fingers makes current_l larger, which pushes zoom more
                        // negative. With old_l 0, start_l 200 and current_l 300, zoom becomes
                        // -100.
                        zoom = (old_l + start_l) - current_l;


                    }

                    // zoom stays within [-w_frg/2, 0]. With w_frg 600, that range is -300 to 0.
                    if (zoom > 0) zoom = 0;
                    if (zoom < 0 - w_frg / 2) zoom = 0 - w_frg / 2;


                    // These lines keep x_m and y_m within [2*zoom, zoom]. The renderer receives
                    // x_m - 2*zoom, which lies in 0..-zoom. With zoom -100 the offset is 0 to 100,
                    // and at zoom 0 the offset is forced to 0.
                    if (x_m - zoom * 2 < 0) x_m = zoom * 2;
                    if (y_m - zoom * 2 < 0) y_m = zoom * 2;

                    if (x_m > zoom) x_m = zoom;
                    if (y_m > zoom) y_m = zoom;

                    render.setMode(mode_s, zoom,  x_m - (zoom * 2), y_m - (zoom * 2));

                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Stores the zoom reached so that the next pinch continues from it instead of
                    // restarting at 0.
                    old_l = zoom;
                    break;

                case MotionEvent.ACTION_UP:
                    x_ms = ((int) e.getX(0));
                    y_ms = ((int) e.getY(0));
                    if (pointerCount == 1) {

                        // A release counts as a tap only if the finger moved less than 3% of the
                        // screen width on both axes. The width is used for the vertical limit too:
                        // on a 1080 px screen, perc(3, 1080) = 32 px.
                        if (x_start - x_ms < perc(3, width) && x_start - x_ms > 0 - perc(3, width)
                                && y_start - y_ms < perc(3, width) && y_start - y_ms > 0 - perc(3, width)) {

                            render.set_coord(x_ms, y_ms);

                            if (G.get_error() > 1) {
                                new MyDialog().show(getSupportFragmentManager(), "error");
                                G.set_error(0);
                            }

                            // The bottom bar spans from height - (height - h_frg)/2 to height. For
                            // height 1920 and h_frg 1200, that is y 1560 to 1920. Its columns are
                            // 0–17%, 17–32%, width-32%..width-17% and width-17%..width.
                            if (x_ms > 0 && x_ms < perc(17, width)
                                    && y_ms > (height - (height - h_frg) / 2)
                                    && y_ms < (height)) // Button ZoomOut
                            {

                                // Steps zoom by a sixth of the fragment width toward the -w_frg/2
                                // limit, the same direction as spreading the fingers. The clamps
                                // below then bound the result.
                                zoom = zoom - w_frg / 6;
                                if(sound_off==0) sound.play_button_click();
                            }
                            if (x_ms > perc(17, width) && x_ms < perc(32, width)
                                    && y_ms > (height - (height - h_frg) / 2)
                                    && y_ms < (height)) // Button ZoomIn
                            {

                                zoom = zoom + w_frg / 6;
                                if(sound_off==0) sound.play_button_click();
                            }

                            if (zoom > 0) zoom = 0;
                            if (zoom < 0 - w_frg / 2) zoom = 0 - w_frg / 2;

                            if (x_m - zoom * 2 < 0) x_m = zoom * 2;
                            if (y_m - zoom * 2 < 0) y_m = zoom * 2;

                            if (x_m > zoom) x_m = zoom;
                            if (y_m > zoom) y_m = zoom;

                            render.setMode(mode_s, zoom,  x_m - (zoom * 2), y_m - (zoom * 2));


                            if (x_ms < width - perc(17, width) && x_ms > width - perc(32, width)
                                    && y_ms > (height - (height - h_frg) / 2)
                                    && y_ms < (height)) {


                                // The level read here also gates the interstitial check after the
                                // switch.
                                level = lsd.getProperty("current_lvl");

                                hint = lsd.getProperty("hint");

                                if(sound_off==0) sound.play_button_click();

                                // A hint is shown only while the stored hint count is above 0;
                                // otherwise a dialog replaces it.
                                if (hint > 0) {
                                    render.setHint_ready();
                                    glSurfaceView.requestRender();

                                } else {
                                    new MyDialogHintOver().show(
                                            getSupportFragmentManager(), "error");
                                }
                            } // Button Hint Click

                            // Button Next Click
                            if (x_ms < width && x_ms > width - perc(17, width)
                                    && y_ms > (height - (height - h_frg) / 2)
                                    && y_ms < (height) ) {

                                synchronized (this) {
                                    // Lockout: after a Next tap, clk_click is 3 and the timer
                                    // lowers it by 1 every 500 ms, so Next responds again after
                                    // about 1.5 s.
                                    if(clk_click == 0){

                                        clk_click = 3;

                                        if(sound_off==0) sound.play_button_click();

                                        render.setNextLevel();
                                        glSurfaceView.requestRender();
                                    }
                                }
                                

                            } else

                            {

                                glSurfaceView.requestRender();
                                // Any tap outside the Next button shows the clear-progress dialog
                                // once when G reports the level complete, then clears that flag.
                                if (G.get_lvl_complete()) {
                                    new DialogClearProgress().show(
                                            getSupportFragmentManager(), "error");
                                    G.set_lvl_complete(false);
                                }


                            }

                            // Button sound on/off click
                            if (x_ms > width - perc(47, width) && x_ms < width - perc(32, width)
                                    && y_ms < ((height - h_frg) / 2)
                                    && y_ms > 0) {

                                // The click sound is gated on the setting before it is toggled, so
                                // turning sound on makes no click.
                                if(sound_off==0) sound.play_button_click();

                                // The stored value is re-read and then flipped, so the file and
                                // the field stay in step even if another screen changed the
                                // setting.
                                sound_off = lsd.getProperty("sound_off");
                                if (sound_off == 0) {
                                    lsd.addProperty("sound_off", 1);
                                    sound_off = 1;
                                } else {
                                    lsd.addProperty("sound_off", 0);
                                    sound_off = 0;
                                }

                                glSurfaceView.requestRender();
                            }

                            // Button music on/off click
                            if (x_ms > width - perc(32, width) && x_ms < width - perc(17, width)
                                    && y_ms < ((height - h_frg) / 2)
                                    && y_ms > 0) {

                                if(sound_off==0) sound.play_button_click();

                                music_off = lsd.getProperty("music_off");
                                if (music_off == 0) {
                                    lsd.addProperty("music_off", 1);
                                    music_off = 1;
                                    // The music switch pauses or resumes playback immediately, in
                                    // addition to saving the setting.
                                    mPlay.pause();
                                } else {
                                    lsd.addProperty("music_off", 0);
                                    music_off = 0;
                                    mPlay.play();
                                }


                                glSurfaceView.requestRender();
                            }

                            // Back Click
                            if (x_ms > width - perc(17, width) && x_ms < width - perc(0, width)
                                    && y_ms < ((height - h_frg) / 2)
                                    && y_ms > 0) {
                                 Intent intent = new Intent(Game.this,
                                 Choice_category.class);
                                 startActivity(intent);
                                 finish();
                                 }

                            // Button share click
                            if (x_ms < perc(50, width) && x_ms > perc(0, width)
                                    && y_ms < ((height - h_frg) / 2)
                                    && y_ms > 0) {

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://profile.example/page"));
                                startActivity(intent);
                            }

                        }

                    }

                    // These values become the base for the next drag and pinch, so the view does
                    // not jump when a new gesture starts.
                    x_old = x_m;
                    y_old = y_m;
                    old_l = zoom;

                    break;

            }

        // show_ad is raised by the timer whenever a repaint is signalled. The ad is attempted only
        // when the level is above 2, and the flag is then cleared.
        if (show_ad && level>2 ) {
            displayInterstitial();
            show_ad=false;
        }

        if(!G.get_freeze()) glSurfaceView.requestRender();

        // G's stop flag is consumed here: it is reset, and a MyDialogStop is shown once per raise.
        if (G.get_stop()) {
            G.set_stop(false);
            fragment_stop = true;
            new MyDialogStop().show(getSupportFragmentManager(), "error");
        } //lvl up

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "class Game onPause");
        mPlay.pause();
        glSurfaceView.onPause();
        RPause = true;
        render.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "class Game onResume");
        mPlay.play();
        // Playback is started and then paused again when music is off, so the saved setting wins
        // on resume.
        if (music_off == 1) {
            mPlay.pause();
        }

        glSurfaceView.onResume();
        RPause = false;
        render.onResume();
        glSurfaceView.requestRender();

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "class Game onStop");

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Game Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.callazo.find_differences_two/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        Action.newAction(
                Action.TYPE_VIEW,
                "Game Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.callazo.find_differences_two/http/host/path")
        );
        RPause = true;
        client.disconnect();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "class Game onDestroy");
        mPlay.stop();
        // Leaving the screen resets the stored current level to 0. timer.cancel stops the 500 ms
        // task so it no longer touches this activity.
        lsd.addProperty("current_lvl", 0);
        timer.cancel();
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "class Game onStart");

        client.connect();
        Action.newAction(
                Action.TYPE_VIEW,
                "Game Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.callazo.find_differences_two/http/host/path")
        );


        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Game Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.callazo.find_differences_two/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    public int perc(int percnt, int of) {
        // Truncates toward zero: perc(17, 1080) = 10.8 * 17 = 183.6, which gives 183.
        return (int) ((of / 100f) * percnt);

    }

    public void rePaint() {
        repaint = true; // set repaint flag

    }

    private void displayInterstitial() {
        // Show the interstitial if loaded, then request a new one; otherwise start loading one.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.loadAd(new AdRequest.Builder().build());
        } else


        if(!interstitial.isLoading()) {
            interstitial.loadAd(new AdRequest.Builder().build());

        }


    }


    @Override
    public void onBackPressed() {


        // Back returns to Choice_category and finishes this activity, matching the top-bar back
        // region.
        Intent intent = new Intent(Game.this, Choice_category.class);
        startActivity(intent);
        finish();
    }
}
