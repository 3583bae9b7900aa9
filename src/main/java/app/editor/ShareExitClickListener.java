/*
 * Handles the buttons of the share screen's exit box: mode 0 closes the activity, and any other
 * mode only hides the exit box.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ShareImage22;

public final class ShareExitClickListener implements View.OnClickListener {

    public final int mode;

    public final ShareImage22 activity;

    public ShareExitClickListener(ShareImage22 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // finish() does not return from this method, so the exit box is still hidden after
                // it.
                this.activity.finish();
                this.activity.exitLayout.setVisibility(View.INVISIBLE);

                break;

            default:
                this.activity.exitLayout.setVisibility(View.INVISIBLE);

        }
    }
}
