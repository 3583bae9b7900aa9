/*
 * Toggles the effects screen's color scroll together with its text panel. Each tap first strips
 * the background from the selected color and shadow buttons. If the color scroll is showing, it
 * then resets panels and highlights. Otherwise it resets them, tints tool button 1 and its label,
 * and shows both views.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

public final class ToggleTopPanelListener implements View.OnClickListener {
	public final EffectsActivity activity;

	public ToggleTopPanelListener(EffectsActivity effectsActivity) {
		this.activity = effectsActivity;
	}

	@Override
	public void onClick(View view) {
		EffectsActivity activity = this.activity;
		if (activity.selectedColorButton != null) {
			// Resource id 0 removes the button's background; the null checks cover taps made
			// before any button was selected.
			activity.selectedColorButton.setBackgroundResource(0);
		}
		if (activity.selectedShadowButton != null) {
			activity.selectedShadowButton.setBackgroundResource(0);
		}
		// Visibility is tested only on the color scroll, although two views are shown together.
		if (activity.colorScroll.getVisibility() != View.VISIBLE) {
			activity.hidePanels();
			activity.resetStyleHighlights();
			ViewStyler.tint(activity, (int) R.color.selectedcolor, activity.toolButton1);
			ViewStyler.tint(activity, (int) R.color.selectedcolor, activity.styleLabel5);
			activity.textPanel.setVisibility(View.VISIBLE);
			activity.colorScroll.setVisibility(View.VISIBLE);
			return;
		}
		activity.hidePanels();
		activity.resetStyleHighlights();
	}
}
