/*
 * Runs delayed work for SecondActivity, chosen by taskId. Id 0 dismisses the activity's snackbar.
 * Any other id starts a one-off background load as EditorTask kind 11 on a new single-thread
 * executor.
 */
package app.editor;

import com.lanvirel.fightphotoeditor.SecondActivity;

import prefs.AppPreferenceHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SecondActivityDelayedTask implements Runnable {

    @Override
    public final void run() {

        switch (this.taskId) {
            case 0:
                this.activity.snackbar.dismiss();
                return;

            default:
                // Load in the background only once, and only when online
                if (AppPreferenceHolder.loadedData == null) {
                    if (this.activity.isNetworkConnected()) {
                        // The executor is also handed to the task; this method keeps no reference
                        // to it and never shuts it down.
                        Executor executor = Executors.newSingleThreadExecutor();
                        executor.execute(new EditorTask(this, 11, executor));
                    }
                }

        }
    }

    public final int taskId;

    public final SecondActivity activity;

    public SecondActivityDelayedTask(SecondActivity activity, int id) {
        super();
        this.taskId = id;
        this.activity = activity;
    }

}
