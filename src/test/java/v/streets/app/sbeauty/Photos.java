package v.streets.app.sbeauty;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import v.streets.app.sbeauty.activity.EffectActivity1;

import static org.robolectric.Shadows.shadowOf;

/** Test images written to files, and EffectActivity1 opened on one as the filter editors open it. */
public class Photos {

    public static File write(File file, int width, int height, Bitmap.CompressFormat format) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3366CC);
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    public static EffectActivity1 effect(File dir) throws IOException {
        File jpeg = write(new File(dir, "photo.jpg"), 200, 150, Bitmap.CompressFormat.JPEG);
        Intent intent = new Intent().putExtra("path", jpeg.getPath());
        EffectActivity1 activity = Robolectric.buildActivity(EffectActivity1.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens one of EffectActivity1's fragments by its button and returns the fragment's view. */
    public static View open(EffectActivity1 activity, int button) {
        activity.findViewById(button).performClick();
        idle();
        return ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    /**
     * The media store as a device gives it to an app of the target SDK of this one (legacy
     * storage): it takes a file path in DATA, which Robolectric's own provider refuses. It keeps
     * the last values inserted.
     */
    public static ContentValues[] legacyMediaStore() {
        final ContentValues[] inserted = new ContentValues[1];
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { inserted[0] = values; return uri; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        });
        return inserted;
    }

    public static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
