/*
 * Tests the edit and frame fragments of EffectActivity1 under Robolectric, each test on a fresh
 * effect screen with a 200x150 photo. apply taps the given controls, then check. It then requires
 * the activity's main image to show the very bitmap now in EffectActivity1.photo, so each test
 * also proves that check updates the screen.
 */
package v.streets.app.sbeauty.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.RobolectricTestRunner;

import v.streets.app.sbeauty.Photos;
import v.streets.app.sbeauty.R;
import v.streets.app.sbeauty.activity.EffectActivity1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditAndFrameTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    EffectActivity1 activity;

    @Before
    public void openEffect() throws Exception {
        activity = Photos.effect(folder.getRoot());
    }

    /** Taps the controls of a fragment's view, then its check, and returns the stored photo. */
    private Bitmap apply(View screen, int... controls) {
        for (int control : controls) {
            screen.findViewById(control).performClick();
        }
        screen.findViewById(R.id.check).performClick();
        Photos.idle();
        // Same object, not an equal copy: the activity shows the stored bitmap itself.
        assertSame(EffectActivity1.photo, Photos.shown(activity.findViewById(R.id.mainimage)));
        return EffectActivity1.photo;
    }

    @Test
    public void rotateTurnsPhotoAQuarterPerTapAndFlipKeepsItsSize() {
        // One quarter turn: 200x150 becomes 150x200.
        Bitmap once = apply(Photos.open(activity, R.id.edit), R.id.rotate);
        assertEquals(150, once.getWidth());
        assertEquals(200, once.getHeight());
        // The edit screen reopens on the already rotated 150x200 photo, and two turns bring it
        // back to 150x200.
        Bitmap twice = apply(Photos.open(activity, R.id.edit), R.id.rotate, R.id.rotate);
        assertEquals(150, twice.getWidth());
        assertEquals(200, twice.getHeight());
        Bitmap flipped = apply(Photos.open(activity, R.id.edit), R.id.flip);
        // Flipping stores a new bitmap, and a mirror keeps the size.
        assertNotSame(twice, flipped);
        assertEquals(150, flipped.getWidth());
        assertEquals(200, flipped.getHeight());
    }

    @Test
    public void backLeavesPhoto() {
        Bitmap before = EffectActivity1.photo;
        View screen = Photos.open(activity, R.id.edit);
        screen.findViewById(R.id.rotate).performClick();
        // Back after a rotate must leave the shared photo as the same object.
        screen.findViewById(R.id.back).performClick();
        Photos.idle();
        assertSame(before, EffectActivity1.photo);
    }

    @Test
    public void frameTapLaysFrameOverPhotoAndCheckStoresBoth() {
        Bitmap before = EffectActivity1.photo;
        View screen = Photos.open(activity, R.id.frame);
        ((TwoWayView) screen.findViewById(R.id.twlist)).performItemClick(null, 1, 1);
        ImageView frame = screen.findViewById(R.id.frameimage);
        assertEquals(R.drawable.frame2, shadowOf(frame.getDrawable()).getCreatedFromResId());
        // Lets the new layout params apply before the sizes are compared.
        Photos.idle();
        View photo = screen.findViewById(R.id.mainimageview);
        assertEquals(photo.getWidth(), frame.getWidth());
        assertEquals(photo.getHeight(), frame.getHeight());

        // No controls, just check: the layout is rendered into a new bitmap the size of the photo
        // view.
        Bitmap framed = apply(screen);
        assertNotSame(before, framed);
        assertEquals(photo.getWidth(), framed.getWidth());
        assertEquals(photo.getHeight(), framed.getHeight());
    }
}
