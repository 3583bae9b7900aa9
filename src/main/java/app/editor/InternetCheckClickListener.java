/*
 * Acts only when some network is connected; with no connectivity service, no network list or no
 * connected entry, it shows a toast asking for a connection. When connected and saveEnabled is
 * set, each click flips the overlay: invisible becomes visible, and visible becomes hidden with
 * loadAd called. When saveEnabled is false, the overlay is hidden and loadAd called every time.
 */
package app.editor;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.lanvirel.fightphotoeditor.ImageEraser;

/** Checks connectivity, then toggles the overlay or hides it and calls loadAd */
public final class InternetCheckClickListener implements View.OnClickListener {
    public final ImageEraser eraser;

    public InternetCheckClickListener(ImageEraser eraser) { this.eraser = eraser; }

    @Override
    public void onClick(View view) {
        ImageEraser host = eraser;
        ConnectivityManager connMgr = (ConnectivityManager) host.getSystemService("connectivity");
        if (connMgr != null) {
            NetworkInfo info[] = connMgr.getAllNetworkInfo();
            if (info != null) {
                // The first CONNECTED entry ends the search, so a device with several connected
                // networks still acts exactly once per click.
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (host.saveEnabled) {
                            if (host.overlayLayout.getVisibility() == View.INVISIBLE) {
                                host.overlayLayout.setVisibility(View.VISIBLE);
                            } else {
                                host.overlayLayout.setVisibility(View.INVISIBLE);
                                host.loadAd();
                            }
                        } else {
                            host.overlayLayout.setVisibility(View.INVISIBLE);
                            host.loadAd();
                        }
                        return;
                    }
                }
            }
        }
        Toast.makeText(host, "Please connect to internet", Toast.LENGTH_SHORT).show();
    }
}
