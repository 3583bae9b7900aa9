package app.editor2;

import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import app.editor.MainApplication;
import d0.E_2;
import d0.a_2;
import d0.r_2;

public final class ShowAlertListener implements View.OnClickListener {
    public final CurveTextView target;

    public ShowAlertListener(CurveTextView curveTextView) {
        this.target = curveTextView;
    }

    @Override
    public void onClick(View view) {
        EditingImage editingImage = MainApplication.editingImage;
        // The current text view is updated on every tap, even when the dialog branch is skipped.
        editingImage.currentTextView = this.target;
        if (!editingImage.textAlertDialog.m()) {
            AlertFragment alertFragment = editingImage.textAlertDialog;
            // The fragment must receive the text view before the transaction runs.
            alertFragment.curveTextView = editingImage.currentTextView;
            // Shows the dialog fragment through the activity's fragment manager
            r_2 host = (r_2) editingImage.z.i;
            alertFragment.l0 = false;
            alertFragment.m0 = true;
            E_2 fragmentManager = host.k;
            a_2 transaction = new a_2(fragmentManager);
            transaction.o = true;
            transaction.e(0, alertFragment, "My alert", 1);
            transaction.d(false);
        }
    }
}
