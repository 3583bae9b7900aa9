/*
 * Switches ImageEraser to line mode on click: tintControls resets the tool highlights before the
 * line-mode button and label get the selected color. Of the four eraseView mode flags only
 * lineMode is left true, mode 0 is applied, and the line-mode panel slides in together with the
 * erase options.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEraser;
import com.lanvirel.fightphotoeditor.R;

public final class EraserLineModeListener implements View.OnClickListener {
	public final ImageEraser eraser;

	public EraserLineModeListener(ImageEraser imageEraser) {
		this.eraser = imageEraser;
	}

	@Override
	public void onClick(View view) {
		ImageEraser.tintControls(this.eraser);
		ImageEraser imageEraser = this.eraser;
		imageEraser.binding.lineModeButton.setColorFilter(imageEraser.getResources().getColor(R.color.selectedcolor));
		imageEraser.binding.lineModeLabel.setTextColor(imageEraser.getResources().getColor(R.color.selectedcolor));
		imageEraser.eraseView.magicWandMode = false;
		imageEraser.eraseView.lineMode = true;
		imageEraser.eraseView.panZoomMode = false;
		imageEraser.eraseView.lockedMode = false;
		imageEraser.eraseView.setMode(0);
		imageEraser.eraseView.setCursorColors(true, false);
		imageEraser.binding.magicWandPanel.setVisibility(View.INVISIBLE);
		imageEraser.binding.eraseOptions.setVisibility(View.VISIBLE);
		imageEraser.binding.lineModePanel.setVisibility(View.VISIBLE);
		imageEraser.binding.lineModePanel.startAnimation(imageEraser.inAnimation);
	}
}
