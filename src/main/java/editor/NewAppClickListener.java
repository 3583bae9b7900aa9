package editor;

import android.app.Dialog;
import android.view.View;

import com.lanvirel.fightphotoeditor.ShareImage22;

/** "New apps" in the rate dialog: opens the developer page and closes the dialog */
public final class NewAppClickListener implements View.OnClickListener {
    public final ShareImage22 activity;
    public final Dialog dialog;

    public NewAppClickListener(ShareImage22 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.onMoreApps(view);
        dialog.cancel();
    }
}
