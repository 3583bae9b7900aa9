/*
 * Click handler that opens the privacy policy page in whichever app handles web links, but only
 * when the activity reports a network connection.
 */
package app.editor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanvirel.fightphotoeditor.SecondActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final SecondActivity activity;

    public PrivacyPolicyClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isNetworkConnected()) {
            // If no app can handle the link, the exception is caught and the click does nothing,
            // with no message shown.
            try {
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10/privacypolicynew.php"));
                activity.startActivity(privacyIntent);
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            // When offline, a short toast is shown and nothing is launched.
            Toast.makeText(activity, "Please connect to Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
