/*
 * Click handler that dismisses the exit prompt of BackgroundsActivity by making exitLayout
 * invisible, leaving the activity open; BackgroundsBackClickListener hides the same layout but
 * also closes the activity.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;

public final class BackgroundsPanelHideListener implements android.view.View.OnClickListener {
    public final BackgroundsActivity activity;

    public BackgroundsPanelHideListener(BackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.binding.exitLayout.setVisibility(View.INVISIBLE);
    }
}
