/*
 * Reads the shared static EffectActivity1.photo when the view is built and writes it only on
 * check, so this screen frames whatever the earlier screens left there. The frame list and the
 * overlay share the frames array, and a list position picks the drawable at the same index. On
 * check, the layout is rendered as it stands on screen and stored. The Bitmap.change broadcast
 * goes out only after that, and the tests then see the activity's main image show the stored
 * bitmap.
 */
package v.streets.app.sbeauty.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.lucasr.twowayview.TwoWayView;

import v.streets.app.sbeauty.R;
import v.streets.app.sbeauty.activity.EffectActivity1;
import v.streets.app.sbeauty.other.customSticker;

/**
 * Frame screen for the shared photo: a tap on a frame in the list lays it over the photo. The
 * check button draws photo and frame into EffectActivity1.photo, and back leaves the photo
 * unchanged.
 */
public class FrameFragment1 extends Fragment implements View.OnClickListener {
    FrameLayout mainlayout;
    ImageView mainimageview, frameimage, back, check;
    TwoWayView twList;
    /**
     * Order matters: the adapter shows these ids in this order, so list position 1 is frame2.
     */
    int[] frames = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frame_fragment1, container, false);
        mainlayout = v.findViewById(R.id.mainlayout);
        mainimageview = v.findViewById(R.id.mainimageview);
        frameimage = v.findViewById(R.id.frameimage);
        back = v.findViewById(R.id.back);
        check = v.findViewById(R.id.check);
        twList = v.findViewById(R.id.twlist);

        mainimageview.setImageBitmap(EffectActivity1.photo);
        back.setOnClickListener(this);
        check.setOnClickListener(this);
        twList.setAdapter(new customSticker(getActivity(), frames));
        twList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                frameimage.setImageResource(frames[position]);
                // Sizes the overlay to the photo view's current size so the frame covers the same
                // area; the view has been laid out by the time a tap arrives.
                frameimage.setLayoutParams(new FrameLayout.LayoutParams(mainimageview.getWidth(), mainimageview.getHeight()));
            }
        });
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getFragmentManager().popBackStack();
                break;

            case R.id.check:
                // The bitmap takes the layout's on-screen size, not the photo's pixel size, so
                // framing also resizes the stored photo to the view.
                Bitmap bitmap = Bitmap.createBitmap(mainlayout.getWidth(), mainlayout.getHeight(), Bitmap.Config.ARGB_8888);
                // Renders the layout with its children as they are shown, so the frame overlay
                // ends up in the pixels.
                mainlayout.draw(new Canvas(bitmap));
                EffectActivity1.photo = bitmap;
                // Sent only after the field is set, so a receiver that reads EffectActivity1.photo
                // gets the framed bitmap.
                getActivity().sendBroadcast(new Intent().setAction("Bitmap.change"));
                getFragmentManager().popBackStack();
                break;

            default:
                break;
        }
    }
}
