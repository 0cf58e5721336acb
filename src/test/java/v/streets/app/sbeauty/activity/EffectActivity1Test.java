/*
 * Drives EffectActivity1 and ExitActivity under Robolectric, each test on a fresh 200x150 JPEG
 * opened through Photos.effect. Saving runs as an AsyncTask. Tests that save therefore run its
 * executor inline and idle the main looper before they check the file, the media store, the toast
 * and the started activity.
 */
package v.streets.app.sbeauty.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import v.streets.app.sbeauty.Photos;
import v.streets.app.sbeauty.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EffectActivity1Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsPhotoAndSavesItForExitActivity() throws Exception {
        EffectActivity1 activity = Photos.effect(folder.getRoot());
        // The photo is shown at its full 200x150 pixel size, not scaled on load.
        Bitmap photo = Photos.shown(activity.findViewById(R.id.mainimage));
        assertEquals(200, photo.getWidth());
        assertEquals(150, photo.getHeight());

        // Registered before the save so the insert lands in this stub and can be read back.
        ContentValues[] media = Photos.legacyMediaStore();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.findViewById(R.id.save1).performClick();
        Photos.idle();

        File saved = EffectActivity1.filenew1;
        assertEquals("SnapBeauty", saved.getParentFile().getName());
        // The folder is SnapBeauty and the name is Image, then digits, then .jpg.
        assertTrue(saved.getName().matches("Image\\d+\\.jpg"));
        assertEquals(200, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertEquals(saved.getPath(), media[0].getAsString(MediaStore.Images.Media.DATA));
        assertEquals("Image Successfully Save!!!", ShadowToast.getTextOfLatestToast());
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals(saved.getPath(), exit.getStringExtra("image_path"));
        // The save started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedSaveIsShownAndOpensNothing() throws Exception {
        EffectActivity1 activity = Photos.effect(folder.getRoot());
        // A plain file named SnapBeauty takes the folder's place, so the folder can't be made and
        // the save fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SnapBeauty").createNewFile());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.findViewById(R.id.save1).performClick();
        Photos.idle();

        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed save leaves nothing for the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void textPanelSetsFontAndColourAndTextIsDragged() throws Exception {
        EffectActivity1 activity = Photos.effect(folder.getRoot());
        activity.findViewById(R.id.text).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameseekL1).getVisibility());

        EditText text = activity.findViewById(R.id.edit_text);
        Typeface before = text.getTypeface();
        ((SeekBar) activity.findViewById(R.id.seekFont)).setProgress(3);
        assertNotSame(before, text.getTypeface());

        SeekBar colour = activity.findViewById(R.id.seekcolor);
        colour.setProgress(42);
        // Progress 42 and progress 5 both map to red; the test pins these two points of the colour
        // mapping.
        assertEquals(Color.RED, text.getCurrentTextColor());
        colour.setProgress(5);
        assertEquals(Color.RED, text.getCurrentTextColor());

        View parentText = activity.findViewById(R.id.parentTextL);
        // A drag of 30 right and 20 down, from (2,2) to (32,22), puts the margins at 30 and 20,
        // since they start at zero.
        parentText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        parentText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 32, 22, 0));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parentText.getLayoutParams();
        assertEquals(30, params.leftMargin);
        assertEquals(20, params.topMargin);
    }

    @Test
    public void borderPanelSetsOpacityAndBackClosesPanelFirst() throws Exception {
        EffectActivity1 activity = Photos.effect(folder.getRoot());
        activity.findViewById(R.id.border).performClick();
        ((SeekBar) activity.findViewById(R.id.seekopacity)).setProgress(50);
        // Progress 50 gives the text's parent an alpha of 0.55.
        assertEquals(0.55f, activity.findViewById(R.id.parentTextL).getAlpha(), 1e-6);

        // The first back only closes the open border panel; the second finishes the activity.
        activity.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.frameseekL2).getVisibility());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitActivityShowsImagePathElseLastSave() throws Exception {
        File given = Photos.write(folder.newFile("given.jpg"), 30, 20, Bitmap.CompressFormat.JPEG);
        // The static field is set directly, as a save would set it, to act as the fallback when no
        // image_path extra comes.
        EffectActivity1.filenew1 = Photos.write(folder.newFile("last.jpg"), 50, 40, Bitmap.CompressFormat.JPEG);

        Intent withPath = new Intent().putExtra("image_path", given.getPath());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, withPath).setup().get();
        assertEquals(30, Photos.shown(exit.findViewById(R.id.exitimage)).getWidth());
        exit = Robolectric.buildActivity(ExitActivity.class, new Intent()).setup().get();
        assertEquals(50, Photos.shown(exit.findViewById(R.id.exitimage)).getWidth());
    }
}
