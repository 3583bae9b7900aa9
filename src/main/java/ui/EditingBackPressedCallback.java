package ui;

import android.os.Handler;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import app.editor2.HidePanelsRunnable;

/**
 * EditingImage's back handler. A back press closes the open text-style panels if they show;
 * otherwise it shows the exit panel, whose buttons close the editor or keep it open.
 */
public final class EditingBackPressedCallback extends OnBackPressedCallback {
    public final Object target;

    public EditingBackPressedCallback(Object target) {
        super(true);
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        EditingImage editor = (EditingImage) target;
        if (editor.styleContainer.getVisibility() == View.VISIBLE) {
            new Handler().post(new HidePanelsRunnable(this, 0));
            return;
        }
        editor.hiddenPanel.setVisibility(View.VISIBLE);
    }
}
