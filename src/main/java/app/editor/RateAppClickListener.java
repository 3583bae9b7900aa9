/*
 * Stores firstTimeKey under isFirstTime in the FirstTime preferences, then opens the app's store
 * listing and cancels the dialog passed in.
 */
package app.editor;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.lanvirel.fightphotoeditor.ShareImage22;

/** Stores the first-time flag and opens the app's Play Store page */
public final class RateAppClickListener implements View.OnClickListener {
    public final ShareImage22 activity;
    public final Dialog dialog;

    public RateAppClickListener(ShareImage22 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ShareImage22 host = activity;
        String payload = host.firstTimeKey;
        SharedPreferences.Editor editor =
                host.getSharedPreferences("FirstTime", 0).edit();
        editor.putString("isFirstTime", payload);
        // apply queues an asynchronous write and commit then writes synchronously, so the value is
        // on disk by the time commit returns.
        editor.apply();
        editor.commit();
        try {
            // The market scheme needs an installed store app to handle it; if none does, the catch
            // opens the same listing as a web page instead.
            host.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.fightphotoeditor")));
        } catch (ActivityNotFoundException unused) {
            host.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.fightphotoeditor")));
        }
        // The dialog is cancelled whichever of the two links opened.
        dialog.cancel();
    }
}
