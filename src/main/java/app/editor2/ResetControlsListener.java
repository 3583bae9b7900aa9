/*
 * Toggles the fifth tool panel and first closes the other panels and any style container or edit
 * panel. All other tool icons and labels are reset to black, and a selected texture returns to
 * full opacity. When the fifth panel was hidden, it opens with its secondary panel and its icon
 * and label are tinted white as the selected tool. Otherwise both are hidden and reset to black,
 * leaving no tool selected.
 */
package app.editor2;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

public final class ResetControlsListener implements View.OnClickListener {
    public final EditingImage editor;

    public ResetControlsListener(EditingImage editingImage) {
        this.editor = editingImage;
    }

    @Override
    public void onClick(View view) {
        // Visibility 4 is INVISIBLE; these panels close on every tap, whichever way the toggle
        // goes.
        EditingImage.fourthPanel.setVisibility(4);
        this.editor.styleContainer.setVisibility(4);
        EditingImage.firstPanel.setVisibility(4);
        EditingImage.secondPanel.setVisibility(4);
        this.editor.editPanel.setVisibility(4);
        // selectedTexture may not exist yet; when present it returns to full opacity.
        if (this.editor.selectedTexture != null) {
            this.editor.selectedTexture.setAlpha(1.0f);
        }
        EditingImage.secondaryPanel.setVisibility(4);
        // MEASURED_STATE_MASK is opaque black, the unselected colour; trailingIcon and
        // trailingLabel are left for the toggle to set.
        EditingImage.styleToggleButton.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.leadingIcon.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.firstPanelIcon.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.secondPanelIcon.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.fontIcon.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.fontLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.charLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.leadingLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.firstPanelLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.secondPanelLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
        // Toggle the panel: show and highlight it when hidden, otherwise hide and reset it
        if (EditingImage.fifthPanel.getVisibility() == 4) {
            // 0 is VISIBLE; the white tint marks this tool as the active one.
            EditingImage.fifthPanel.setVisibility(0);
            this.editor.secondaryPanel.setVisibility(0);
            ViewStyler.tint(this.editor, R.color.color_white, EditingImage.trailingIcon);
            ViewStyler.tint(this.editor, R.color.color_white, EditingImage.trailingLabel);
            return;
        }
        EditingImage.fifthPanel.setVisibility(4);
        this.editor.secondaryPanel.setVisibility(4);
        EditingImage.trailingIcon.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.trailingLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
    }
}
