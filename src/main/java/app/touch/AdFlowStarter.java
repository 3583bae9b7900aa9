package app.touch;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.kd;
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
    public static kd entryAdTwo;
    /** Entry ad of kind 1 (image editor, share and choose screens). */
    public static kd entryAdOne;

    public AdFlowStarter(Context context) {
        n2.e loader = new n2.d_2(context, context.getString(R.string.ad_unit_native))
                .b(ad -> MainApplication.adManager = ad).a();
        try {
            loader.b.O1(u2.W0_2.a(context, new u2.A0_2(new u2.z0_2())));
        } catch (RemoteException e) {
            y2.j_2.g("Failed to load ad.", e);
        }
    }

    public AdFlowStarter(Context context, int kind) {
        switch (kind) {
            case 1:
                kd.load(context, context.getString(R.string.ad_unit_entry_one), ad -> entryAdOne = ad);
                break;
            case 2:
                kd.load(context, context.getString(R.string.ad_unit_entry_two), ad -> entryAdTwo = ad);
                break;
            case 4:
                kd.load(context, context.getString(R.string.ad_unit_rewarded),
                        ad -> MainApplication.rewardedAd = ad);
                break;
            case 5:
                kd.load(context, context.getString(R.string.ad_unit_interstitial),
                        ad -> MainApplication.interstitialAd = ad);
                break;
        }
    }
}
