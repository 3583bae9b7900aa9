/*
 * Handles a tap on a text item's delete control. The text view is detached from its parent, then
 * every tool panel is hidden and each tool icon and label is reset to black. When the view has no
 * parent, the tap does nothing, so repeated taps are harmless. The editor instance comes from
 * MainApplication, and its static panel fields must already be set.
 */
package app.editor2;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import app.editor.MainApplication;

public final class RemoveViewListener implements View.OnClickListener {
    public final CurveTextView target;

    public RemoveViewListener(CurveTextView curveTextView) {
        this.target = curveTextView;
    }

    // Removes the text view from its parent and resets all tool panels of the editor
    @Override
    public void onClick(View view) {
        // The parent is checked first, so a view that was already removed skips both the removal
        // and the panel reset.
        View targetView = this.target;
        if (targetView.getParent() != null) {
            ((ViewGroup) targetView.getParent()).removeView(targetView);
            EditingImage editingImage = MainApplication.editingImage;
            // 0 is VISIBLE and 4 is INVISIBLE; an open tool panel is closed and its style button
            // filter is cleared to colour 0 before the full reset below sets it to black.
            if (EditingImage.toolPanel.getVisibility() == 0) {
                EditingImage.toolPanel.setVisibility(4);
                EditingImage.styleButton.setColorFilter(0);
                EditingImage.editLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            }
            EditingImage.fourthPanel.setVisibility(4);
            EditingImage.secondaryPanel.setVisibility(4);
            EditingImage.firstPanel.setVisibility(4);
            EditingImage.secondPanel.setVisibility(4);
            // selectedTexture may not exist yet; when present it returns to full opacity.
            if (editingImage.selectedTexture != null) {
                editingImage.selectedTexture.setAlpha(1.0f);
            }
            // Unlike the panel toggle, this also closes fifthPanel and resets trailingIcon and
            // trailingLabel, leaving every tool unselected.
            EditingImage.fifthPanel.setVisibility(4);
            // MEASURED_STATE_MASK is 0xFF000000, which works here as opaque black, the colour of
            // an unselected tool.
            EditingImage.styleButton.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.editLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.styleToggleButton.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.leadingIcon.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.firstPanelIcon.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.secondPanelIcon.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.fontIcon.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.trailingIcon.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.trailingLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.fontLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.charLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.leadingLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.firstPanelLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.secondPanelLabel.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            // The effects panel is hidden too, so no tool area stays open without a selected text.
            if (editingImage.effectsPanel.getVisibility() == 0) {
                editingImage.effectsPanel.setVisibility(4);
            }
        }
    }
}
