/*
 * init must run after the activity's content view holds filter_layout, and the context must be
 * that Activity. Each call to init appends one TextView per name. All click listeners share
 * mSelected, so at most one item shows as selected at a time.
 */
package v.streets.app.sbeauty.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seu.magicfilter.display.MagicImageDisplay;

import v.streets.app.sbeauty.R;

/**
 * Fills the filter strip of activity_filter with one labelled item per filter. A tap hands that
 * filter, by its index in FILTER_NAMES, to the display and marks the item as the selected one.
 */
public class FilterLayoutUtils {
    /**
     * An entry's index is the filter type handed to the display, so reordering this array changes
     * which filter each label applies.
     */
    private static final String[] FILTER_NAMES = {"None", "Warm", "Cool", "Sepia", "Mono"};

    private final Context mContext;
    private final MagicImageDisplay mMagicImageDisplay;
    private View mSelected;

    public FilterLayoutUtils(Context context, MagicImageDisplay magicImageDisplay) {
        mContext = context;
        mMagicImageDisplay = magicImageDisplay;
    }

    public void init() {
        LinearLayout strip = ((Activity) mContext).findViewById(R.id.filter_layout);
        for (int i = 0; i < FILTER_NAMES.length; i++) {
            // Copied into a final local so each listener keeps its own index.
            final int filterType = i;
            TextView item = new TextView(mContext);
            item.setText(FILTER_NAMES[i]);
            item.setTextColor(Color.WHITE);
            item.setPadding(24, 24, 24, 24);
            item.setBackgroundResource(R.drawable.filter_item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselects the previous item first; a second tap on the same item clears it
                    // and sets it again, so it stays selected.
                    if (mSelected != null) {
                        mSelected.setSelected(false);
                    }
                    mSelected = view;
                    view.setSelected(true);
                    mMagicImageDisplay.setFilter(filterType);
                }
            });
            strip.addView(item);
        }
    }
}
