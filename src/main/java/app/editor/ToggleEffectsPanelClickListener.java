/*
 * Click handler that toggles the editor's tool scroll panel. It always hides the bottom panel
 * first, so the two panels never show at the same time.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEditor;
import com.lanvirel.fightphotoeditor.R;

public final class ToggleEffectsPanelClickListener implements View.OnClickListener {

    public final ImageEditor editor;

    public ToggleEffectsPanelClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.resetToolColors();
        editor.bottomPanel.setVisibility(View.INVISIBLE);
        // Only an INVISIBLE panel is opened and highlighted. A visible or GONE panel is set to
        // INVISIBLE, so the pressed colour is applied only when the panel opens.
        if (editor.toolScroll.getVisibility() == View.INVISIBLE) {
            editor.toolScroll.setVisibility(View.VISIBLE);
            editor.filterIconButton.setColorFilter(editor.getResources().getColor(R.color.tool_pressed));
            editor.filterLabel.setTextColor(editor.getResources().getColor(R.color.tool_pressed));
        } else {
            editor.toolScroll.setVisibility(View.INVISIBLE);
        }
    }
}
