/*
 * Toggles the effects screen's sticker scroll. A tap while it is visible only calls hidePanels and
 * resetStyleHighlights. Otherwise those run first, then tool button 2 and its label are tinted
 * with the selected color and the scroll is shown.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

public final class ToggleSidePanelListener implements View.OnClickListener {
	public final EffectsActivity activity;

	public ToggleSidePanelListener(EffectsActivity effectsActivity) {
		this.activity = effectsActivity;
	}

	@Override
	public void onClick(View view) {
		EffectsActivity activity = this.activity;
		if (activity.stickerScroll.getVisibility() == View.VISIBLE) {
			activity.hidePanels();
			activity.resetStyleHighlights();
			return;
		}
		// The same reset as the visible branch runs first, so the tint and visibility below are
		// the last changes applied.
		activity.hidePanels();
		activity.resetStyleHighlights();
		ViewStyler.tint(activity, (int) R.color.selectedcolor, activity.toolButton2);
		ViewStyler.tint(activity, (int) R.color.selectedcolor, activity.styleLabel3);
		activity.stickerScroll.setVisibility(View.VISIBLE);
	}
}
