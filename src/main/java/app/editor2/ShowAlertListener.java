/*
 * Makes the tapped text the editor's current text and opens the shared alert dialog on it. The
 * isAdded check keeps the single fragment instance from being shown twice while it is already
 * attached.
 */
package app.editor2;

import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import app.editor.MainApplication;

public final class ShowAlertListener implements View.OnClickListener {
    public final CurveTextView target;

    public ShowAlertListener(CurveTextView curveTextView) {
        this.target = curveTextView;
    }

    @Override
    public void onClick(View view) {
        EditingImage editingImage = MainApplication.editingImage;
        editingImage.currentText = this.target;
        if (!editingImage.dialogFragment.isAdded()) {
            AlertFragment alertFragment = editingImage.dialogFragment;
            // The dialog's text is assigned before show, so the dialog opens on the tapped text.
            alertFragment.curveText = editingImage.currentText;
            // Shows the dialog fragment through the activity's fragment manager
            alertFragment.show(editingImage.getSupportFragmentManager(), "My alert");
        }
    }
}
