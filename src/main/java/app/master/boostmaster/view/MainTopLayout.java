/*
 * Custom RelativeLayout for the scan header. onFinishInflate finds its child views by id, and the
 * setters then push text, progress and alpha into them. The layout XML must contain views with
 * these ids, and the setters work only after inflation has finished, since the fields are null
 * until then. Each setter changes only its own views.
 */
package app.master.boostmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a4.secure.free.app.R;

/** The scan screen's header: found size and unit, progress bar, what is scanned and the status. */
public class MainTopLayout extends RelativeLayout {
    private TextView sizeText;
    private TextView unitText;
    private ProgressBar progressBar;
    private TextView descriptionText;
    private TextView statusText;

    public MainTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sizeText = findViewById(R.id.main_top_size);
        unitText = findViewById(R.id.main_top_unit);
        progressBar = findViewById(R.id.main_top_progress);
        descriptionText = findViewById(R.id.main_top_description);
        statusText = findViewById(R.id.main_top_status);
    }

    /** progress runs from 0 to 1. */
    public void setProgress(float progress, String description, String status) {
        // Scaled to the bar's max and truncated; example: 0.426 with max 100 gives 42.
        progressBar.setProgress((int) (progress * progressBar.getMax()));
        descriptionText.setText(description);
        statusText.setText(status);
    }

    /** alpha runs from 0 (hidden) to 255. */
    public void setProgressAlpha(int alpha) {
        // Example: 128 gives about 0.5 alpha.
        progressBar.setAlpha(alpha / 255f);
    }

    public void setSizeText(String size, String unit) {
        sizeText.setText(size);
        unitText.setText(unit);
    }

    /** Slides the header up with the list, as far as the list's header row is high. */
    public void updateScroll(int scrollY, int headerHeight) {
        // Example: scrollY 300 with headerHeight 200 gives -200, so the header never moves further
        // than its height.
        setTranslationY(-Math.min(scrollY, headerHeight));
    }
}
