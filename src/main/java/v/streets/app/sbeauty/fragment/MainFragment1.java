/*
 * Keeps a working bitmap that starts as the same object as EffectActivity1.photo. Rotate and flip
 * each replace it with a new transformed bitmap, so taps build on one another. The shared field is
 * not touched until check, which also sends Bitmap.change before popping the screen.
 */
package v.streets.app.sbeauty.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import v.streets.app.sbeauty.R;
import v.streets.app.sbeauty.activity.EffectActivity1;

/**
 * Edit screen for the shared photo: rotate turns a copy of it 90 degrees clockwise, flip mirrors
 * it left to right. The check button stores the copy in EffectActivity1.photo, and back leaves the
 * photo unchanged.
 */
public class MainFragment1 extends Fragment implements View.OnClickListener {
    ImageView mainimageview, back, check;
    /**
     * Check without any rotate or flip stores back the very object read at start.
     */
    Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_fragment1, container, false);
        mainimageview = v.findViewById(R.id.mainimageview);
        back = v.findViewById(R.id.back);
        check = v.findViewById(R.id.check);
        bitmap = EffectActivity1.photo;
        mainimageview.setImageBitmap(bitmap);

        back.setOnClickListener(this);
        check.setOnClickListener(this);
        v.findViewById(R.id.rotate).setOnClickListener(this);
        v.findViewById(R.id.flip).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // A fresh identity matrix on every click, so each transform holds a single step; the steps
        // compound through the bitmap, not through the matrix.
        Matrix matrix = new Matrix();
        switch (v.getId()) {
            case R.id.back:
                getFragmentManager().popBackStack();
                break;

            case R.id.check:
                EffectActivity1.photo = bitmap;
                getActivity().sendBroadcast(new Intent().setAction("Bitmap.change"));
                getFragmentManager().popBackStack();
                break;

            case R.id.rotate:
                // Rotating swaps width and height: a 200x150 photo becomes 150x200, and a second
                // tap brings it back to 200x150.
                matrix.postRotate(90);
                transform(matrix);
                break;

            case R.id.flip:
                matrix.postScale(-1, 1);
                transform(matrix);
                break;

            default:
                break;
        }
    }

    private void transform(Matrix matrix) {
        // Bitmap.createBitmap sizes the result to the transformed bounds, so a rotation or a
        // negative scale needs no extra translation; true asks for filtered sampling.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        mainimageview.setImageBitmap(bitmap);
    }
}
