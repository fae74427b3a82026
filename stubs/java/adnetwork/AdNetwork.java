/*
 * Fills the container with one grey, centred placeholder that names the ad unit requested.
 */
package adnetwork;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad network, which is not rebuilt: where the network would show its ad, this
 * puts a plain placeholder naming the ad unit that was asked for.
 */
public class AdNetwork {
    public static void loadBanner(ViewGroup container, String unitId) {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("Ad: " + unitId);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinHeight((int) (80 * container.getResources().getDisplayMetrics().density));
        placeholder.setBackgroundColor(0xFFE0E0E0);
        placeholder.setTextColor(0xFF424242);
        container.removeAllViews();
        container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
