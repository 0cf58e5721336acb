/*
 * Inflates the beauty layout and wires its two controls: one to the display, the other to the hide
 * path inherited from ImageEditFragment. Every progress change, whether by touch or by code, goes
 * straight to the display. The close button only signals; the activity does the hiding through the
 * listener it set, and that listener must be set before close is tapped.
 */
package v.streets.app.sbeauty.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.seu.magicfilter.display.MagicImageDisplay;

import v.streets.app.sbeauty.R;

/**
 * The beauty panel: its bar sets the display's beauty level, and its close button hides it.
 */
public class ImageEditBeautyView extends ImageEditFragment {

    public ImageEditBeautyView(Context context, MagicImageDisplay magicDisplay) {
        super(context, magicDisplay);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_edit_beauty, container, false);
        ((SeekBar) view.findViewById(R.id.beauty_level)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The raw progress is the level, unscaled, so its range is whatever range the bar
                // has in the layout.
                mMagicDisplay.setBeautyLevel(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.beauty_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHide();
            }
        });
        return view;
    }
}
