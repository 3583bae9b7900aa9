/*
 * Click handler tied to one HandCropActivity instance, which it closes through the activity's
 * static back-press helper.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.HandCropActivity;

/**
 * Hides the dialog overlay, then hands back navigation to HandCropActivity.callSuperOnBackPressed.
 */
public final class HandCropExitClickListener implements View.OnClickListener {
    public final HandCropActivity activity;

    public HandCropExitClickListener(HandCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE keeps the overlay's layout space, and the overlay is hidden before the
        // back-press call runs.
        this.activity.dialogOverlay.setVisibility(View.INVISIBLE);
        HandCropActivity.callSuperOnBackPressed(activity);
    }
}
