/*
 * Applies the clicked format through apply_format, then marks centre alignment as current: the
 * left and right buttons are tinted dark, the centre button primary, and the shared text editor
 * gets alignment value 2.
 */
package app.editor;

import android.view.View;

import styling.ViewStyler;

import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.R;

/** Applies the clicked format, then updates the alignment highlights */
public final class FormatClickListener implements View.OnClickListener {
    public final EffectsActivity activity;

    public FormatClickListener(EffectsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.apply_format(view);
        ViewStyler.tint(activity, R.color.dark_bg, activity.alignLeftButton);
        ViewStyler.tint(activity, R.color.dark_bg, activity.alignRightButton);
        ViewStyler.tint(activity, R.color.primary, activity.alignCenterButton);
        // textEditor is static on EffectsActivity and is used without a null check, so it must
        // already exist when this click arrives.
        EffectsActivity.textEditor.setAllignmentIntValue(2);
    }
}
