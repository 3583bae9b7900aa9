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
        EditingImage.toolPanel.setVisibility(View.INVISIBLE);
        EditingImage.fourthPanel.setVisibility(View.INVISIBLE);
        EditingImage.firstPanel.setVisibility(View.INVISIBLE);
        EditingImage.fifthPanel.setVisibility(View.INVISIBLE);
        EditingImage.secondPanel.setVisibility(View.INVISIBLE);
        currentInstance.styleContainer.setVisibility(View.INVISIBLE);
        // Only INVISIBLE counts as closed; any other state, GONE included, is treated as open and
        // hides the panel.
        if (currentInstance.editPanel.getVisibility() == View.INVISIBLE) {
            currentInstance.editPanel.setVisibility(View.VISIBLE);
            // Icon and label are tinted together so the tab always matches the panel state.
            ViewStyler.tint(currentInstance, 2131034923, currentInstance.editToggleButton);
            ViewStyler.tint(currentInstance, 2131034923, currentInstance.editToggleLabel);
        } else {
            currentInstance.editPanel.setVisibility(View.INVISIBLE);
            ViewStyler.tint(currentInstance, 2131034149, currentInstance.editToggleButton);
            ViewStyler.tint(currentInstance, 2131034149, currentInstance.editToggleLabel);
        }
    }
}
