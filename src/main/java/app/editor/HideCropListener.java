/*
 * Hides the overlay layout of the hand-crop screen on tap, using INVISIBLE so it keeps its place
 * in the layout instead of collapsing.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.HandCropActivity;

public final class HideCropListener implements View.OnClickListener {
    public final HandCropActivity activity;

    public HideCropListener(HandCropActivity handCropActivity) {

        this.activity = handCropActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.overlayLayout.setVisibility(View.INVISIBLE);
    }
}
