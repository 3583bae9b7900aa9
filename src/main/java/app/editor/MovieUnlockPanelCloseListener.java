/*
 * Hides the movie effect activity's bottom panel on tap.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.MovieEffectActivity;

public final class MovieUnlockPanelCloseListener implements View.OnClickListener {
    public final MovieEffectActivity activity;

    public MovieUnlockPanelCloseListener(MovieEffectActivity movieEffectActivity) {
        this.activity = movieEffectActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // GONE removes the panel from the layout, unlike the INVISIBLE used for the tool panel
        // when a thumbnail is picked.
        this.activity.bottomPanel.setVisibility(View.GONE);
    }
}
