/*
 * Hides the HandCropActivity dialog overlay on click. INVISIBLE keeps the overlay's space in the
 * layout.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.HandCropActivity;

public final class HideOverlayClickListener implements View.OnClickListener {
    public final HandCropActivity activity;

    public HideOverlayClickListener(HandCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialogOverlay.setVisibility(View.INVISIBLE);
    }
}
