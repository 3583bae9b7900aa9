package appopen;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.lanvirel.fightphotoeditor.openadclasses.AppOpenManager;

/**
 * Show callback of the app-open ad. Once the ad is closed, or cannot be shown, it is dropped and
 * the next one loads.
 */
public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        dropAndReload();
    }

    @Override
    public void onAdFailedToShowFullScreenContent() {
        dropAndReload();
    }

    private void dropAndReload() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }
}
