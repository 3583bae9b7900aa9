/*
 * Adds a new text sticker to the EffectsActivity canvas on click, or closes the tool panel if it
 * is already open. It builds a TextStickerView with a dashed border and four corner handles, wires
 * one touch listener plus delete and edit click listeners, styles the text, makes it the static
 * EffectsActivity.textEditor, centers it in imageContainer and records it in stickerLayers.
 */
package app.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.R;

import app.touch.ViewTouchListener;
import handlers.ClickHandler;
import app.editor2.DashedBorderView;
import sticker.StickerDeleteListener;
import sticker.StickerEditListener;
import app.stickers.TextStickerView;
import styling.ViewStyler;

public final class AddTextStickerListener implements View.OnClickListener {
	public final EffectsActivity activity;

	public AddTextStickerListener(EffectsActivity effectsActivity) {
		this.activity = effectsActivity;
	}

	@Override
	public void onClick(View view) {
		EffectsActivity editEffectActivity = this.activity;
		editEffectActivity.resetOptionButtons();
		editEffectActivity.resetStyleHighlights();
		editEffectActivity.hidePanels();
		editEffectActivity.overlayLayout.setVisibility(View.INVISIBLE);
		// The button toggles: a tap while toolPanel is showing only hides the panel and adds no
		// sticker.
		if (editEffectActivity.toolPanel.getVisibility() == View.VISIBLE) {
			editEffectActivity.toolPanel.setVisibility(View.INVISIBLE);
			return;
		}
		editEffectActivity.toolPanel.setVisibility(View.VISIBLE);
		// textEditor holds the current sticker; the previous one has its control items hidden
		// before the new sticker takes its place further down.
		TextStickerView previousSticker = EffectsActivity.textEditor;
		if (previousSticker != null) {
			previousSticker.setControlItemsHidden(true);
		}

		Context applicationContext = editEffectActivity.getApplicationContext();
		TextStickerView sticker = new TextStickerView(applicationContext);
		sticker.minSize = 70;
		sticker.lastX = -1.0f;
		sticker.lastY = -1.0f;
		sticker.lastAngle = -1.0f;
		sticker.lastScale = -1.0f;
		// One ViewTouchListener of kind 3 is shared by the sticker body and its rotate, scale and
		// delete handles.
		ViewTouchListener touchListener = new ViewTouchListener(3, sticker);

		sticker.borderView = new DashedBorderView(applicationContext);
		sticker.scaleHandle = new ImageView(applicationContext);
		sticker.deleteHandle = new ImageView(applicationContext);
		sticker.editHandle = new ImageView(applicationContext);
		sticker.rotateHandle = new ImageView(applicationContext);

		DisplayMetrics displayMetrics = sticker.getResources().getDisplayMetrics();
		sticker.screenWidth = displayMetrics.widthPixels;
		sticker.screenHeight = displayMetrics.heightPixels;
		System.out.println("hei--------------- " + sticker.screenWidth + "wei--------------------- " + sticker.screenHeight);
		// screenHeight keeps the display height minus 100dp; for example 1920 px at density 3.0
		// gives 1920 - 300 = 1620.
		sticker.screenHeight = (int) (((float) sticker.screenHeight) - (sticker.getResources().getDisplayMetrics().density * 100.0f));
		sticker.scaleHandle.setImageResource(R.drawable.sticker_rotate);
		sticker.deleteHandle.setImageResource(R.drawable.ic_clear_white_24dp);
		sticker.editHandle.setImageResource(R.drawable.ic_edit_white_24dp);
		sticker.rotateHandle.setImageResource(R.drawable.sticker_rotate_handle);
		sticker.setTag("DraggableViewGroup");
		sticker.borderView.setTag("iv_border");
		sticker.scaleHandle.setTag("iv_scale");
		sticker.deleteHandle.setTag("iv_delete");
		sticker.editHandle.setTag("iv_edit");
		sticker.rotateHandle.setTag("iv_rotate");
		DashedBorderView border = sticker.borderView;
		Drawable drawable = sticker.getResources().getDrawable(R.drawable.dashed_border);
		border.setBackgroundDrawable(drawable);
		sticker.borderView.setAlpha(0.3f);
		// Border inset is half of a 32dp handle
		int calculateInset = TextStickerView.dpToPx(32.0f, sticker.getContext()) / 2;
		// The sticker frame is 150dp square, 450 px at density 3.0, and the text view and border
		// are inset 16dp (48 px) on every side, so each 32dp corner handle is centered on a corner
		// of the border.
		int dpToPx = TextStickerView.dpToPx(150.0f, sticker.getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx, dpToPx);
		// -1 is MATCH_PARENT, so the text view and the border fill the frame less the margins.
		ViewGroup.MarginLayoutParams marginLayoutParams = new FrameLayout.LayoutParams(-1, -1);
		marginLayoutParams.setMargins(calculateInset, calculateInset, calculateInset, calculateInset);
		ViewGroup.MarginLayoutParams marginLayoutParams2 = new FrameLayout.LayoutParams(-1, -1);
		marginLayoutParams2.setMargins(calculateInset, calculateInset, calculateInset, calculateInset);
		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(TextStickerView.dpToPx(32.0f, sticker.getContext()), TextStickerView.dpToPx(32.0f, sticker.getContext()));
		// Gravity values are bit sums: 85 is BOTTOM|RIGHT for scale, 53 TOP|RIGHT for delete, 51
		// TOP|LEFT for edit and 83 BOTTOM|LEFT for rotate.
		layoutParams2.gravity = 85;
		FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(TextStickerView.dpToPx(32.0f, sticker.getContext()), TextStickerView.dpToPx(32.0f, sticker.getContext()));
		layoutParams3.gravity = 53;
		FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(TextStickerView.dpToPx(32.0f, sticker.getContext()), TextStickerView.dpToPx(32.0f, sticker.getContext()));
		layoutParams4.gravity = 51;
		FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(TextStickerView.dpToPx(32.0f, sticker.getContext()), TextStickerView.dpToPx(32.0f, sticker.getContext()));
		layoutParams5.gravity = 83;
		sticker.setLayoutParams(layoutParams);
		sticker.addView(sticker.getMainView(), marginLayoutParams);
		sticker.addView(sticker.borderView, marginLayoutParams2);
		sticker.addView(sticker.scaleHandle, layoutParams2);
		sticker.addView(sticker.deleteHandle, layoutParams3);
		sticker.addView(sticker.editHandle, layoutParams4);
		sticker.addView(sticker.rotateHandle, layoutParams5);
		sticker.setOnTouchListener(touchListener);
		sticker.rotateHandle.setOnTouchListener(touchListener);
		sticker.scaleHandle.setOnTouchListener(touchListener);
		sticker.deleteHandle.setOnTouchListener(touchListener);
		sticker.deleteHandle.setOnClickListener(new StickerDeleteListener(sticker));
		sticker.editHandle.setOnClickListener(new StickerEditListener(sticker));
		sticker.textGravity = 0;
		sticker.textSize = 24.0f;
		// Font and color are applied several times below; the last calls decide, so the sticker
		// ends at size 24 in Typeface.DEFAULT and opaque black, since MEASURED_STATE_MASK is
		// 0xFF000000.
		sticker.setText("Double tap to Edit");
		editEffectActivity.currentTypeface = Typeface.createFromAsset(editEffectActivity.getAssets(), "fonts/BELL.TTF");
		sticker.setTextFont(editEffectActivity.currentTypeface, 0);
		sticker.setTextColor(ViewCompat.MEASURED_STATE_MASK);
		sticker.setShadow(-1, 0);
		sticker.setTextSize(24.0f);
		sticker.setTextFont(editEffectActivity.currentTypeface, 0);
		sticker.setTextColor(ViewCompat.MEASURED_STATE_MASK);
		EffectsActivity.textEditor = sticker;
		// The activity's shadow controls are synced from the new sticker, and shadowSeekBar starts
		// at 0.
		editEffectActivity.selectedColor = sticker.getShadowColor();
		editEffectActivity.shadowOffset = sticker.getShadowWidth();
		editEffectActivity.shadowSeekBar.setProgress(0);
		// currentTypeface is reassigned here, so the activity also ends up holding DEFAULT in
		// place of the BELL.TTF face loaded above.
		sticker.setTextFont(editEffectActivity.currentTypeface = Typeface.DEFAULT, 0);
		sticker.setTextColor(ViewCompat.MEASURED_STATE_MASK);
		editEffectActivity.selectedColor = sticker.getShadowColor();
		editEffectActivity.shadowOffset = sticker.getShadowWidth();
		editEffectActivity.refreshEditorButtons();
		sticker.setOperationListener(new ClickHandler(editEffectActivity, sticker, 22, false));
		// These 300x300 px params with rule 13 (CENTER_IN_PARENT, -1 meaning true) replace the
		// 150dp frame params set earlier and center the sticker in imageContainer.
		RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(300, 300);
		layoutParams6.addRule(13, -1);
		EffectsActivity.imageContainer.addView(sticker, layoutParams6);
		editEffectActivity.stickerLayers.add(sticker);
		// Option 3's label and button are tinted with selectedcolor to mark the text tool as
		// active.
		ViewStyler.tint(editEffectActivity, (int) R.color.selectedcolor, editEffectActivity.optionLabel3);
		ViewStyler.tint(editEffectActivity, (int) R.color.selectedcolor, editEffectActivity.optionButton3);
	}
}
