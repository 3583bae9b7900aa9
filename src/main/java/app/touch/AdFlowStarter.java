package app.touch;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.lanvirel.fightphotoeditor.R;

import app.editor.MainApplication;

/**
 * Starts loading one ad into its slot: kind 4 the rewarded ad (MainApplication.rewardedAd), 5 the
 * interstitial (MainApplication.interstitialAd), 1 and 2 the ads screens show on entry (entryAdOne,
 * entryAdTwo); without a kind, the native ad (MainApplication.adManager). The slot gets the loaded
 * ad, or null when none loaded.
 */
public final class AdFlowStarter {
    /** Entry ad of kind 2 (category, backgrounds, movie and choose screens). */
    public static RewardedInterstitialAd entryAdTwo;
    /** Entry ad of kind 1 (image editor, share and choose screens). */
    public static RewardedInterstitialAd entryAdOne;

    public AdFlowStarter(Context context) {
        AdLoader loader = new AdLoader.Builder(context, context.getString(R.string.ad_unit_native))
                .forNativeAd(ad -> MainApplication.adManager = ad).build();
        loader.loadAd(new AdRequest.Builder().build());
    }

    public AdFlowStarter(Context context, int kind) {
        switch (kind) {
            case 1:
                RewardedInterstitialAd.load(context, context.getString(R.string.ad_unit_entry_one), ad -> entryAdOne = ad);
                break;
            case 2:
                RewardedInterstitialAd.load(context, context.getString(R.string.ad_unit_entry_two), ad -> entryAdTwo = ad);
                break;
            case 4:
                RewardedInterstitialAd.load(context, context.getString(R.string.ad_unit_rewarded),
                        ad -> MainApplication.rewardedAd = ad);
                break;
            case 5:
                RewardedInterstitialAd.load(context, context.getString(R.string.ad_unit_interstitial),
                        ad -> MainApplication.interstitialAd = ad);
                break;
        }
    }
}
