/*
 * Starts image processing on the backgrounds screen. It shows a progress dialog, grays and
 * disables the process button, hides the toolbar and hands the work to EditorTask code 0 on a new
 * background thread.
 */
package app.editor;

import android.app.ProgressDialog;
import android.view.View;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackgroundsProcessListener implements View.OnClickListener {
    public final BackgroundsActivity activity;

    public BackgroundsProcessListener(BackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BackgroundsActivity activity = this.activity;
        activity.applyTextColors();
        activity.loadingDialog = ProgressDialog.show(activity, "Please Wait", "Image is processing");
        activity.binding.processLabel.setTextColor(activity.getResources().getColor(R.color.grayColor));
        activity.binding.processIcon.setColorFilter(activity.getResources().getColor(R.color.grayColor));
        activity.toolbarLayout.setVisibility(View.INVISIBLE);
        activity.binding.processIcon.setClickable(false);
        // Each tap creates its own single-thread executor and passes it into EditorTask together
        // with this listener, whose activity field ties the task to the screen.
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(new EditorTask(this, 0, executor));
    }
}
