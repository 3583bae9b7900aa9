package appopen;

import androidx.fragment.app.s_2;

import com.lanvirel.fightphotoeditor.openadclasses.AppOpenManager;

/**
 * Show callback of the app-open ad. Once the ad is closed, or cannot be shown, it is dropped and
 * the next one loads.
 */
public final class AppOpenAdCallback extends s_2 {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void f() {
        dropAndReload();
    }

    @Override
    public void g() {
        dropAndReload();
    }

    private void dropAndReload() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }
}
