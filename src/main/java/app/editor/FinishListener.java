/*
 * Closes the flow on tap: finishAffinity ends the host activity and every activity below it in the
 * same task that shares its affinity.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.SecondActivity;

public final class FinishListener implements View.OnClickListener {
    public final SecondActivity activity;

    public FinishListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishAffinity();
    }
}
