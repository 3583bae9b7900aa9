/*
 * Click handler for the effects screen's top-level actions, chosen by the mode given at
 * construction. Modes 0 and 1 close or keep the activity behind the exit panel. Mode 2 toggles the
 * format panel. Mode 3 fills the sticker grid for the category key already stored on the activity
 * and toggles the overlay. Any other mode clears the sticker and text edit controls and schedules
 * image processing. All modes except 0 and 1 first reset the option buttons and panels on the
 * shared activity, then highlight the option they own, so the panels act as mutually exclusive.
 */
package app.editor;

import android.app.ProgressDialog;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.R;

import app.stickers.TextStickerView;
import tasks.EffectsSaveTask;
import styling.ViewStyler;

public final class EffectsClickListener implements View.OnClickListener {

    /**
     * Fixed at construction. Values 0–3 select a branch in onClick, and any other value runs the
     * processing branch.
     */
    public final int mode;

    public final EffectsActivity activity;

    public EffectsClickListener(EffectsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                // Finishing only schedules the activity to close, so hiding the exit panel
                // afterwards still runs in this same click.
                this.activity.finish();
                this.activity.exitPanel.setVisibility(View.INVISIBLE);
                break;

            case 1:
                // Hides the exit panel and leaves the activity open.
                this.activity.exitPanel.setVisibility(View.INVISIBLE);
                break;
            case 2:
                // Every other panel is closed before the format option is highlighted, so only one
                // tool panel shows at a time.
                activity.resetOptionButtons();
                activity.overlayLayout.setVisibility(View.INVISIBLE);
                activity.resetStyleHighlights();
                activity.hidePanels();
                activity.toolPanel.setVisibility(View.INVISIBLE);
                ViewStyler.tint(activity, R.color.tool_selected, activity.optionButton1);
                ViewStyler.tint(activity, R.color.tool_selected, activity.optionLabel1);

                // The format panel toggles: visible becomes invisible, with the option buttons
                // reset again, and invisible becomes visible. A GONE panel matches neither check
                // and stays hidden.
                if (activity.formatScroll.getVisibility() == View.VISIBLE) {
                    activity.formatScroll.setVisibility(View.INVISIBLE);
                    activity.resetOptionButtons();
                } else if (activity.formatScroll.getVisibility() == View.INVISIBLE) {
                    activity.formatScroll.setVisibility(View.VISIBLE);
                }
                break;

            case 3:
                // Same reset sequence as the format branch, plus hiding the format panel and
                // resetting the sticker category colours before a new category is highlighted.
                activity.resetOptionButtons();
                activity.resetStyleHighlights();
                activity.hidePanels();
                activity.toolPanel.setVisibility(View.INVISIBLE);
                activity.formatScroll.setVisibility(View.INVISIBLE);
                activity.resetStickerColors();
                // The grid view is looked up again on every click and stored on the activity, so
                // the later adapter and layout calls use this instance.
                RecyclerView recyclerView = activity.findViewById(R.id.stickerGridView);
                activity.stickerGrid = recyclerView;
                // The purchase panel is hidden first. Only the alien, ghost, bruises, power, eyes,
                // knife and smoke branches call the purchase methods below, and the other
                // categories just tint their button.
                activity.purchasePanel.setVisibility(View.GONE);
                // Each known key sets the number of thumbnails and the category name that the
                // adapter below reads. The switch has no default, so an unknown key keeps the
                // count and name from the previous selection. For example, "bloodC" gives 46
                // thumbnails in category "blood".
                switch (activity.categoryKey) {
                    case "charactersC":
                        activity.stickerCount = 90;
                        activity.categoryName = "characters";
                        activity.stickerGrid.removeAllViews();
                        ViewStyler.tint(activity, R.color.tool_selected, activity.charactersButton);
                        break;
                    case "vehicleC":
                        activity.stickerCount = 28;
                        activity.categoryName = "emergency";
                        activity.stickerGrid.removeAllViews();
                        ViewStyler.tint(activity, R.color.tool_selected, activity.vehicleButton);
                        break;
                    case "alienC":
                        activity.stickerCount = 20;
                        activity.categoryName = "alien";
                        activity.stickerGrid.removeAllViews();
                        activity.alienButton.setTextColor(activity.getResources().getColor(R.color.tool_selected));
                        // For these categories the prompt is shown, and then
                        // updatePurchaseVisibility is given the category name just stored.
                        activity.showPurchasePrompt("alien");
                        activity.updatePurchaseVisibility(activity.categoryName);
                        break;
                    case "ghostC":
                        activity.stickerCount = 36;
                        activity.categoryName = "ghost";
                        activity.stickerGrid.removeAllViews();
                        activity.ghostButton.setTextColor(activity.getResources().getColor(R.color.tool_selected));
                        activity.showPurchasePrompt("ghost");
                        activity.updatePurchaseVisibility(activity.categoryName);
                        break;
                    case "bruisesC":
                        activity.stickerCount = 37;
                        activity.categoryName = "bruises";
                        activity.stickerGrid.removeAllViews();
                        activity.bruisesButton.setTextColor(activity.getResources().getColor(R.color.tool_selected));
                        activity.showPurchasePrompt("bruises");
                        activity.updatePurchaseVisibility(activity.categoryName);
                        break;
                    case "hairC":
                        activity.stickerCount = 30;
                        activity.categoryName = "hair";
                        activity.stickerGrid.removeAllViews();
                        ViewStyler.tint(activity, R.color.tool_selected, activity.hairButton);
                        break;
                    case "powerC":
                        activity.stickerCount = 89;
                        activity.categoryName = "power";
                        activity.stickerGrid.removeAllViews();
                        activity.powerButton.setTextColor(activity.getResources().getColor(R.color.tool_selected));
                        activity.showPurchasePrompt("power");
                        activity.updatePurchaseVisibility(activity.categoryName);
                        break;
                    case "eyesC":
                        activity.stickerCount = 38;
                        activity.categoryName = "eyes";
                        activity.stickerGrid.removeAllViews();
                        activity.eyesButton.setTextColor(activity.getResources().getColor(R.color.tool_selected));
                        activity.showPurchasePrompt("eyes");
                        activity.updatePurchaseVisibility(activity.categoryName);
                        break;
                    case "bandageC":
                        activity.stickerCount = 43;
                        activity.categoryName = "bandage";
                        activity.stickerGrid.removeAllViews();
                        ViewStyler.tint(activity, R.color.tool_selected, activity.bandageButton);
                        break;
                    case "scratchC":
                        activity.stickerCount = 68;
                        activity.categoryName = "scratch";
                        activity.stickerGrid.removeAllViews();
                        ViewStyler.tint(activity, R.color.tool_selected, activity.scratchButton);
                        break;
                    case "bloodC":
                        activity.stickerCount = 46;
                        activity.categoryName = "blood";
                        activity.stickerGrid.removeAllViews();
                        ViewStyler.tint(activity, R.color.tool_selected, activity.bloodButton);
                        break;
                    case "knifeC":
                        activity.stickerCount = 54;
                        activity.categoryName = "knife";
                        activity.stickerGrid.removeAllViews();
                        activity.knifeButton.setTextColor(activity.getResources().getColor(R.color.tool_selected));
                        activity.showPurchasePrompt("knife");
                        activity.updatePurchaseVisibility(activity.categoryName);
                        break;
                    case "smokeC":
                        activity.stickerCount = 30;
                        activity.categoryName = "smoke";
                        activity.stickerGrid.removeAllViews();
                        activity.smokeButton.setTextColor(activity.getResources().getColor(R.color.tool_selected));
                        activity.showPurchasePrompt("smoke");
                        activity.updatePurchaseVisibility(activity.categoryName);
                        break;
                    case "stichesC":
                        activity.stickerCount = 64;
                        activity.categoryName = "stiches";
                        activity.stickerGrid.removeAllViews();
                        ViewStyler.tint(activity, R.color.tool_selected, activity.stitchesButton);
                        break;
                    case "fireC":
                        activity.stickerCount = 37;
                        activity.categoryName = "fire";
                        activity.stickerGrid.removeAllViews();
                        ViewStyler.tint(activity, R.color.tool_selected, activity.fireButton);
                        break;
                }
                String categoryName = activity.categoryName;

                int stickerCount = activity.stickerCount;
                // The adapter takes the count and name as they stand after the switch. Type 0 is
                // passed as the last argument.
                activity.stickerAdapter = new EffectThumbAdapter(activity,categoryName,stickerCount, 0);

                activity.getApplicationContext();
                // Thumbnails are laid out three per row, so 46 stickers fill 16 rows with one left
                // in the last row.
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
                activity.stickerGrid.setLayoutManager(layoutManager);
                activity.stickerGrid.setAdapter(activity.stickerAdapter);
                activity.formatScroll.setVisibility(View.INVISIBLE);

                // Opening the overlay also stores count 25 and category "boy". These writes come
                // after the adapter was built, so they change only later reads of the fields, not
                // the grid just filled.
                if (activity.overlayLayout.getVisibility() == View.INVISIBLE) {
                    activity.stickerCount = 25;
                    activity.categoryName = "boy";
                    ViewStyler.tint(activity, R.color.tool_selected, activity.optionButton2);
                    ViewStyler.tint(activity, R.color.tool_selected, activity.optionLabel2);
                    activity.overlayLayout.setVisibility(View.VISIBLE);
                } else {
                    // Closing the overlay returns the second option's icon and label to the normal
                    // colour.
                    activity.overlayLayout.setVisibility(View.INVISIBLE);
                    ViewStyler.tint(activity, R.color.option_normal, activity.optionButton2);
                    ViewStyler.tint(activity, R.color.option_normal, activity.optionLabel2);
                }

                break;

            default:
                // Every panel is hidden and the fourth option is highlighted before processing
                // starts.
                activity.resetOptionButtons();
                activity.overlayLayout.setVisibility(View.INVISIBLE);
                activity.formatScroll.setVisibility(View.INVISIBLE);
                activity.resetStyleHighlights();
                activity.hidePanels();
                activity.toolPanel.setVisibility(View.INVISIBLE);
                ViewStyler.tint(activity, R.color.tool_selected, activity.optionButton4);
                ViewStyler.tint(activity, R.color.tool_selected, activity.optionLabel4);
                // Take stickers out of edit mode before processing the image
                StickerView imageSticker = activity.textDrawer;
                // Both editors may be null when no image or text sticker has been added, so each
                // is checked before use.
                if (imageSticker != null) {
                    imageSticker.setInEdit(false);
                }
                TextStickerView textSticker = EffectsActivity.textEditor;
                if (textSticker != null) {
                    textSticker.setControlItemsHidden(true);
                }
                // The dialog is stored on the activity so it stays reachable after this listener
                // returns. Processing runs as EffectsSaveTask 14 one second later on the activity's
                // handler.
                activity.progressDialog = ProgressDialog.show(activity, "Please Wait", "Image is processing");
                // postDelayed runs the task on the handler's thread after the delay, not within
                // this click.
                activity.handler.postDelayed(new EffectsSaveTask(14, activity), 1000L);

        }
    }
}
