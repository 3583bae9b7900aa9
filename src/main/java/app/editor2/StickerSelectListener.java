package app.editor2;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.editor.EffectThumbAdapter;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import styling.ViewStyler;

/**
 * Opens or closes the effects panel and rebuilds its thumbnail grid for the currently selected
 * sticker category.
 */
public final class StickerSelectListener implements View.OnClickListener {
    public final EditingImage editor;

    public StickerSelectListener(EditingImage editingImage) {
        this.editor = editingImage;
    }

    @Override
    public void onClick(View view) {
        EditingImage currentInstance = this.editor;
        currentInstance.resetTools();
        if (currentInstance.currentSticker != null) {
            currentInstance.currentSticker.setInEdit(false);
        }
        currentInstance.editPanel.setVisibility(View.INVISIBLE);
        EditingImage.toolPanel.setVisibility(View.INVISIBLE);
        EditingImage.fourthPanel.setVisibility(View.INVISIBLE);
        EditingImage.firstPanel.setVisibility(View.INVISIBLE);
        EditingImage.fifthPanel.setVisibility(View.INVISIBLE);
        EditingImage.secondPanel.setVisibility(View.INVISIBLE);
        currentInstance.styleContainer.setVisibility(View.INVISIBLE);
        currentInstance.lockPanel.setVisibility(View.GONE);
        String str = currentInstance.currentCategory;
        // 65535 is the char maximum and matches no case below. An unknown category therefore skips
        // the second switch and reuses the previous effectName and effectCount.
        char c = 65535;
        // Switching on a String throws NullPointerException when selectedCategory is null.
        switch (str) {
            case "bandageC":
                c = 0;
                break;
            case "alienC":
                c = 1;
                break;
            case "bloodC":
                c = 2;
                break;
            case "ghostC":
                c = 3;
                break;
            case "knifeC":
                c = 4;
                break;
            case "emergencyC":
                c = 5;
                break;
            case "smokeC":
                c = 6;
                break;
            case "stichesC":
                c = 7;
                break;
            case "scratchC":
                c = '\b';
                break;
            case "eyesC":
                c = '\t';
                break;
            case "fireC":
                c = '\n';
                break;
            case "maskC":
                c = 11;
                break;
            case "bruisesC":
                c = '\f';
                break;
            case "hairC":
                c = '\r';
                break;
            default:
                break;
        }
        // effectCount is how many thumbnails the adapter builds for effectName, for example 43 for
        // "bandage". Some categories are only tinted, while others also call showUnlockPanel and
        // loadEffects.
        switch (c) {
            case 0:
                currentInstance.effectCount = 43;
                currentInstance.effectName = "bandage";
                // Clears the old thumbnails before the new adapter is attached, so categories
                // never mix.
                currentInstance.effectsList.removeAllViews();
                ViewStyler.tint(currentInstance, 2131034923, currentInstance.bandageLabel);
                break;
            case 1:
                currentInstance.effectCount = 20;
                currentInstance.effectName = "alien";
                currentInstance.effectsList.removeAllViews();
                ViewStyler.tint(currentInstance, 2131034923, currentInstance.alienLabel);
                break;
            case 2:
                currentInstance.effectCount = 46;
                currentInstance.effectName = "blood";
                currentInstance.effectsList.removeAllViews();
                ViewStyler.tint(currentInstance, 2131034923, currentInstance.bloodLabel);
                break;
            case 3:
                currentInstance.effectCount = 36;
                currentInstance.effectName = "ghost";
                currentInstance.effectsList.removeAllViews();
                currentInstance.ghostLabel.setTextColor(currentInstance.getResources().getColor(2131034923));
                currentInstance.showUnlockPanel("ghost");
                currentInstance.loadEffects(currentInstance.effectName);
                break;
            case 4:
                currentInstance.effectCount = 54;
                currentInstance.effectName = "knife";
                currentInstance.effectsList.removeAllViews();
                currentInstance.knifeLabel.setTextColor(currentInstance.getResources().getColor(2131034923));
                currentInstance.showUnlockPanel("knife");
                currentInstance.loadEffects(currentInstance.effectName);
                break;
            case 5:
                currentInstance.effectCount = 28;
                currentInstance.effectName = "emergency";
                currentInstance.effectsList.removeAllViews();
                currentInstance.emergencyLabel.setTextColor(currentInstance.getResources().getColor(2131034923));
                currentInstance.showUnlockPanel("emergency");
                currentInstance.loadEffects(currentInstance.effectName);
                break;
            case 6:
                currentInstance.effectCount = 30;
                currentInstance.effectName = "smoke";
                currentInstance.effectsList.removeAllViews();
                ViewStyler.tint(currentInstance, 2131034923, currentInstance.smokeLabel);
                break;
            case 7:
                currentInstance.effectCount = 64;
                currentInstance.effectName = "stiches";
                currentInstance.effectsList.removeAllViews();
                ViewStyler.tint(currentInstance, 2131034923, currentInstance.stitchesLabel);
                break;
            case '\b':
                currentInstance.effectCount = 68;
                currentInstance.effectName = "scratch";
                currentInstance.effectsList.removeAllViews();
                currentInstance.scratchLabel.setTextColor(currentInstance.getResources().getColor(2131034923));
                currentInstance.showUnlockPanel("scratch");
                currentInstance.loadEffects(currentInstance.effectName);
                break;
            case '\t':
                currentInstance.effectCount = 38;
                currentInstance.effectName = "eyes";
                currentInstance.effectsList.removeAllViews();
                currentInstance.eyesLabel.setTextColor(currentInstance.getResources().getColor(2131034923));
                currentInstance.showUnlockPanel("eyes");
                currentInstance.loadEffects(currentInstance.effectName);
                break;
            case '\n':
                currentInstance.effectCount = 37;
                currentInstance.effectName = "fire";
                currentInstance.effectsList.removeAllViews();
                ViewStyler.tint(currentInstance, 2131034923, currentInstance.fireLabel);
                break;
            case 11:
                currentInstance.effectCount = 20;
                currentInstance.effectName = "mask";
                currentInstance.effectsList.removeAllViews();
                currentInstance.maskLabel.setTextColor(currentInstance.getResources().getColor(2131034923));
                currentInstance.showUnlockPanel("mask");
                currentInstance.loadEffects(currentInstance.effectName);
                break;
            case '\f':
                currentInstance.effectCount = 37;
                currentInstance.effectName = "bruises";
                currentInstance.effectsList.removeAllViews();
                currentInstance.bruisesLabel.setTextColor(currentInstance.getResources().getColor(2131034923));
                currentInstance.showUnlockPanel("bruises");
                currentInstance.loadEffects(currentInstance.effectName);
                break;
            case '\r':
                currentInstance.effectCount = 30;
                currentInstance.effectName = "hair";
                currentInstance.effectsList.removeAllViews();
                ViewStyler.tint(currentInstance, 2131034923, currentInstance.hairLabel);
                break;
        }
        // The adapter is built from whatever effectName and effectCount hold at this point,
        // including values left from an earlier click.
        currentInstance.thumbAdapter = new EffectThumbAdapter(currentInstance, currentInstance.effectName, currentInstance.effectCount, 1);
        currentInstance.getApplicationContext();
        // Lays the thumbnails out in a grid of three columns.
        currentInstance.effectsList.setLayoutManager(new GridLayoutManager(currentInstance.getApplicationContext(), 3));
        currentInstance.effectsList.setAdapter(currentInstance.thumbAdapter);
        // Only INVISIBLE counts as closed, so a GONE effects panel is hidden rather than shown.
        if (currentInstance.effectsPanel.getVisibility() == View.INVISIBLE) {
            currentInstance.effectCount = 30;
            currentInstance.effectName = "blood";
            currentInstance.effectsPanel.setVisibility(View.VISIBLE);
            ViewStyler.tint(currentInstance, 2131034923, currentInstance.stickerButton);
            ViewStyler.tint(currentInstance, 2131034923, currentInstance.stickerLabel);
        } else {
            currentInstance.effectsPanel.setVisibility(View.INVISIBLE);
            ViewStyler.tint(currentInstance, 2131034149, currentInstance.stickerButton);
            ViewStyler.tint(currentInstance, 2131034149, currentInstance.stickerLabel);
        }
    }
}
