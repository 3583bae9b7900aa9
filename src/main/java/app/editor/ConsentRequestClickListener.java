package app.editor;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.ump.UserMessagingPlatform;

import com.lanvirel.fightphotoeditor.SecondActivity;

/**
 * Online, asks the consent SDK to show its privacy-options form; offline, shows a toast.
 */
public final class ConsentRequestClickListener implements View.OnClickListener {
    public final SecondActivity activity;

    public ConsentRequestClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SecondActivity activity = this.activity;
        if (activity.isNetworkConnected()) {
            // The consent SDK shows its privacy-options form; the dismiss listener gets its answer.
            UserMessagingPlatform.showPrivacyOptionsForm(activity, new NoOpConsentCallback());
        } else {
            // Offline: nothing is loaded or shown except this message.
            Toast.makeText(activity, "Please connect to the Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
