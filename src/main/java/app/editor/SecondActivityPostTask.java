/*
 * Runs on the UI thread for the second screen. Mode 0 shows the right image, mode 1 hides it, and
 * any other mode hides it and turns ads on.
 */
package app.editor;

import android.view.View;

import app.touch.AdFlowStarter;

import com.lanvirel.fightphotoeditor.SecondActivity;

import prefs.AppPreferenceHolder;

import ads.AdFlags;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SecondActivityPostTask implements Runnable {
    public final int mode;
    public final SecondActivityLoadTask loader;

    public SecondActivityPostTask(SecondActivityLoadTask loadTask, int mode) {
        this.mode = mode;
        this.loader = loadTask;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.loader.activity.rightImage.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.loader.activity.rightImage.setVisibility(View.GONE);
                return;
            default:
                SecondActivityLoadTask loadTask = this.loader;
                SecondActivity activity = loadTask.activity;
                activity.rightImage.setVisibility(View.GONE);
                // The flag is set before any ad work starts. The native ad load then runs on its
                // own single-thread executor, and shutdown lets that queued task finish before the
                // thread ends.
                AdFlags.adsEnabled = true;
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new SecondActivityLoadTask(activity, executor, 0));
                executor.shutdown();
                new AdFlowStarter(activity, 2);
                new AdFlowStarter(activity, 1);
                new AppPreferenceHolder(activity);
                new AdFlowStarter(activity, 4);
                new AdFlowStarter(activity, 5);
                // The executor of the task that posted this step is shut down only here, after the
                // ad flows have been started.
                loadTask.executor.shutdown();
                return;
        }
    }
}
