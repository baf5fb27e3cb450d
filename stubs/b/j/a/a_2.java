// Stand-in for the colour dialog library's ChromaDialog (not served): a dialog that lets the user pick
// a colour and hands it to its listener; the picking is done by com.jaredrummler's ColorPickerView.
package b.j.a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaredrummler.android.colorpicker.ColorPickerView;

import b.j.a.h.b_2;

public class a_2 extends DialogFragment {
    public e_2 b_4;

    public static Bundle a(int color, b_2 colorMode, d_2 indicatorMode) {
        Bundle bundle = new Bundle();
        bundle.putInt("color", color);
        return bundle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ColorPickerView picker = new ColorPickerView(getActivity());
        picker.setColor(getArguments().getInt("color", b.j.a.i.d_2.e));
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        b_4.k(picker.getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
