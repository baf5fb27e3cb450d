// Stand-in for VintageChroma's ChromaDialog (not served): a dialog that lets the user pick
// a colour and hands it to its listener; the picking is done by com.jaredrummler's ColorPickerView.
package com.pavelsikun.vintagechroma;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.pavelsikun.vintagechroma.colormode.ColorMode;
import com.pavelsikun.vintagechroma.view.ChromaView;

public class ChromaDialog extends DialogFragment {
    public OnColorSelectedListener listener;

    /**
     * Only the colour goes into the arguments; the colour mode and indicator mode are dropped,
     * while VintageChroma's dialog shows the value in the given mode.
     */
    public static Bundle makeArgs(int color, ColorMode colorMode, IndicatorMode indicatorMode) {
        Bundle bundle = new Bundle();
        bundle.putInt("color", color);
        return bundle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ColorPickerView picker = new ColorPickerView(getActivity());
        picker.setColor(getArguments().getInt("color", ChromaView.DEFAULT_COLOR));
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onColorSelected(picker.getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
