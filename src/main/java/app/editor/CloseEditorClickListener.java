/*
 * Click handler that leaves the image editor. It hides the exit panel, requests portrait
 * orientation and then finishes the editor activity.
 */
package app.editor;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEditor;

public final class CloseEditorClickListener implements View.OnClickListener {

    public final ImageEditor editor;

    public CloseEditorClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.exitPanel.setVisibility(View.INVISIBLE);
        editor.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        editor.finish();
    }
}
