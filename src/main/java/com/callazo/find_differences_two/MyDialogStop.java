package com.callazo.find_differences_two;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Game's message for no next level to go to; its button closes it.
 */
public class MyDialogStop extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(R.string.stop_text)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
