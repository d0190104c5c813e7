/*
 * Picks an EGL config for GLSurfaceView: chooseConfig first asks choose for 8-bit red, green and
 * blue, the ES 2 renderable bit and 4 samples, and only if nothing matches asks again with
 * multisampling off.
 */
package com.callazo.find_differences_two;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an RGB 888 OpenGL ES 2 config with 4x multisampling where the device offers one, else
 * the same without multisampling.
 */
public class Config2D888MSAA implements GLSurfaceView.EGLConfigChooser {
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        EGLConfig config = choose(egl, display, 4);
        // The second try passes samples 0, which also sets EGL_SAMPLE_BUFFERS to 0; if it matches
        // nothing too, null is returned.
        return config != null ? config : choose(egl, display, 0);
    }

    private EGLConfig choose(EGL10 egl, EGLDisplay display, int samples) {
        int[] attributes = {
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SAMPLE_BUFFERS, samples > 0 ? 1 : 0, EGL10.EGL_SAMPLES, samples,
                EGL10.EGL_NONE };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        egl.eglChooseConfig(display, attributes, configs, 1, count);
        // count[0] of zero means no config met the attributes; otherwise the single slot holds the
        // first match.
        return count[0] > 0 ? configs[0] : null;
    }
}
