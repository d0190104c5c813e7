package com.callazo.find_differences_two;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Game's renderer. It keeps the current level and its found spots, tests taps against the spots
 * and draws the screen: a top bar (share, sound, music, back), the level's two pictures (the
 * original above the changed one) in the fragment, and a bottom bar (zoom out, zoom in, hint,
 * next), with a mark on each found spot of both pictures and on the hinted one.
 */
public class GLRender implements GLSurfaceView.Renderer {
    private static final String VERTEX_CODE =
            "uniform mat4 u_VertMatrix;\n"
            + "uniform mat3 u_TextureMatrix;\n"
            + "attribute vec4 a_vertex;\n"
            + "attribute vec2 a_texcoord;\n"
            + "varying vec2 v_texcoord;\n"
            + "void main() {\n"
            + "  gl_Position = u_VertMatrix * a_vertex;\n"
            // Sprite2D uploads the texture matrix row by row, so GL holds its transpose: a row
            // vector times it applies the matrix itself.
            + "  v_texcoord = (vec3(a_texcoord, 1.0) * u_TextureMatrix).xy;\n"
            + "}\n";
    private static final String FRAGMENT_CODE =
            "precision mediump float;\n"
            + "uniform sampler2D u_texture;\n"
            + "uniform vec4 a_color;\n"
            + "varying vec2 v_texcoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(u_texture, v_texcoord) * a_color;\n"
            + "}\n";

    private final Game game;
    private final data_diff diff;
    private final load_save_data lsd = new load_save_data();
    private int level = -1;
    private int zoom;
    private int x_off;
    private int y_off;
    private final boolean[] found = new boolean[data_diff.SPOTS];
    private int hint_spot = -1;
    private boolean hint_ready;
    private boolean level_changed;
    private boolean paused;

    private Shader shader;
    private TextureLoader loader;
    private final int[] picture_id = new int[2];
    private final int[] picture_index = new int[2];
    private Sprite2D picture, mark, hint_mark, bar;
    private Sprite2D share, sound_on, sound_off, music_on, music_off, back;
    private Sprite2D zoom_out, zoom_in, hint, next;

    public GLRender(Game game) {
        this.game = game;
        diff = game.diff;
        diff.load(game);
        lsd.init(game);
    }

    public void setcont(Context context) {
        G.setContext(context);
    }

    /**
     * mode is the level the game opened with: it is opened on the first call, and after that the
     * renderer keeps its own level. zoom (0 down to -w_frg/2) narrows the part of each picture
     * shown to w_frg + zoom of the fragment's width; x and y (0 to -zoom) place it.
     */
    public void setMode(int mode, int zoom, int x, int y) {
        if (level < 0) open(mode);
        this.zoom = zoom;
        x_off = x;
        y_off = y;
    }

    public void setHint_ready() {
        hint_ready = true;
    }

    // Opens the next level, unless there is none or its category is still locked.
    public void setNextLevel() {
        int next_level = level + 1;
        if (next_level >= diff.levels() || !category_open(next_level / 10)) {
            G.set_stop(true);
        } else {
            open(next_level);
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    private void open(int lvl) {
        level = lvl;
        lsd.addProperty("current_lvl", level);
        read_found();
        level_changed = true;
        if (count(level) == data_diff.SPOTS) G.set_lvl_complete(true);
    }

    private void read_found() {
        for (int n = 0; n < data_diff.SPOTS; n++) found[n] = lsd.getProperty(key(level, n)) == 1;
        hint_spot = -1;
    }

    private static String key(int lvl, int n) {
        return "l_" + lvl + "_p_" + n;
    }

    private int count(int lvl) {
        int stored = 0;
        for (int n = 0; n < data_diff.SPOTS; n++) if (lsd.getProperty(key(lvl, n)) == 1) stored++;
        return stored;
    }

    // The category list's unlock rule: categories below (finished levels) / 10 + 3 are open.
    private boolean category_open(int category) {
        int finished = 0;
        for (int lvl = 0; lvl < diff.levels(); lvl++) if (count(lvl) == data_diff.SPOTS) finished++;
        return category < finished / 10 + 3;
    }

    // Part of the picture's width and height that is shown.
    private float scale() {
        return (G.get_w_frg() + zoom) / (float) G.get_w_frg();
    }

    /**
     * A tap at screen point (x, y). On either picture it marks a spot not yet found, or counts an
     * error where it hits no spot; taps outside the pictures are on the bars, Game's own.
     */
    public void set_coord(int x, int y) {
        int left = G.get_x_pic(), top = G.get_y_pic(), w = G.get_w_pic(), h = G.get_h_pic();
        if (x < left || x >= left + w || y < top || y >= top + 2 * h) return;
        float u = x_off / (float) G.get_w_frg() + scale() * (x - left) / w;
        float v = y_off / (float) G.get_w_frg() + scale() * ((y - top) % h) / h;
        int n = diff.find(level, (int) (u * data_diff.WIDTH), (int) (v * data_diff.HEIGHT));
        if (n < 0) {
            G.set_error(G.get_error() + 1);
        } else if (!found[n]) {
            found[n] = true;
            lsd.addProperty(key(level, n), 1);
            if (n == hint_spot) hint_spot = -1;
            if (count(level) == data_diff.SPOTS) G.set_lvl_complete(true);
        }
    }

    // Shows the first spot not yet found, spending a hint, unless a hint is still showing.
    private void show_hint() {
        if (hint_spot >= 0) return;
        for (int n = 0; n < data_diff.SPOTS; n++) {
            if (!found[n]) {
                hint_spot = n;
                lsd.addProperty("hint", lsd.getProperty("hint") - 1);
                return;
            }
        }
    }

    private static String picture_name(int lvl, int i) {
        return "levels/" + lvl + "_" + i + ".png";
    }

    private Sprite2D sprite(String name) {
        return new Sprite2D(loader.Load("ui/" + name + ".png", true), shader);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        shader = new Shader(VERTEX_CODE, FRAGMENT_CODE);
        loader = new TextureLoader();
        Texture texture = null;
        for (int i = 0; i < 2; i++) {
            texture = loader.Load(picture_name(level, i), true);
            picture_index[i] = G.get_current_index_texture();
            picture_id[i] = G.get_current_id_texture();
        }
        level_changed = false;
        // Drawn with each picture's texture id in turn.
        picture = new Sprite2D(texture, shader);
        mark = sprite("mark");
        hint_mark = sprite("hint_mark");
        bar = sprite("bar");
        share = sprite("share");
        sound_on = sprite("sound_on");
        sound_off = sprite("sound_off");
        music_on = sprite("music_on");
        music_off = sprite("music_off");
        back = sprite("back");
        zoom_out = sprite("zoom_out");
        zoom_in = sprite("zoom_in");
        hint = sprite("hint");
        next = sprite("next");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        G.setScreenXY(width, height);
        int w_pic = width;
        int h_pic = width * data_diff.HEIGHT / data_diff.WIDTH;
        // The pictures leave each bar at least a tenth of the height.
        if (2 * h_pic > height * 4 / 5) {
            h_pic = height * 2 / 5;
            w_pic = h_pic * data_diff.WIDTH / data_diff.HEIGHT;
        }
        int bar_h = (height - 2 * h_pic) / 2;
        G.setFragment(width, height, w_pic, 2 * h_pic, (width - w_pic) / 2, bar_h, w_pic, h_pic);

        // Sprites take y up from the bottom; the zones are those Game.onTouchEvent tests.
        int top = height - bar_h;
        int p17 = game.perc(17, width), p32 = game.perc(32, width);
        bar.setRectPosition(0, 0, width, bar_h);
        // Game's first button ("ZoomOut") lowers zoom, which magnifies: it shows "Zoom +".
        zoom_in.setRectPosition(0, 0, p17, bar_h);
        zoom_out.setRectPosition(p17, 0, p32, bar_h);
        hint.setRectPosition(width - p32, 0, width - p17, bar_h);
        next.setRectPosition(width - p17, 0, width, bar_h);
        share.setRectPosition(0, top, game.perc(50, width), height);
        sound_on.setRectPosition(width - game.perc(47, width), top, width - p32, height);
        sound_off.setRectPosition(width - game.perc(47, width), top, width - p32, height);
        music_on.setRectPosition(width - p32, top, width - p17, height);
        music_off.setRectPosition(width - p32, top, width - p17, height);
        back.setRectPosition(width - p17, top, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (paused) return;
        // DialogClearProgress cleared the level's keys.
        if (G.get_repaint() == 1) {
            read_found();
            G.set_repaint(0);
        }
        if (hint_ready) {
            hint_ready = false;
            show_hint();
        }
        if (level_changed) {
            level_changed = false;
            for (int i = 0; i < 2; i++) {
                loader.Load(picture_id[i], picture_index[i], picture_name(level, i), true, false, false);
            }
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        int height = G.getheight_screen();
        int left = G.get_x_pic(), w = G.get_w_pic(), h = G.get_h_pic();
        float scale = scale();
        float u0 = x_off / (float) G.get_w_frg(), v0 = y_off / (float) G.get_w_frg();
        picture.textureReset();
        picture.textureScale(scale, scale);
        picture.textureTranslate(u0, v0);
        for (int i = 0; i < 2; i++) {
            int top = G.get_y_pic() + i * h;
            picture.setRectPosition(left, height - top - h, left + w, height - top);
            picture.Draw(picture_id[i]);
            for (int n = 0; n < data_diff.SPOTS; n++) {
                if (!found[n] && n != hint_spot) continue;
                float fx = (diff.get_x(level, n) / (float) data_diff.WIDTH - u0) / scale;
                float fy = (diff.get_y(level, n) / (float) data_diff.HEIGHT - v0) / scale;
                if (fx < 0 || fx > 1 || fy < 0 || fy > 1) continue;
                float r = diff.get_r(level, n) * w / (float) data_diff.WIDTH / scale;
                float cx = left + fx * w, cy = height - top - fy * h;
                Sprite2D spot = found[n] ? mark : hint_mark;
                spot.setRectPosition(cx - r, cy - r, cx + r, cy + r);
                spot.Draw();
            }
        }

        bar.setPosition(G.getwidth_screen() / 2f, G.get_y_pic() / 2f);
        bar.Draw();
        bar.setPosition(G.getwidth_screen() / 2f, height - G.get_y_pic() / 2f);
        bar.Draw();
        zoom_out.Draw();
        zoom_in.Draw();
        hint.Draw();
        next.Draw();
        share.Draw();
        (game.sound_off == 0 ? sound_on : sound_off).Draw();
        (game.music_off == 0 ? music_on : music_off).Draw();
        back.Draw();
    }
}
