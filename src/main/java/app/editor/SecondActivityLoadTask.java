package app.editor;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import callbacks.NativeAdCallback;

import com.lanvirel.fightphotoeditor.InitListener;
import com.lanvirel.fightphotoeditor.R;
import com.lanvirel.fightphotoeditor.SecondActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.W8;
import com.google.android.gms.internal.ads.X7;
import com.google.android.gms.internal.ads.b8;
import com.google.android.gms.internal.ads.z8;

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
        // Mode 0 builds and starts a native ad load. Any other mode handles consent and posts UI
        // changes.
        SecondActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                n2.d_2 builder = new n2.d_2(activity, activity.getResources().getString(R.string.native_id_ad_back));
                builder.b(new NativeAdCallback(26, this));
                builder.c(new NoOpResultCallback(6));
                // A RemoteException here is only logged, so the loader is still built, just
                // without these options.
                try {
                    builder.b.Q2(new W8(4, false, -1, false, 1, null, false, 0, 0, false, 1 - 1));
                } catch (RemoteException e) {
                    y2.j_2.j("Failed to specify native ad options", e);
                }
                n2.e loader = builder.a();
                // The loader is stored on the activity before the request is sent, so the activity
                // holds it even if loading fails.
                activity.nativeAdLoader = loader;
                u2.z0_2 requestBuilder = new u2.z0_2();
                requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
                u2.A0_2 request = new u2.A0_2(requestBuilder);
                Context context = loader.a;
                b8.a(context);
                // Depending on the ad flags the request is sent from a background executor
                if ((Boolean) z8.c.s()) {
                    X7 flag = b8.hb;
                    if ((Boolean) u2.r_2.d.c.a(flag)) {
                        y2.c_2.b.execute(new EditorTask(loader, request, 18, false));
                        return;
                    }
                }
                // A failed load is only logged; nothing retries it.
                try {
                    loader.b.O1(u2.W0_2.a(context, request));
                } catch (RemoteException e) {
                    y2.j_2.g("Failed to load ad.", e);
                }
                return;
            default:
                new AppPreferenceHolder(activity);
                // Consent status 3 shows rightImage and any other status hides it. Both changes
                // are posted to the UI thread.
                if (AppPreferenceHolder.consentInformation != null) {
                    int index = SecondActivity.defaultIndex;
                    if (AppPreferenceHolder.consentInformation.b() == 3) {
                        activity.invalidateOptionsMenu();
                        activity.runOnUiThread(new SecondActivityPostTask(this, 0));
                    } else {
                        activity.runOnUiThread(new SecondActivityPostTask(this, 1));
                    }
                }
                // Ads are initialized only when the saved "consent" flag is true; a missing flag
                // counts as false.
                if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
                    MobileAds.a(activity, new InitListener());
                    activity.runOnUiThread(new SecondActivityPostTask(this, 2));
                } else {
                    activity.runOnUiThread(new SecondActivityPostTask(this, 0));
                }
                return;
        }
    }
}
