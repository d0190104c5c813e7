/*
 * Builds a GL program from vertex and fragment source: compile builds each shader, both are
 * attached, then the program is linked and its status checked. Failures are only logged under TAG,
 * so prog_id is set either way; a current GL context is needed, as GLRender builds it in
 * onSurfaceCreated.
 */
package com.callazo.find_differences_two;

import android.opengl.GLES20;
import android.util.Log;

/**
 * A linked shader program made of a vertex and a fragment shader; prog_id is its GL name.
 */
public class Shader {
    final String TAG = "States";
    public int prog_id;

    public Shader(String vertex_code, String fragment_code) {
        prog_id = GLES20.glCreateProgram();
        GLES20.glAttachShader(prog_id, compile(GLES20.GL_VERTEX_SHADER, vertex_code));
        GLES20.glAttachShader(prog_id, compile(GLES20.GL_FRAGMENT_SHADER, fragment_code));
        GLES20.glLinkProgram(prog_id);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(prog_id, GLES20.GL_LINK_STATUS, linked, 0);
        // A failed link leaves prog_id unusable for drawing; only the log tells.
        if (linked[0] == 0) Log.e(TAG, "Shader link: " + GLES20.glGetProgramInfoLog(prog_id));
    }

    private int compile(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) Log.e(TAG, "Shader compile: " + GLES20.glGetShaderInfoLog(shader));
        return shader;
    }
}
