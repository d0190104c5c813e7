/*
 * Robolectric tests of Game with its real GLRender: start builds the activity for a level, reads
 * the private renderer by reflection and calls onSurfaceCreated, onSurfaceChanged at 1080x1920 and
 * onDrawFrame in the order the GL thread would. Taps go through dispatchTouchEvent and then idle
 * the main looper so dialogs and posted work run; dialog() finds the fragment tagged error.
 * Progress is checked through a load_save_data on the same preferences, and setUp resets G's
 * static flags and registers the music resource with ShadowMediaPlayer.
 */
package com.callazo.find_differences_two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/** The game screen through Game and its real renderer, driven as the GL thread would drive it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    // At 1080x1920 the pictures are 1024x768 each, from x 28 and y 192; the bars are 192 high.
    private static final int W = 1080, H = 1920, LEFT = 28, TOP = 192, PW = 1024, PH = 768;
    /**
     * Rows inside the bars: the top bar is y 0 to 191 and the bottom one y 1728 (192 + 2 * 768) to
     * 1919; x picks the button.
     */
    private static final int TOP_BAR = 100, BOTTOM_BAR = 1850;
    private final Context context = RuntimeEnvironment.getApplication();
    private final load_save_data lsd = new load_save_data();
    private ActivityController<Game> controller;
    private Game game;
    private GLRender render;

    @Before
    public void setUp() {
        // init seeds hint with START_HINTS when absent, the count the hint test goes down from.
        lsd.init(context);
        // Gives R.raw.music a 100 ms duration and no preparation delay, so media_player's
        // MediaPlayer.create gets a player the game can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.music)),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        // G's flags live behind static calls and carry over between tests unless reset here.
        G.set_error(0);
        G.set_stop(false);
        G.set_lvl_complete(false);
        G.set_repaint(0);
    }

    /**
     * getDeclaredField looks only in the object's own class, which holds Game's render, timer,
     * client and the players' fields.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The intent extra mode is the level; onSurfaceChanged fills the layout in G that every tap is
     * tested against.
     */
    private void start(int level) throws Exception {
        controller = Robolectric.buildActivity(Game.class,
                new Intent(context, Game.class).putExtra("mode", level)).setup();
        game = controller.get();
        render = (GLRender) field(game, "render");
        render.onSurfaceCreated(null, null);
        render.onSurfaceChanged(null, W, H);
        render.onDrawFrame(null);
    }

    private void touch(int action, int x, int y) {
        // A single-pointer event with down and event time 0 and no meta state.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Idling runs what the tap posted, such as a dialog fragment being shown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Two fingers on the fragment's middle row at a given distance apart, a centre at x 500.
    private void fingers(int action, int apart) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits apart/2 left of x 500 and pointer 1 apart/2 right: apart 200 gives x
            // 400 and 600.
            at[i].x = 500 + (i == 0 ? -apart : apart) / 2f;
            at[i].y = 960;
        }
        // pointerCount 2 with the ids and coordinates above, precision 1, all else 0; the action
        // may carry a pointer index, as the pinch's pointer down and up do.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private int key(int level, int n) {
        // Same key as GLRender stores for a found spot: 1 found, 0 not found or never stored.
        return lsd.getProperty("l_" + level + "_p_" + n);
    }

    // Screen point of spot n of the level on picture i (0 the original, 1 the changed one), unzoomed.
    private void tapSpot(int level, int n, int i) {
        // Spot (200, 150) on picture 1 lands at (28 + 512, 192 + 768 + 384) = (540, 1344);
        // GLRender takes y modulo 768 back to 384, i.e. 150.
        tap(LEFT + game.diff.get_x(level, n) * PW / data_diff.WIDTH,
                TOP + i * PH + game.diff.get_y(level, n) * PH / data_diff.HEIGHT);
    }

    private Fragment dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Every Game dialog checked here is looked up under the tag error, whatever its class.
        return game.getSupportFragmentManager().findFragmentByTag("error");
    }

    private void button(DialogFragment dialog, int which) {
        ((AlertDialog) dialog.getDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawsLevelBetweenBarsAndSwapsPicturesOnNext() throws Exception {
        start(5);
        assertEquals(W, G.getwidth_screen());
        assertEquals(LEFT, G.get_x_pic());
        assertEquals(TOP, G.get_y_pic());
        assertEquals(PW, G.get_w_frg());
        assertEquals(2 * PH, G.get_h_frg());
        // x 1000 on the bottom bar is next; the frame after it reloads both picture slots for
        // level 6.
        tap(1000, BOTTOM_BAR);
        render.onDrawFrame(null);
        assertEquals(6, lsd.getProperty("current_lvl"));
        // The second picture was loaded into its own slot, 1.
        assertEquals(1, G.get_current_index_texture());
    }

    @Test
    public void tapOnSpotMarksItAndLevelListCountsIt() throws Exception {
        start(5);
        assertEquals(5, lsd.getProperty("current_lvl"));
        // Spot 3 tapped on the changed picture; the category list, built afterwards, reads the
        // stored key as one of ten.
        tapSpot(5, 3, 1);
        assertEquals(1, key(5, 3));
        assertEquals(0, G.get_error());

        Choice_category categories = Robolectric.buildActivity(Choice_category.class).setup().get();
        MenuTest.tap(categories, 0);
        assertEquals("Completed: 1/10", MenuTest.row(categories, 5).text);
    }

    @Test
    public void secondMissShowsErrorDialogAndBarsCountNothing() throws Exception {
        start(5);
        // A bar tap is no picture miss: set_coord returns for points outside both pictures.
        tap(540, BOTTOM_BAR);
        assertEquals(0, G.get_error());
        int x = 0;
        while (game.diff.find(5, x, 150) >= 0) x++;
        tap(LEFT + x * PW / data_diff.WIDTH + 1, TOP + PH / 2);
        assertEquals(1, G.get_error());
        assertNull(dialog());
        tap(LEFT + x * PW / data_diff.WIDTH + 1, TOP + PH / 2);
        // The second miss brings MyDialog, and the count starts over at 0.
        assertTrue(dialog() instanceof MyDialog);
        assertEquals(0, G.get_error());
    }

    @Test
    public void zoomButtonsPinchAndDragMoveShownPartAndTapsStillHit() throws Exception {
        start(5);
        // The first bottom button lowers zoom by the fragment width over six, 1024 / 6 = 170 in
        // integer division; the second, at x 250, raises it back to 0.
        tap(50, BOTTOM_BAR);
        assertEquals(-PW / 6, game.zoom);
        tap(250, BOTTOM_BAR);
        assertEquals(0, game.zoom);

        // A pinch: first finger down, pointer 1 added 200 apart, both spread to 400 apart, pointer
        // 1 lifted, last finger up.
        touch(MotionEvent.ACTION_DOWN, 400, 960);
        fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200);
        fingers(MotionEvent.ACTION_MOVE, 400);
        fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400);
        touch(MotionEvent.ACTION_UP, 300, 960);
        assertEquals(-200, game.zoom);

        // The pinch left the shown part at its far corner (offset 200): spot 2 of level 5, at
        // (350, 216), is hit there. A drag right and down moves it to the near corner (offset 0)
        // and is no tap; spot 1, at (253, 179), is hit there.
        tapZoomed(2, 200);
        assertEquals(1, key(5, 2));
        // A drag across the picture moves the shown part; it must count as neither a hit nor a
        // miss, which the key loop and error count check.
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        touch(MotionEvent.ACTION_MOVE, 700, 700);
        touch(MotionEvent.ACTION_UP, 700, 700);
        assertEquals(0, G.get_error());
        for (int n = 0; n < 10; n++) assertEquals(n == 2 ? 1 : 0, key(5, n));
        tapZoomed(1, 0);
        assertEquals(1, key(5, 1));
        assertEquals(0, G.get_error());
    }

    // Taps spot n of level 5 on the changed picture, shown at zoom -200 from the given offset.
    private void tapZoomed(int n, int offset) {
        // GLRender's mapping with both offsets over the fragment width: scale 824/1024 = 0.805;
        // spot 2 (350, 216) at offset 200 gives fx = (0.875 - 0.195) / 0.805 = 0.845, x = 28 + 865
        // = 893, and fy 0.652, y = 192 + 768 + 500 = 1460, which set_coord maps back to about
        // (350, 215).
        float scale = (PW - 200) / (float) PW;
        float fx = (game.diff.get_x(5, n) / (float) data_diff.WIDTH - offset / (float) PW) / scale;
        float fy = (game.diff.get_y(5, n) / (float) data_diff.HEIGHT - offset / (float) PW) / scale;
        tap(LEFT + (int) (fx * PW), TOP + PH + (int) (fy * PH));
    }

    @Test
    public void hintSpendsOneWhileHintsLastThenSaysNoneLeft() throws Exception {
        start(5);
        // x 800 is the hint button; the hint is spent on the next frame, when the renderer acts on
        // hint_ready.
        tap(800, BOTTOM_BAR);
        render.onDrawFrame(null);
        assertEquals(load_save_data.START_HINTS - 1, lsd.getProperty("hint"));
        // The hinted spot is still showing: no second hint is spent on it.
        tap(800, BOTTOM_BAR);
        render.onDrawFrame(null);
        assertEquals(load_save_data.START_HINTS - 1, lsd.getProperty("hint"));
        assertNull(dialog());

        // Zeroing the stored count reaches the no-hints path without spending four more.
        lsd.addProperty("hint", 0);
        tap(800, BOTTOM_BAR);
        assertTrue(dialog() instanceof MyDialogHintOver);
    }

    @Test
    public void nextFollowsUnlockRuleAndIsDebounced() throws Exception {
        // Level 29 is the last of category 2; with nothing finished, categories below 0 / 10 + 3 =
        // 3 are open, so level 30, category 3, is locked and next stops.
        start(29);
        tap(1000, BOTTOM_BAR);
        assertTrue(dialog() instanceof MyDialogStop);
        assertEquals(29, lsd.getProperty("current_lvl"));

        // Thirty finished levels give categories below 30 / 10 + 3 = 6, enough for category 3.
        MenuTest.finishLevels(lsd, 30);
        // Clearing clk_click lets this tap through; the second tap straight after must be ignored,
        // keeping level 30 although 31 is open too.
        game.clk_click = 0;
        tap(1000, BOTTOM_BAR);
        assertEquals(30, lsd.getProperty("current_lvl"));
        tap(1000, BOTTOM_BAR);
        assertEquals(30, lsd.getProperty("current_lvl"));
    }

    @Test
    public void nextPastLastLevelStops() throws Exception {
        // Every category is open here, so the stop can only come from 99 being the last level, not
        // from the lock.
        MenuTest.finishLevels(lsd, 100);
        start(99);
        tap(1000, BOTTOM_BAR);
        assertTrue(dialog() instanceof MyDialogStop);
    }

    @Test
    public void tenthSpotOffersReplayAndOkClearsLevel() throws Exception {
        start(5);
        // n % 2 alternates pictures, since both map to the same spots; the tenth find completes
        // the level.
        for (int n = 0; n < 10; n++) tapSpot(5, n, n % 2);
        DialogFragment clear = (DialogFragment) dialog();
        assertTrue(clear instanceof DialogClearProgress);
        button(clear, DialogInterface.BUTTON_POSITIVE);
        for (int n = 0; n < 10; n++) assertEquals(0, key(5, n));
        // This frame rereads found from the cleared store; without it spot 0 would still count as
        // found and the tap below would store nothing.
        render.onDrawFrame(null);
        assertEquals(0, G.get_repaint());
        tapSpot(5, 0, 0);
        assertEquals(1, key(5, 0));
    }

    @Test
    public void finishedLevelOffersReplayAndCancelKeepsIt() throws Exception {
        MenuTest.finishLevels(lsd, 8);
        start(7);
        // Level 7 was complete when opened, so open already set the completion flag; the replay
        // dialog appears after this tap.
        tap(540, TOP + PH);
        DialogFragment clear = (DialogFragment) dialog();
        assertTrue(clear instanceof DialogClearProgress);
        button(clear, DialogInterface.BUTTON_NEGATIVE);
        for (int n = 0; n < 10; n++) assertEquals(1, key(7, n));
    }

    @Test
    public void backBarAndBackKeyOpenCategoryList() throws Exception {
        start(5);
        // x 1050 on the top bar is back.
        tap(1050, TOP_BAR);
        assertEquals(Choice_category.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
        start(5);
        game.onBackPressed();
        assertEquals(Choice_category.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundButtonSwitchesClick() throws Exception {
        start(5);
        SoundPool pool = (SoundPool) field(game.sound, "pool");
        // x 650 on the top bar is sound; the click follows the setting before each tap: this one
        // clicks, switching back on below does not, the last zoom tap does.
        tap(650, TOP_BAR);
        assertEquals(1, lsd.getProperty("sound_off"));
        assertEquals(1, shadowOf(pool).getResourcePlaybacks(R.raw.click).size());
        tap(50, BOTTOM_BAR);
        assertEquals(1, shadowOf(pool).getResourcePlaybacks(R.raw.click).size());
        tap(650, TOP_BAR);
        tap(50, BOTTOM_BAR);
        assertEquals(0, lsd.getProperty("sound_off"));
        assertEquals(2, shadowOf(pool).getResourcePlaybacks(R.raw.click).size());
    }

    @Test
    public void musicButtonSwitchesMusicStoredForNextGameAndLeavingStopsIt() throws Exception {
        start(5);
        // The music state is read from media_player's private player.
        assertTrue(((MediaPlayer) field(game.mPlay, "player")).isPlaying());
        tap(800, TOP_BAR);
        assertEquals(1, lsd.getProperty("music_off"));
        assertFalse(((MediaPlayer) field(game.mPlay, "player")).isPlaying());

        // A new game reads music_off from the store and starts silent.
        start(5);
        assertFalse(((MediaPlayer) field(game.mPlay, "player")).isPlaying());
        tap(800, TOP_BAR);
        assertTrue(((MediaPlayer) field(game.mPlay, "player")).isPlaying());
        // Destroying the activity releases and nulls the player and cancels Game's Timer, and a
        // cancelled Timer rejects new tasks with IllegalStateException.
        controller.pause().stop().destroy();
        assertNull(field(game.mPlay, "player"));
        try {
            ((Timer) field(game, "timer")).schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the game's timer outlives it");
        } catch (IllegalStateException cancelled) {
        }
    }

    @Test
    public void adFollowsRedrawPastLevelTwoAndIndexingClientFollowsGame() throws Exception {
        start(5);
        GoogleApiClient client = (GoogleApiClient) field(game, "client");
        assertTrue(client.isConnected());
        tap(800, BOTTOM_BAR);
        // As the timer sets it after a redraw.
        game.show_ad = true;
        // At level 5 this bar tap is expected to take the ad path: show_ad drops and the
        // interstitial reads as loaded.
        tap(540, BOTTOM_BAR);
        assertFalse(game.show_ad);
        assertTrue(((InterstitialAd) field(game, "interstitial")).isLoaded());
        // The indexing client follows the activity: connected after setup, disconnected after
        // stop.
        controller.pause().stop();
        assertFalse(client.isConnected());
    }
}
