/*
 * Opens or closes the sticker effects panel. A click clears tool state, hides the other panels,
 * maps the editor's currentCategory string to an index, and for that category sets effectCount and
 * effectName, empties effectsList and colours the category label. A new EffectThumbAdapter built
 * from those two fields is then laid out in a three-column grid. After that the panel's visibility
 * flips, and the sticker button and label take the matching tint.
 */
package app.editor2;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.editor.EffectThumbAdapter;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

public final class StickerSelectListener implements View.OnClickListener {
    public final EditingImage editor;

    public StickerSelectListener(EditingImage editingImage) {
        this.editor = editingImage;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        // Tool state is reset and any current sticker leaves edit mode before the panels change,
        // so no sticker stays in edit mode while the effects panel is toggled.
        editor.resetTools();
        if (editor.currentSticker != null) {
            editor.currentSticker.setInEdit(false);
        }
        // editPanel is reached through the instance, while toolPanel and the numbered panels are
        // static fields read through the class, so those are shared by every EditingImage
        // instance.
        editor.editPanel.setVisibility(View.INVISIBLE);
        EditingImage.toolPanel.setVisibility(View.INVISIBLE);
        EditingImage.fourthPanel.setVisibility(View.INVISIBLE);
        EditingImage.firstPanel.setVisibility(View.INVISIBLE);
        EditingImage.fifthPanel.setVisibility(View.INVISIBLE);
        EditingImage.secondPanel.setVisibility(View.INVISIBLE);
        editor.styleContainer.setVisibility(View.INVISIBLE);
        // lockPanel is the only panel here set to GONE, so unlike the others it also gives up its
        // layout space.
        editor.lockPanel.setVisibility(View.GONE);
        String category = editor.currentCategory;
        // 65535 is a char value that no case uses. A category string not listed below leaves it
        // unchanged and the second switch does nothing, so effectName and effectCount keep their
        // previous values and the adapter is rebuilt from them.
        char categoryIndex = 65535;
        // Switching on a String throws NullPointerException when category is null.
        switch (category) {
            case "bandageC":
                categoryIndex = 0;
                break;
            case "alienC":
                categoryIndex = 1;
                break;
            case "bloodC":
                categoryIndex = 2;
                break;
            case "ghostC":
                categoryIndex = 3;
                break;
            case "knifeC":
                categoryIndex = 4;
                break;
            case "emergencyC":
                categoryIndex = 5;
                break;
            case "smokeC":
                categoryIndex = 6;
                break;
            case "stichesC":
                categoryIndex = 7;
                break;
            case "scratchC":
                // The char escapes are plain numbers: '\b' is 8, '\t' is 9, '\n' is 10, '\f' is 12
                // and '\r' is 13, so the indices run from 0 to 13 without a gap.
                categoryIndex = '\b';
                break;
            case "eyesC":
                categoryIndex = '\t';
                break;
            case "fireC":
                categoryIndex = '\n';
                break;
            case "maskC":
                categoryIndex = 11;
                break;
            case "bruisesC":
                categoryIndex = '\f';
                break;
            case "hairC":
                categoryIndex = '\r';
                break;
            default:
                break;
        }
        // effectCount is how many thumbnails the adapter builds for effectName, for example 43 for
        // "bandage". Some categories are only tinted, while others also call showUnlockPanel and
        // loadEffects.
        switch (categoryIndex) {
            case 0:
                editor.effectCount = 43;
                editor.effectName = "bandage";
                // Clearing effectsList before a new adapter is attached removes the thumbnails of
                // the previously shown category.
                editor.effectsList.removeAllViews();
                // Only the chosen category's label is coloured here, and no other category label
                // is reset to idle in this method.
                ViewStyler.tint(editor, R.color.tool_selected, editor.bandageLabel);
                break;
            case 1:
                editor.effectCount = 20;
                editor.effectName = "alien";
                editor.effectsList.removeAllViews();
                ViewStyler.tint(editor, R.color.tool_selected, editor.alienLabel);
                break;
            case 2:
                editor.effectCount = 46;
                editor.effectName = "blood";
                editor.effectsList.removeAllViews();
                ViewStyler.tint(editor, R.color.tool_selected, editor.bloodLabel);
                break;
            case 3:
                editor.effectCount = 36;
                editor.effectName = "ghost";
                editor.effectsList.removeAllViews();
                // This branch colours the label with setTextColor from the resource instead of
                // ViewStyler.tint, then calls showUnlockPanel and loadEffects with the category
                // name. The same pattern repeats for knife, emergency, scratch, eyes, mask and
                // bruises.
                editor.ghostLabel.setTextColor(editor.getResources().getColor(R.color.tool_selected));
                editor.showUnlockPanel("ghost");
                editor.loadEffects(editor.effectName);
                break;
            case 4:
                editor.effectCount = 54;
                editor.effectName = "knife";
                editor.effectsList.removeAllViews();
                editor.knifeLabel.setTextColor(editor.getResources().getColor(R.color.tool_selected));
                editor.showUnlockPanel("knife");
                editor.loadEffects(editor.effectName);
                break;
            case 5:
                editor.effectCount = 28;
                editor.effectName = "emergency";
                editor.effectsList.removeAllViews();
                editor.emergencyLabel.setTextColor(editor.getResources().getColor(R.color.tool_selected));
                editor.showUnlockPanel("emergency");
                editor.loadEffects(editor.effectName);
                break;
            case 6:
                editor.effectCount = 30;
                editor.effectName = "smoke";
                editor.effectsList.removeAllViews();
                ViewStyler.tint(editor, R.color.tool_selected, editor.smokeLabel);
                break;
            case 7:
                editor.effectCount = 64;
                editor.effectName = "stiches";
                editor.effectsList.removeAllViews();
                ViewStyler.tint(editor, R.color.tool_selected, editor.stitchesLabel);
                break;
            case '\b':
                editor.effectCount = 68;
                editor.effectName = "scratch";
                editor.effectsList.removeAllViews();
                editor.scratchLabel.setTextColor(editor.getResources().getColor(R.color.tool_selected));
                editor.showUnlockPanel("scratch");
                editor.loadEffects(editor.effectName);
                break;
            case '\t':
                editor.effectCount = 38;
                editor.effectName = "eyes";
                editor.effectsList.removeAllViews();
                editor.eyesLabel.setTextColor(editor.getResources().getColor(R.color.tool_selected));
                editor.showUnlockPanel("eyes");
                editor.loadEffects(editor.effectName);
                break;
            case '\n':
                editor.effectCount = 37;
                editor.effectName = "fire";
                editor.effectsList.removeAllViews();
                ViewStyler.tint(editor, R.color.tool_selected, editor.fireLabel);
                break;
            case 11:
                editor.effectCount = 20;
                editor.effectName = "mask";
                editor.effectsList.removeAllViews();
                editor.maskLabel.setTextColor(editor.getResources().getColor(R.color.tool_selected));
                editor.showUnlockPanel("mask");
                editor.loadEffects(editor.effectName);
                break;
            case '\f':
                editor.effectCount = 37;
                editor.effectName = "bruises";
                editor.effectsList.removeAllViews();
                editor.bruisesLabel.setTextColor(editor.getResources().getColor(R.color.tool_selected));
                editor.showUnlockPanel("bruises");
                editor.loadEffects(editor.effectName);
                break;
            case '\r':
                editor.effectCount = 30;
                editor.effectName = "hair";
                editor.effectsList.removeAllViews();
                ViewStyler.tint(editor, R.color.tool_selected, editor.hairLabel);
                break;
        }
        // The adapter is always rebuilt, even when this click closes the panel. With "bandage" and
        // 43 thumbnails, the three-column grid below shows 14 full rows and one row holding a
        // single item.
        editor.thumbAdapter = new EffectThumbAdapter(editor, editor.effectName, editor.effectCount, 1);
        editor.getApplicationContext();
        editor.effectsList.setLayoutManager(new GridLayoutManager(editor.getApplicationContext(), 3));
        editor.effectsList.setAdapter(editor.thumbAdapter);
        // Only INVISIBLE counts as closed. When the panel opens, effectCount and effectName are
        // overwritten with 30 and "blood" after the adapter was built, so the grid just attached
        // keeps the category's values and only later readers of these two fields see the new ones.
        if (editor.effectsPanel.getVisibility() == View.INVISIBLE) {
            editor.effectCount = 30;
            editor.effectName = "blood";
            editor.effectsPanel.setVisibility(View.VISIBLE);
            ViewStyler.tint(editor, R.color.tool_selected, editor.stickerButton);
            ViewStyler.tint(editor, R.color.tool_selected, editor.stickerLabel);
        } else {
            editor.effectsPanel.setVisibility(View.INVISIBLE);
            ViewStyler.tint(editor, R.color.tool_idle, editor.stickerButton);
            ViewStyler.tint(editor, R.color.tool_idle, editor.stickerLabel);
        }
    }
}
