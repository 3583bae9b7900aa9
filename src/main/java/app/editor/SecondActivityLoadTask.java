/*
 * Runs in one of two modes for the second screen. Mode 0 builds and starts a native ad request.
 * Any other mode reads the consent state and posts UI updates to the activity through
 * SecondActivityPostTask, whose mode 2 later shuts down the executor stored here.
 */
package app.editor;

import android.view.View;

import callbacks.NativeAdCallback;

import com.lanvirel.fightphotoeditor.InitListener;
import com.lanvirel.fightphotoeditor.R;
import com.lanvirel.fightphotoeditor.SecondActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.ump.ConsentInformation;

import prefs.AppPreferenceHolder;

import java.util.concurrent.ExecutorService;

public final class SecondActivityLoadTask implements Runnable {
    public final SecondActivity activity;
    public final int mode;
    public final ExecutorService executor;

    public SecondActivityLoadTask(SecondActivity activity, ExecutorService executorService, int mode) {

        this.mode = mode;
        this.activity = activity;
        this.executor = executorService;
    }

    @Override
    public final void run() {
        SecondActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // The ad unit id comes from string resources. Loaded ads go to NativeAdCallback
                // along with this task, and the loader is kept on the activity.
                AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.native_id_ad_back));
                builder.forNativeAd(new NativeAdCallback(26, this));
                builder.withAdListener(new NoOpResultCallback(6));
                builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                AdLoader loader = builder.build();
                activity.nativeAdLoader = loader;
                AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                loader.loadAd(request);
                return;
            default:
                // The static consent information and preferences are read right after this
                // construction.
                new AppPreferenceHolder(activity);
                if (AppPreferenceHolder.consentInformation != null) {
                    int index = SecondActivity.defaultIndex;
                    // UI posts run in the order they are made, so the later one wins. For example,
                    // any status other than OBTAINED with the "consent" flag off first hides the
                    // right image and then shows it again.
                    if (AppPreferenceHolder.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                        activity.invalidateOptionsMenu();
                        activity.runOnUiThread(new SecondActivityPostTask(this, 0));
                    } else {
                        activity.runOnUiThread(new SecondActivityPostTask(this, 1));
                    }
                }
                // Only a true saved "consent" flag initialises Mobile Ads and posts mode 2, which
                // hides the image and starts loading ads.
                if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
                    MobileAds.initialize(activity, new InitListener());
                    activity.runOnUiThread(new SecondActivityPostTask(this, 2));
                } else {
                    activity.runOnUiThread(new SecondActivityPostTask(this, 0));
                }
                return;
        }
    }
}
