/*
 * Click handler on the exit prompt of BackgroundsActivity that closes the activity.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;

public final class BackgroundsBackClickListener implements android.view.View.OnClickListener {
    public final BackgroundsActivity activity;

    public BackgroundsBackClickListener(BackgroundsActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the dialog and finishes the activity before handing it to callSuperBackPressed.
     */
    @Override
    public void onClick(View view) {
        BackgroundsActivity activity = this.activity;
        activity.binding.exitLayout.setVisibility(View.INVISIBLE);
        // finish() only asks for the activity to close, so the back-press call that follows still
        // runs on the same activity object.
        activity.finish();
        BackgroundsActivity.callSuperBackPressed(activity);
    }
}
