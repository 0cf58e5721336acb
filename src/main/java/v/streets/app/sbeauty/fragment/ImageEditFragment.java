package v.streets.app.sbeauty.fragment;

import android.app.Fragment;
import android.content.Context;

import com.seu.magicfilter.display.MagicImageDisplay;

/**
 * A panel of the filter editor. It works on the display it is built with (the context is the
 * activity's), and onHide tells the activity, which then hides it.
 */
public abstract class ImageEditFragment extends Fragment {
    protected MagicImageDisplay mMagicDisplay;
    private onHideListener mOnHideListener;

    public ImageEditFragment(Context context, MagicImageDisplay magicDisplay) {
        mMagicDisplay = magicDisplay;
    }

    public interface onHideListener {
        void onHide();
    }

    public void setOnHideListener(onHideListener listener) {
        mOnHideListener = listener;
    }

    public void onHide() {
        mOnHideListener.onHide();
    }
}
