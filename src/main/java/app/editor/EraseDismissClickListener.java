/*
 * Click handler for EraseImage that hides the static optionsPanel and then calls loadAd;
 * EraseInternetClickListener runs the same two steps in most of its cases.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EraseImage;

public final class EraseDismissClickListener implements View.OnClickListener {
    public final EraseImage activity;

    public EraseDismissClickListener(EraseImage eraseImage) {
        this.activity = eraseImage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        EraseImage eraseImage = this.activity;
        EraseImage.optionsPanel.setVisibility(View.INVISIBLE);
        eraseImage.loadAd();
    }
}
