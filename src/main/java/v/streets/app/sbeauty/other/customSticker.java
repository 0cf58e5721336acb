/*
 * Backs a list with a plain int array of drawable ids, and each row is an ImageView showing one of
 * them. An item is the boxed id, and an item's id is its position, so click callbacks get a
 * matching position and id.
 */
package v.streets.app.sbeauty.other;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Adapter for the sticker and frame lists: one image per drawable id, in the array's order.
 */
public class customSticker extends BaseAdapter {
    private final Context mContext;
    private final int[] mDrawables;

    public customSticker(Context context, int[] drawables) {
        mContext = context;
        mDrawables = drawables;
    }

    @Override
    public int getCount() {
        return mDrawables.length;
    }

    @Override
    public Object getItem(int position) {
        return mDrawables[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on recycled rows being ImageViews that this adapter made.
        ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
        imageView.setPadding(8, 8, 8, 8);
        imageView.setImageResource(mDrawables[position]);
        return imageView;
    }
}
