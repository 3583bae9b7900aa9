/*
 * Forwards each click on a format option to the editing activity's apply_format, passing the
 * clicked view unchanged so that method receives the pressed button.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EffectsActivity;

/** Format option button -> apply_format */
public final class ApplyFormatClickListener implements View.OnClickListener {
    public final EffectsActivity activity;

    public ApplyFormatClickListener(EffectsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.apply_format(view);
    }
}
