/*
 * Click handler that toggles the editor's bottom panel. It always hides the tool scroll panel
 * first, so the two panels never show at the same time.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEditor;
import com.lanvirel.fightphotoeditor.R;

public final class ToggleOptionsPanelClickListener implements View.OnClickListener {

    public final ImageEditor editor;

    public ToggleOptionsPanelClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.resetToolColors();
        editor.toolScroll.setVisibility(View.INVISIBLE);
        // Only an INVISIBLE panel is opened and highlighted. A visible or GONE panel is set to
        // INVISIBLE, so the pressed colour is applied only when the panel opens.
        if (editor.bottomPanel.getVisibility() == View.INVISIBLE) {
            editor.bottomPanel.setVisibility(View.VISIBLE);
            editor.colorButton.setColorFilter(editor.getResources().getColor(R.color.tool_pressed));
            editor.saveLabel.setTextColor(editor.getResources().getColor(R.color.tool_pressed));
        } else {
            editor.bottomPanel.setVisibility(View.INVISIBLE);
        }
    }
}
