package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EffectsActivity;

import styling.ViewStyler;

/**
 * Passes 3 to the text sticker. The static sticker must exist or the last line throws
 * NullPointerException.
 */
public final class AlignCenterClickListener implements View.OnClickListener {

    public final EffectsActivity activity;

    public AlignCenterClickListener(EffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.apply_format(v);
        ViewStyler.tint(activity, 2131034923, activity.alignLeftButton);
        ViewStyler.tint(activity, 2131034941, activity.alignRightButton);
        ViewStyler.tint(activity, 2131034941, activity.alignCenterButton);
        EffectsActivity.textEditor.setAllignmentIntValue(3);
    }
}
