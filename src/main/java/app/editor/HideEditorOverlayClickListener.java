/*
 * Click handler that hides the image editor's exit panel and leaves the editor open.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEditor;

public final class HideEditorOverlayClickListener implements View.OnClickListener {

    public final ImageEditor editor;

    public HideEditorOverlayClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.exitPanel.setVisibility(View.INVISIBLE);
    }
}
