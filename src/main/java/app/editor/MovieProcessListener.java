/*
 * Starts image processing on the movie effect screen. A progress dialog appears, the process
 * button is grayed and made unclickable, the tool panel is hidden, and EditorTask code 9 runs on a
 * new single-thread executor.
 */
package app.editor;

import android.app.ProgressDialog;
import android.view.View;

import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.lanvirel.fightphotoeditor.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class MovieProcessListener implements View.OnClickListener {
    public final MovieEffectActivity activity;

    public MovieProcessListener(MovieEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MovieEffectActivity activity = this.activity;
        activity.applyIconTint();
        activity.progressDialog = ProgressDialog.show(activity, "Please Wait", "Image is processing");
        activity.binding.processLabel.setTextColor(activity.getResources().getColor(R.color.grayColor));
        activity.binding.processIcon.setColorFilter(activity.getResources().getColor(R.color.grayColor));
        activity.toolPanel.setVisibility(View.INVISIBLE);
        // Clicks on the process icon are switched off here, and this listener does not switch them
        // back on.
        activity.binding.processIcon.setClickable(false);
        // A fresh executor is made for each tap and handed to the task together with this
        // listener.
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(new EditorTask(this, 9, executor));
    }
}
