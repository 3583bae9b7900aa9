/*
 * Closes the image editor's top panel when tapped.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEditor;

public final class ImageEditorUnlockPanelCloseListener implements View.OnClickListener {

    public final ImageEditor editor;

    public ImageEditorUnlockPanelCloseListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the panel also gives up its layout space.
        editor.topPanel.setVisibility(View.GONE);
    }
}
