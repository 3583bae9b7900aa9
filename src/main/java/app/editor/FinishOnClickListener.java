/*
 * Closes the MyImages screen by finishing the activity when the bound view is clicked.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.MyImages;

public final class FinishOnClickListener implements View.OnClickListener {
    public final MyImages activity;

    public FinishOnClickListener(MyImages activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
