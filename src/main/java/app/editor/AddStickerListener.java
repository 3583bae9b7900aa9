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

/**
 * Each tap toggles toolPanel, and a new text sticker is built and added only on the tap that opens
 * it.
 */
public final class AddStickerListener implements View.OnClickListener {
	public final EffectsActivity activity;

	public AddStickerListener(EffectsActivity effectsActivity) {
		this.activity = effectsActivity;
	}

	@Override
	public void onClick(View view) {
		EffectsActivity editEffectActivity = this.activity;
		editEffectActivity.resetOptionButtons();
		editEffectActivity.resetStyleHighlights();
		editEffectActivity.hidePanels();
		// Visibility 4 is INVISIBLE, so the overlay keeps its layout space.
		editEffectActivity.overlayLayout.setVisibility(4);
		// If the panel is already open, this tap only closes it. So a sticker is added on every
		// second tap.
		if (editEffectActivity.toolPanel.getVisibility() == 0) {
			editEffectActivity.toolPanel.setVisibility(4);
			return;
		}
		editEffectActivity.toolPanel.setVisibility(0);
		// Hides the handles of the previously active sticker so only the new one shows controls.
		TextStickerView drawDrawer = EffectsActivity.textEditor;
		if (drawDrawer != null) {
			drawDrawer.setControlItemsHidden(true);
		}

		Context applicationContext = editEffectActivity.getApplicationContext();
		TextStickerView drawDrawer2 = new TextStickerView(applicationContext);
		drawDrawer2.minSize = 70;
		// -1 marks "no previous touch yet" for position, angle and scale.
		drawDrawer2.lastX = -1.0f;
		drawDrawer2.lastY = -1.0f;
		drawDrawer2.lastAngle = -1.0f;
		drawDrawer2.lastScale = -1.0f;
		// One listener instance is shared by the sticker body and its rotate, scale and delete
		// handles.
		ViewTouchListener touchListener = new ViewTouchListener(3, drawDrawer2);

		drawDrawer2.borderView = new DashedBorderView(applicationContext);
		drawDrawer2.scaleHandle = new ImageView(applicationContext);
		drawDrawer2.deleteHandle = new ImageView(applicationContext);
		drawDrawer2.editHandle = new ImageView(applicationContext);
		drawDrawer2.rotateHandle = new ImageView(applicationContext);

		DisplayMetrics displayMetrics = drawDrawer2.getResources().getDisplayMetrics();
		drawDrawer2.screenWidth = displayMetrics.widthPixels;
		drawDrawer2.screenHeight = displayMetrics.heightPixels;
		System.out.println("hei--------------- " + drawDrawer2.screenWidth + "wei--------------------- " + drawDrawer2.screenHeight);
		// Leaves 100dp out of the usable height. For example, 1920 px at density 3.0 becomes 1920
		// - 300 = 1620.
		drawDrawer2.screenHeight = (int) (((float) drawDrawer2.screenHeight) - (drawDrawer2.getResources().getDisplayMetrics().density * 100.0f));
		drawDrawer2.scaleHandle.setImageResource(2131166509);
		drawDrawer2.deleteHandle.setImageResource(R.drawable.ic_clear_white_24dp);
		drawDrawer2.editHandle.setImageResource(R.drawable.ic_edit_white_24dp);
		drawDrawer2.rotateHandle.setImageResource(2131166251);
		drawDrawer2.setTag("DraggableViewGroup");
		drawDrawer2.borderView.setTag("iv_border");
		drawDrawer2.scaleHandle.setTag("iv_scale");
		drawDrawer2.deleteHandle.setTag("iv_delete");
		drawDrawer2.editHandle.setTag("iv_edit");
		drawDrawer2.rotateHandle.setTag("iv_rotate");
		DashedBorderView border = drawDrawer2.borderView;
		Drawable drawable = drawDrawer2.getResources().getDrawable(R.drawable.dashed_border);
		border.setBackgroundDrawable(drawable);
		drawDrawer2.borderView.setAlpha(0.3f);
		// Border inset is half of a 32dp handle
		int calculateInset = TextStickerView.dpToPx(32.0f, drawDrawer2.getContext()) / 2;
		// Default size is a 150dp square. The final addView below swaps these params for 300x300
		// px ones.
		int dpToPx = TextStickerView.dpToPx(150.0f, drawDrawer2.getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx, dpToPx);
		// The main view and border fill the sticker less a 16dp inset, so each border corner falls
		// on a 32dp handle's centre.
		ViewGroup.MarginLayoutParams marginLayoutParams = new FrameLayout.LayoutParams(-1, -1);
		marginLayoutParams.setMargins(calculateInset, calculateInset, calculateInset, calculateInset);
		ViewGroup.MarginLayoutParams marginLayoutParams2 = new FrameLayout.LayoutParams(-1, -1);
		marginLayoutParams2.setMargins(calculateInset, calculateInset, calculateInset, calculateInset);
		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(TextStickerView.dpToPx(32.0f, drawDrawer2.getContext()), TextStickerView.dpToPx(32.0f, drawDrawer2.getContext()));
		// Gravity 85 = bottom|right (scale), 53 = top|right (delete), 51 = top|left (edit), 83 =
		// bottom|left (rotate).
		layoutParams2.gravity = 85;
		FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(TextStickerView.dpToPx(32.0f, drawDrawer2.getContext()), TextStickerView.dpToPx(32.0f, drawDrawer2.getContext()));
		layoutParams3.gravity = 53;
		FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(TextStickerView.dpToPx(32.0f, drawDrawer2.getContext()), TextStickerView.dpToPx(32.0f, drawDrawer2.getContext()));
		layoutParams4.gravity = 51;
		FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(TextStickerView.dpToPx(32.0f, drawDrawer2.getContext()), TextStickerView.dpToPx(32.0f, drawDrawer2.getContext()));
		layoutParams5.gravity = 83;
		drawDrawer2.setLayoutParams(layoutParams);
		// Add order sets draw order: handles draw over the border, which draws over the main view.
		drawDrawer2.addView(drawDrawer2.getMainView(), marginLayoutParams);
		drawDrawer2.addView(drawDrawer2.borderView, marginLayoutParams2);
		drawDrawer2.addView(drawDrawer2.scaleHandle, layoutParams2);
		drawDrawer2.addView(drawDrawer2.deleteHandle, layoutParams3);
		drawDrawer2.addView(drawDrawer2.editHandle, layoutParams4);
		drawDrawer2.addView(drawDrawer2.rotateHandle, layoutParams5);
		drawDrawer2.setOnTouchListener(touchListener);
		drawDrawer2.rotateHandle.setOnTouchListener(touchListener);
		drawDrawer2.scaleHandle.setOnTouchListener(touchListener);
		// The edit handle gets only a click listener, while delete gets both touch and click.
		drawDrawer2.deleteHandle.setOnTouchListener(touchListener);
		drawDrawer2.deleteHandle.setOnClickListener(new StickerDeleteListener(drawDrawer2));
		drawDrawer2.editHandle.setOnClickListener(new StickerEditListener(drawDrawer2));
		drawDrawer2.textGravity = 0;
		drawDrawer2.textSize = 24.0f;
		drawDrawer2.setText("Double tap to Edit");
		// This typeface is replaced by Typeface.DEFAULT further down, which is what both the
		// sticker and currentTypeface end with.
		editEffectActivity.currentTypeface = Typeface.createFromAsset(editEffectActivity.getAssets(), "fonts/BELL.TTF");
		drawDrawer2.setTextFont(editEffectActivity.currentTypeface, 0);
		// MEASURED_STATE_MASK is 0xFF000000, i.e. opaque black.
		drawDrawer2.setTextColor(ViewCompat.MEASURED_STATE_MASK);
		drawDrawer2.setShadow(-1, 0);
		drawDrawer2.setTextSize(24.0f);
		drawDrawer2.setTextFont(editEffectActivity.currentTypeface, 0);
		drawDrawer2.setTextColor(ViewCompat.MEASURED_STATE_MASK);
		// Becomes the active sticker, so the next add hides its handles.
		EffectsActivity.textEditor = drawDrawer2;
		// Reads the shadow back after setShadow so the activity's colour and offset match the
		// sticker.
		editEffectActivity.selectedColor = drawDrawer2.getShadowColor();
		editEffectActivity.shadowOffset = drawDrawer2.getShadowWidth();
		editEffectActivity.shadowSeekBar.setProgress(0);
		drawDrawer2.setTextFont(editEffectActivity.currentTypeface = Typeface.DEFAULT, 0);
		drawDrawer2.setTextColor(ViewCompat.MEASURED_STATE_MASK);
		editEffectActivity.selectedColor = drawDrawer2.getShadowColor();
		editEffectActivity.shadowOffset = drawDrawer2.getShadowWidth();
		editEffectActivity.refreshEditorButtons();
		drawDrawer2.setOperationListener(new ClickHandler(editEffectActivity, drawDrawer2, 22, false));
		RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(300, 300);
		// Rule 13 is CENTER_IN_PARENT and -1 is TRUE, so the sticker is centred in imageContainer.
		layoutParams6.addRule(13, -1);
		EffectsActivity.imageContainer.addView(drawDrawer2, layoutParams6);
		// stickerLayers holds every added sticker in creation order.
		editEffectActivity.stickerLayers.add(drawDrawer2);
		ViewStyler.tint(editEffectActivity, (int) R.color.selectedcolor, editEffectActivity.optionLabel3);
		ViewStyler.tint(editEffectActivity, (int) R.color.selectedcolor, editEffectActivity.optionButton3);
	}
}
