/*
 * Closes the share activity's info dialog on tap, then makes its more-apps button respond to
 * clicks again.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ShareImage22;

public final class CancelDialogListener implements View.OnClickListener {
	public final ShareImage22 activity;

	public CancelDialogListener(ShareImage22 shareImage) {
		this.activity = shareImage;
	}

	@Override
	public void onClick(View view) {
		ShareImage22 shareActivity = this.activity;
		shareActivity.infoDialog.cancel();
		// Clickability is restored only after the dialog is cancelled.
		shareActivity.moreAppsButton.setClickable(true);
	}
}
