/*
 * Shows the scan's running junk size, its progress and a text for what is being scanned at the top
 * of the clean screen. It shifts up with the list's header row as the list scrolls. The child
 * views are looked up once after inflation, so the setters work only after onFinishInflate.
 */
package app.master.boostmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai21.power.cleaner.boost.app.R;

/**
 * The clean screen's header: the junk size found so far, the scan progress, and what is being
 * scanned. It moves up with the list's header row as the list scrolls.
 */
public class MainTopLayout extends RelativeLayout {

    private TextView sizeView;
    private TextView unitView;
    private TextView descriptionView;
    private TextView percentView;
    private ProgressBar progressBar;

    public MainTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sizeView = findViewById(R.id.top_size);
        unitView = findViewById(R.id.top_size_unit);
        descriptionView = findViewById(R.id.top_description);
        percentView = findViewById(R.id.top_percent);
        progressBar = findViewById(R.id.top_progress);
    }

    public void setSize(String size, String unit) {
        sizeView.setText(size);
        unitView.setText(unit);
    }

    /** fraction runs from 0 to 1. */
    public void setProgress(float fraction, String description, String percentText) {
        // Scaled to the bar's maximum: 0.375 with a max of 100 gives 37.5, which rounds to 38.
        progressBar.setProgress(Math.round(fraction * progressBar.getMax()));
        descriptionView.setText(description);
        percentView.setText(percentText);
    }

    /** alpha runs from 0 (hidden) to 255. */
    public void setProgressAlpha(int alpha) {
        // Maps 0 to 255 onto View alpha 0 to 1: 128 gives about 0.5. The bar and the percent text
        // fade together.
        progressBar.setAlpha(alpha / 255f);
        percentView.setAlpha(alpha / 255f);
    }

    /** Follows the list's header row, and stays out of view once the header has scrolled away. */
    public void onListScrolled(int offset, int headerHeight) {
        // With a 120 px header, an offset of 40 moves it up 40; any offset past 120 keeps it at
        // -120.
        setTranslationY(-Math.min(offset, headerHeight));
    }
}
