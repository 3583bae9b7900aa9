/*
 * Click handler for the center-alignment option. It applies the format to the clicked view, sets
 * the tint on each of the three alignment buttons, and passes alignment value 3 to the activity's
 * static text sticker editor.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

public final class AlignCenterClickListener implements View.OnClickListener {

    public final EffectsActivity activity;

    public AlignCenterClickListener(EffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.apply_format(v);
        ViewStyler.tint(activity, R.color.tool_selected, activity.alignLeftButton);
        ViewStyler.tint(activity, R.color.option_normal, activity.alignRightButton);
        ViewStyler.tint(activity, R.color.option_normal, activity.alignCenterButton);
        // textEditor is a static field used here without a null check, so a text sticker editor
        // must already be set when this button is clicked.
        EffectsActivity.textEditor.setAllignmentIntValue(3);
    }
}
