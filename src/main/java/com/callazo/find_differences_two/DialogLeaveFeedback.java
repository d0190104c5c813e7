package com.callazo.find_differences_two;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shown by the main menu's exit and back while feedback_leaved is 0: asks the player to rate the
 * game. Rate does what Main_menu.onrate does; Exit closes the menu.
 */
public class DialogLeaveFeedback extends DialogFragment
        implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.feedback_title).setMessage(R.string.feedback_text)
                .setPositiveButton(R.string.rate, this)
                .setNegativeButton(R.string.exit, this).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ((Main_menu) getActivity()).onrate(null);
        } else {
            getActivity().finish();
        }
    }
}
