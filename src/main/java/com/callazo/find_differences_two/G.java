package com.callazo.find_differences_two;

import android.content.Context;
import android.os.SystemClock;

/**
 * Process-wide static state shared by the activity, the renderer and the dialogs. Nothing is
 * synchronized, and values last for the life of the process.
 */
public class G {
	private static boolean freeze;
	public static boolean lvl_complete;
	public static int clk_error;
	public static int trepaint;
	private static Context cnx;
	private static int height_screen;
	private static int width_screen;
	private static int w_frg_l;
	private static int h_frg_l;
	private static int x_pic;
	private static int y_pic;
	private static int w_pic;
	private static int h_pic;
	private static int swidth;
	private static int sheight;
	private static float xstep;
	private static float ystep;
	private static int index_of_current_texture;
	private static int id_of_current_texture;
	private static int index_of_current_shader;
	private static boolean fragment_stop_lvl_up;
	/**
	 * Stays 0 until TimeUpdate has been called twice.
	 */
	private static int dTime = 0; // Delta-Time between 2 frames, in milliseconds.
	private static long pTime = 0; // Previous System-Time, milliseconds.

	// Set Activity context
	public static void setContext(Context context) {
		cnx = context;

	}

	// Repaint canvas parameter
	public static void set_repaint(int repaint) {
		// Game's timer thread only reacts to the value 1.
		trepaint = repaint;

	}

	// Repaint canvas parameter return
	public static int get_repaint() {
		return trepaint;

	}

	// Freeze canvas parameter
	public static void set_freeze(boolean frz) {
		freeze = frz;

	}

	// Freeze canvas parameter return
	public static boolean get_freeze() {
		return freeze;

	}

	// Set click error
	public static void set_error(int error_d) {
		clk_error = error_d;

	}

	// Get click error
	public static int get_error() {
		return clk_error;
	}

	// Return context
	public static Context getContext() {
		return cnx;
	}

	// Set Fragment size
	public static void setFragment(int width, int height, int w_frg, int h_frg,
			int x_pic, int y_pic, int w_pic, int h_pic) {
		// Game copies these values at the start of each touch, so updates take effect on the next
		// ACTION_DOWN.
		width_screen = width;
		height_screen = height;
		w_frg_l = w_frg;
		h_frg_l = h_frg;
		G.x_pic = x_pic;
		G.y_pic = y_pic;
		G.w_pic = w_pic;
		G.h_pic = h_pic;
	}

	// Return fragment size
	public static int getwidth_screen() {
		return width_screen;
	}

	public static int getheight_screen() {
		return height_screen;
	}

	public static int get_w_frg() {
		return w_frg_l;
	}

	public static int get_h_frg() {
		return h_frg_l;
	}

	public static int get_x_pic() {
		return x_pic;
	}

	public static int get_y_pic() {
		return y_pic;
	}

	public static int get_w_pic() {
		return w_pic;
	}

	public static int get_h_pic() {
		return h_pic;
	}

	// Set screen and screen step
	public static void setScreenXY(int width, int height) {
		swidth = width;
		sheight = height;
		// Size of one pixel when the width spans 2.0 units, e.g. width 1080 gives about 0.00185. A
		// zero width gives Infinity, not an exception.
		xstep = 2.0f / width;
		ystep = 2.0f / height;
	}

	// Current shader
	public static void set_current_index_shader(int index) {
		index_of_current_shader = index;
	}

	// Return current shader
	public static int get_current_index_shader() {
		return index_of_current_shader;
	}

	// Current texture
	public static void set_current_index_texture(int index) {
		index_of_current_texture = index;
	}

	// Return current texture
	public static int get_current_index_texture() {
		return index_of_current_texture;
	}

	// Current texture id
	public static void set_current_id_texture(int id) {
		id_of_current_texture = id;
	}

	// Return current texture id
	public static int get_current_id_texture() {
		return id_of_current_texture;
	}

	public static void set_stop(boolean stop) {
		fragment_stop_lvl_up = stop;
	}
	
	public static void set_lvl_complete(boolean lvl_comp) {
		lvl_complete = lvl_comp;
	}
	
	public static boolean get_lvl_complete() {
		return lvl_complete;
	}
	
	
	// Return if new fragment lvl up
	public static boolean get_stop() {
		return fragment_stop_lvl_up;
	}

	
	// Return all screen size
	public static int[] getScreenSize() {

		// A new array on every call, so callers may change it freely.
		return new int[] { swidth, sheight };

	}

	// Return screen step
	public static float[] getSteps() {

		// Holds the values from the last setScreenXY call, or zeros before the first one.
		return new float[] { xstep, ystep };

	}

	public static void TimeUpdate() {
		long time = SystemClock.uptimeMillis(); // Time, in milliseconds.
		// The first call only records the time, so dTime never holds the whole uptime.
		if( pTime != 0 )  // Skip first call (Otherwise very long dTime = present time minus 0)...
			dTime = (int)(time - pTime);
		pTime = time;
	}

	/**
	 * Instance method over a static field, so it needs a G instance. It returns the last delta, or
	 * 0 before two updates.
	 */
	public int deltaTime()
	{
		return dTime; 
	}
	
}
