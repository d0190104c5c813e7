/*
 * Confirmation dialog that resets the saved progress of the current level when OK is pressed, then
 * signals a redraw. It reads the level number from load_save_data and writes 0 to every stored
 * spot entry for that level. It then raises G's repaint flag, which the game screen's timer polls
 * before requesting a new frame.
 */
package com.callazo.find_differences_two;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;

public class DialogClearProgress extends DialogFragment
        implements android.content.DialogInterface.OnClickListener {
	
	final String TAG = "States";
	public int level;
	public load_save_data lsd = new load_save_data();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		lsd.init(getActivity());

		form = getActivity().getLayoutInflater().inflate(
				R.layout.activity_next_lvl, null);
		AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
		setStyle(DialogFragment.STYLE_NO_FRAME, 0);
		setCancelable(false);
		// Both the fragment and the dialog are non-cancelable, so only the OK or Cancel button
		// closes it, and both are routed to onClick below.
		return adb.setTitle(R.string.Title_Dialog).setView(form)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, this)
				.setCancelable(false).create();
	}

	private View form = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Only OK clears data. Cancel just closes the dialog.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			level=lsd.getProperty("current_lvl");
			//Clear level
			for(int i = 0; i < data_diff.SPOTS;i++) {
				// Keys take the form "l_<level>_p_<spot>". For level 4 the loop writes 0 to
				// "l_4_p_0" through "l_4_p_<SPOTS-1>".
				lsd.addProperty("l_" + Integer.toString(level)+ "_"+ "p_"+ Integer.toString(i), 0);
				}
			G.set_repaint(1);
			Log.d(TAG,
					"Level is complete. Clear all level data. Button is: "
							+ Integer.toString(which));
		}

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}
}
