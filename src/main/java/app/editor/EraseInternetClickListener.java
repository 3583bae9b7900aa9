/*
 * Click handler that works the options panel of EraseImage when the device is online. While
 * isProcessing is set, it shows a hidden panel, or hides a visible one and calls loadAd. Otherwise
 * it hides the panel and calls loadAd. When offline it only shows a short toast.
 */
package app.editor;

import android.view.View;
import android.widget.Toast;

import com.lanvirel.fightphotoeditor.EraseImage;

public final class EraseInternetClickListener implements View.OnClickListener {
    public final EraseImage activity;

    public EraseInternetClickListener(EraseImage eraseImage) {
        this.activity = eraseImage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        EraseImage eraseImage = this.activity;
        if (eraseImage.isNetworkConnected()) {
            if (eraseImage.isProcessing) {
                // Only the hidden-to-visible case returns without calling loadAd.
                if (EraseImage.optionsPanel.getVisibility() == View.INVISIBLE) {
                    EraseImage.optionsPanel.setVisibility(View.VISIBLE);
                    return;
                } else {
                    EraseImage.optionsPanel.setVisibility(View.INVISIBLE);
                    eraseImage.loadAd();
                    return;
                }
            }
            EraseImage.optionsPanel.setVisibility(View.INVISIBLE);
            eraseImage.loadAd();
            return;
        }
        Toast.makeText(eraseImage, "Please connect to internet", Toast.LENGTH_SHORT).show();
    }
}
