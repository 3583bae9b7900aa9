/*
 * Switches ImageEraser to magic-wand mode on click: after tintControls resets the highlights, the
 * wand button and label turn the selected color. Of the four eraseView flags only magicWandMode is
 * left true, mode 2 is applied, and the wand panel animates in while the line-mode panel hides.
 */
package app.editor;

import android.graphics.Color;
import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEraser;
import com.lanvirel.fightphotoeditor.R;

public final class EraserMagicWandModeListener implements View.OnClickListener {
	public final ImageEraser eraser;

	public EraserMagicWandModeListener(ImageEraser imageEraser) {
		this.eraser = imageEraser;
	}

	@Override
	public void onClick(View view) {
		ImageEraser.tintControls(this.eraser);
		ImageEraser imageEraser = this.eraser;
		imageEraser.binding.magicWandButton.setColorFilter(imageEraser.getResources().getColor(R.color.selectedcolor));
		imageEraser.binding.magicWandLabel.setTextColor(imageEraser.getResources().getColor(R.color.selectedcolor));
		imageEraser.eraseView.magicWandMode = true;
		imageEraser.eraseView.lineMode = false;
		imageEraser.eraseView.panZoomMode = false;
		imageEraser.eraseView.lockedMode = false;
		imageEraser.eraseView.setMode(2);
		imageEraser.eraseView.setCursorColors(false, true);
		imageEraser.binding.magicWandPanel.setVisibility(View.VISIBLE);
		imageEraser.binding.magicWandPanel.startAnimation(imageEraser.inAnimation);
		imageEraser.binding.eraseOptions.setVisibility(View.VISIBLE);
		// #96000000 is black at alpha 0x96 (150 of 255), which dims what lies behind the erase
		// options.
		imageEraser.binding.eraseOptions.setBackgroundColor(Color.parseColor("#96000000"));
		imageEraser.binding.lineModePanel.setVisibility(View.INVISIBLE);
	}
}
