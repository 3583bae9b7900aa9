/*
 * Hides the editor's hidden panel when the bound view is tapped; INVISIBLE keeps its layout space.
 */
package app.editor2;

import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

public final class HideOverlayListener implements View.OnClickListener {
    public final EditingImage editor;

    public HideOverlayListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.hiddenPanel.setVisibility(View.INVISIBLE);
    }
}
