/*
 * Cancels the share activity's exit dialog and makes the button that SaveImageClickListener
 * disabled before showing that dialog clickable again.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ShareImage22;

/** Cross/close button: dismiss exitDialog */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final ShareImage22 activity;

    public DialogDismissClickListener(ShareImage22 activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.exitDialog.cancel();
        activity.facebookButton.setClickable(true);
    }
}
