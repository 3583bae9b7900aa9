package com.lanvirel.fightphotoeditor.openadclasses;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.lanvirel.fightphotoeditor.CategorySelectionActivity;
import com.lanvirel.fightphotoeditor.ShareImage22;

import java.util.concurrent.Executors;

import ads.AdFlags;
import app.editor.DelayedTask;
import app.editor.MainApplication;
import app.touch.AdFlowStarter;
import com.google.android.gms.ads.FullScreenContentCallback;
import prefs.AppPreferenceHolder;

/**
 * Full-screen ad callback chosen by kind; d is the screen. Kind 1: the entry ad of
 * CategorySelectionActivity; when it closes the ad frame hides and the next entry ad loads.
 * Kind 2: ShareImage22's interstitial; when it closes the image is processed (DelayedTask 18).
 */
public final class EntryAndProcessAdCallback extends FullScreenContentCallback {
    public final int kind;
    public final Object owner;

    public EntryAndProcessAdCallback(int kind, Object d) {
        this.kind = kind;
        this.owner = d;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        ShareImage22 activity = endAd();
        if (activity == null) {
            return;
        }
        new AdFlowStarter(activity, 5);
        activity.progressDialog = ProgressDialog.show(activity, "Please Wait", "Image is processing");
        Executors.newSingleThreadExecutor().execute(new DelayedTask(18, this));
    }

    @Override
    public void onAdFailedToShowFullScreenContent() {
        ShareImage22 activity = endAd();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity.getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
        if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
            new AdFlowStarter(activity, 5);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (kind == 1) {
            AdFlags.adShowing = true;
        } else {
            AdFlags.adInProgress = true;
        }
    }

    /** Kind 1 closes the entry ad and gives null; kind 2 clears its ad and gives the screen. */
    private ShareImage22 endAd() {
        if (kind == 1) {
            AdFlags.adShowing = false;
            CategorySelectionActivity activity = (CategorySelectionActivity) owner;
            activity.adContainer.setVisibility(View.INVISIBLE);
            new AdFlowStarter(activity, 2);
            return null;
        }
        MainApplication.interstitialAd = null;
        AdFlags.adInProgress = false;
        return (ShareImage22) owner;
    }
}
