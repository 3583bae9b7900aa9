package app.editor2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog that edits the text of curveText: the field starts with the current text, and OK puts
 * the typed text on the view.
 */
public final class AlertFragment extends DialogFragment {
    public CurveTextView curveText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(requireContext());
        input.setText(curveText.getText());
        return new AlertDialog.Builder(requireContext())
                .setTitle("Edit text")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        curveText.setText(input.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
