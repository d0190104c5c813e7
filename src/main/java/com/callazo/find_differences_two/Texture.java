/*
 * Decodes an image from the app's assets into a GL texture, either a fresh name from glGenTextures
 * or an existing id to refill, then sets filtering and wrapping and uploads it. filter picks
 * linear or nearest sampling, dupli repeat or clamp-to-edge wrapping, and mipmaps whether a mipmap
 * chain is built. Each load reports its id through G.set_current_id_texture, and Use binds this
 * texture or any given id to a texture unit.
 */
package com.callazo.find_differences_two;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image from the app's assets in a GL texture: filter gives smooth scaling, dupli repeats the
 * image past its edges, mipmaps builds them. G.set_current_id_texture receives the texture's id.
 */
public class Texture {
    private final int id;

    public Texture(String name, Boolean filter, Boolean dupli, Boolean mipmaps) {
        this(newId(), name, filter, dupli, mipmaps);
    }

    // Loads the image into the existing texture id_texture, replacing what it held.
    public Texture(int id_texture, String name, Boolean filter, Boolean dupli, Boolean mipmaps) {
        id = id_texture;
        Bitmap bitmap;
        try (InputStream in = G.getContext().getAssets().open(name)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing or unreadable asset stops the load here, before any GL call, rather than
            // uploading nothing.
            throw new RuntimeException("Texture " + name, e);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        int mag = filter ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
        // With mipmaps the minifying filter follows filter, linear between levels or the nearest
        // level and texel; without them it equals mag, since a mipmap filter on a texture with
        // only level 0 would leave it incomplete.
        int min = mipmaps ? (filter ? GLES20.GL_LINEAR_MIPMAP_LINEAR : GLES20.GL_NEAREST_MIPMAP_NEAREST) : mag;
        int wrap = dupli ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE;
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, mag);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, min);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        if (mipmaps) GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        // GL keeps its own copy of the pixels after texImage2D, so the bitmap's memory is freed at
        // once.
        bitmap.recycle();
        G.set_current_id_texture(id);
    }

    private static int newId() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        return ids[0];
    }

    public void Use(int unit) {
        Use(unit, id);
    }

    public void Use(int unit, int id_texture) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id_texture);
    }
}
