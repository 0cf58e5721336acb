/*
 * Drives both filter editors under Robolectric, each opened on a 40x30 photo. FilterActivity gets
 * it as a file Uri, FilterActivity1 as a Bitmap extra named path. Saving must start
 * EffectActivity1 with the path of a file that decodes back to 40x30. The AsyncTask executor runs
 * inline in every test, so a save's result is visible after one idle. Other tests cover opening
 * with no photo, a failed save, filter selection and hiding the beauty panel.
 */
package v.streets.app.sbeauty.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import v.streets.app.sbeauty.Photos;
import v.streets.app.sbeauty.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterEditorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Saves in the editor and returns the activity that the save started, or null. */
    private Intent save(Activity editor) {
        editor.findViewById(R.id.image_edit_save).performClick();
        Photos.idle();
        // Only the first activity the save started, or null when it started none.
        return shadowOf(editor).getNextStartedActivity();
    }

    private void assertOpensEffectWith40x30(Intent started) {
        assertEquals(EffectActivity1.class.getName(), started.getComponent().getClassName());
        // Here path is a String extra naming the file the editor wrote.
        Bitmap saved = BitmapFactory.decodeFile(started.getStringExtra("path"));
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
    }

    @Test
    public void filterActivityOpensPhotoAndSavesItForEffect() throws Exception {
        File png = Photos.write(folder.newFile("photo.png"), 40, 30, Bitmap.CompressFormat.PNG);
        // The file reaches FilterActivity as the intent's data, as a viewer intent would carry it.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.fromFile(png));
        FilterActivity editor = Robolectric.buildActivity(FilterActivity.class, open).setup().get();
        assertOpensEffectWith40x30(save(editor));
    }

    @Test
    public void filterActivity1OpensBitmapExtraAndSavesItForEffect() {
        // For the editors, path carries a Bitmap, not a file path.
        Intent open = new Intent().putExtra("path", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        FilterActivity1 editor = Robolectric.buildActivity(FilterActivity1.class, open).setup().get();
        assertOpensEffectWith40x30(save(editor));
    }

    @Test
    public void opensWithoutPhotoAndSavesNothing() {
        FilterActivity editor = Robolectric.buildActivity(FilterActivity.class, new Intent()).setup().get();
        // With nothing to save, no activity starts.
        assertNull(save(editor));
    }

    @Test
    public void failedSaveIsShownInBothEditors() throws Exception {
        Intent open = new Intent().putExtra("path", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        Activity editor = Robolectric.buildActivity(FilterActivity.class, open).setup().get();
        Activity editor1 = Robolectric.buildActivity(FilterActivity1.class, open).setup().get();
        // Both editors open first and only then is the folder blocked by a plain file, so opening
        // works and only saving fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SnapBeauty").createNewFile());
        for (Activity each : new Activity[] {editor, editor1}) {
            // Cleared each round so the toast checked is this editor's own.
            ShadowToast.reset();
            assertNull(save(each));
            assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void filterTapSelectsOnlyThatItem() {
        FilterActivity1 editor = Robolectric.buildActivity(FilterActivity1.class, new Intent()).setup().get();
        ViewGroup strip = editor.findViewById(R.id.filter_layout);
        strip.getChildAt(1).performClick();
        // A second tap moves the selection, so the first item is cleared.
        strip.getChildAt(2).performClick();
        assertFalse(strip.getChildAt(1).isSelected());
        assertTrue(strip.getChildAt(2).isSelected());
    }

    @Test
    public void beautyPanelShowsAndHidesByCloseAndBack() {
        FilterActivity editor = Robolectric.buildActivity(FilterActivity.class, new Intent()).setup().get();
        editor.findViewById(R.id.image_edit_beauty).performClick();
        Photos.idle();
        Fragment panel = editor.getFragmentManager().findFragmentById(R.id.image_edit_fragment_container);
        assertFalse(panel.isHidden());

        // Close goes through onHide to the activity, which hides the fragment.
        panel.getView().findViewById(R.id.beauty_close).performClick();
        Photos.idle();
        assertTrue(panel.isHidden());

        editor.findViewById(R.id.image_edit_beauty).performClick();
        Photos.idle();
        assertFalse(panel.isHidden());
        // The first back hides the open panel and keeps the activity; the second finishes it.
        back(editor);
        assertTrue(panel.isHidden());
        assertFalse(editor.isFinishing());
        back(editor);
        assertTrue(editor.isFinishing());
    }

    private void back(Activity activity) {
        // Down and then up, as a real key press, since Android acts on back when the key is
        // released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Photos.idle();
    }
}
