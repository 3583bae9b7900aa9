package app.editor;

import android.app.Application;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.google.android.gms.internal.ads.Zb;
import com.google.android.gms.internal.ads.kd;
import com.lanvirel.fightphotoeditor.openadclasses.AppOpenManager;

/**
 * Process-wide shared state held in static fields. Every field starts null until other code
 * assigns it.
 */
public class MainApplication extends Application {
    public static EditingImage editingImage = null;
    public static kd interstitialAd = null;
    public static kd rewardedAd = null;
    public static Zb adManager = null;
    public static EffectsActivity effectsActivity = null;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
