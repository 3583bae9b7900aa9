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

    public SecondActivityPostTask(SecondActivityLoadTask mainActivityLoadTask, int mode) {
        this.mode = mode;
        this.loader = mainActivityLoadTask;
    }

    @Override
    public final void run() {
        // Mode 0 shows rightImage, mode 1 hides it, and any other mode starts the ads after
        // consent.
        switch (this.mode) {
            case 0:
                this.loader.activity.rightImage.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.loader.activity.rightImage.setVisibility(View.GONE);
                return;
            default:
                SecondActivityLoadTask mainActivityLoadTask = this.loader;
                SecondActivity mainActivity = mainActivityLoadTask.activity;
                mainActivity.rightImage.setVisibility(View.GONE);
                // Set before any ad flow below starts.
                AdFlags.adsEnabled = true;
                // The ad load runs on a new single-thread executor. The executor that ran the
                // consent task is shut down last; shutdown lets its queued work finish.
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                newSingleThreadExecutor.execute(new SecondActivityLoadTask(mainActivity, newSingleThreadExecutor, 0));
                newSingleThreadExecutor.shutdown();
                new AdFlowStarter(mainActivity, 2);
                new AdFlowStarter(mainActivity, 1);
                new AppPreferenceHolder(mainActivity);
                new AdFlowStarter(mainActivity, 4);
                new AdFlowStarter(mainActivity, 5);
                mainActivityLoadTask.executor.shutdown();
                return;
        }
    }
}
