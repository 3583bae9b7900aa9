/*
 * Closes the BackgroundsActivity tool panel on click by setting toolLayout to GONE, which also
 * frees the layout space it took.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;

public final class BackgroundsUnlockPanelCloseListener implements android.view.View.OnClickListener {
    public final BackgroundsActivity activity;

    public BackgroundsUnlockPanelCloseListener(BackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.toolLayout.setVisibility(View.GONE);
    }
}
