package editor;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.lanvirel.fightphotoeditor.SecondActivity;

/**
 * The permission bar's ENABLE action: opens this app's details page in the system settings, where
 * the refused storage permission can be granted.
 */
public final class EnablePermissionClickListener implements View.OnClickListener {
    public final SecondActivity activity;

    public EnablePermissionClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
