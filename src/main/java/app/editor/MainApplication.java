/*
 * Application class created once per process. It builds an AppOpenManager at startup and holds
 * public static slots that screens can read and fill: the image being edited, two rewarded
 * interstitial ads, a native ad and an effects screen reference. These static fields start as null
 * and keep their values for the life of the process.
 */
package app.editor;

import android.app.Application;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.lanvirel.fightphotoeditor.openadclasses.AppOpenManager;

public class MainApplication extends Application {
    public static EditingImage editingImage = null;
    public static RewardedInterstitialAd interstitialAd = null;
    public static RewardedInterstitialAd rewardedAd = null;
    public static NativeAd adManager = null;
    public static EffectsActivity effectsActivity = null;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Held in an instance field so it stays referenced as long as the application object does.
        appOpenManager = new AppOpenManager(this);
    }
}
