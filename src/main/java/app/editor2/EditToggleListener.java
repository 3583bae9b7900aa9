package app.editor2;

import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import styling.ViewStyler;

public final class EditToggleListener implements View.OnClickListener {
    public final EditingImage editor;

    public EditToggleListener(EditingImage editingImage) {
        this.editor = editingImage;
    }

    @Override
    public void onClick(View view) {
        EditingImage currentInstance = this.editor;
        currentInstance.resetTools();
        if (currentInstance.currentSticker != null) {
            currentInstance.currentSticker.setInEdit(false);
        }
        currentInstance.effectsPanel.setVisibility(View.INVISIBLE);
        // These option panels are static on EditingImage, so hiding them affects every editor
        // instance.
        EditingImage.textOptionsPanel.setVisibility(View.INVISIBLE);
        EditingImage.fontOptionsPanel.setVisibility(View.INVISIBLE);
        EditingImage.colorOptionsPanel.setVisibility(View.INVISIBLE);
        EditingImage.strokeOptionsPanel.setVisibility(View.INVISIBLE);
        EditingImage.shadowOptionsPanel.setVisibility(View.INVISIBLE);
        currentInstance.adjustPanel.setVisibility(View.INVISIBLE);
        // Only INVISIBLE counts as closed; any other state, GONE included, is treated as open and
        // hides the panel.
        if (currentInstance.editPanel.getVisibility() == View.INVISIBLE) {
            currentInstance.editPanel.setVisibility(View.VISIBLE);
            // Icon and label are tinted together so the tab always matches the panel state.
            ViewStyler.tintIcon(currentInstance, 2131034923, currentInstance.editIcon);
            ViewStyler.tintText(currentInstance, 2131034923, currentInstance.editLabel);
        } else {
            currentInstance.editPanel.setVisibility(View.INVISIBLE);
            ViewStyler.tintIcon(currentInstance, 2131034149, currentInstance.editIcon);
            ViewStyler.tintText(currentInstance, 2131034149, currentInstance.editLabel);
        }
    }
}
