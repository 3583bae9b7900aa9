/*
 * Click handler that hides the eraser's overlay with INVISIBLE, which keeps its layout space, and
 * then starts an ad load on the same ImageEraser.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEraser;

public final class EraserOverlayHideListener implements View.OnClickListener {
    public final ImageEraser eraser;

    public EraserOverlayHideListener(ImageEraser eraser) { this.eraser = eraser; }

    @Override
    public void onClick(View view) {
        // Same as InternetCheckClickListener's hide path, without the connectivity check.
        eraser.overlayLayout.setVisibility(View.INVISIBLE);
        eraser.loadAd();
    }
}
