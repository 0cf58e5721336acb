/*
 * Robolectric tests for the stickers panel of the effect activity. Before each test, an effect
 * activity is built on a temporary folder and its stickers screen is opened. A helper adds panda
 * stickers through list clicks, and touch events drive the stickers' delete, drag and resize
 * handles. The tests then check that the check button renders the stickers into the activity's
 * static photo and that the back button leaves that photo as it was.
 */
package v.streets.app.sbeauty.fragment;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import v.streets.app.sbeauty.other.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StickersFragment1Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    EffectActivity1 activity;
    View screen;
    ViewGroup mainlayout;

    @Before
    public void openStickers() throws Exception {
        activity = Photos.effect(folder.getRoot());
        screen = Photos.open(activity, R.id.stickers);
        mainlayout = screen.findViewById(R.id.mainlayout);
    }

    /**
     * Picks the panda category, clicks the list item at the given position and waits for the main
     * looper. It returns the last child of mainlayout, so it relies on each new sticker being
     * appended at the end.
     */
    private StickerView addPanda(int position) {
        screen.findViewById(R.id.panda).performClick();
        ((TwoWayView) screen.findViewById(R.id.twlist)).performItemClick(null, position, position);
        Photos.idle();
        return (StickerView) mainlayout.getChildAt(mainlayout.getChildCount() - 1);
    }

    /** Touches a sticker at (x, y) and tells whether it took the touch. */
    static boolean touch(StickerView sticker, int action, float x, float y) {
        // Down time and event time are both zero. The result is the sticker's dispatchTouchEvent
        // answer, which is false when the sticker does not take the touch.
        return sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void categoryFillsListAndItemsAddStickers() {
        screen.findViewById(R.id.weather).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.stickerselect).getVisibility());
        assertEquals(51, ((TwoWayView) screen.findViewById(R.id.twlist)).getAdapter().getCount());

        addPanda(0);
        addPanda(5);
        // Two stickers were added but three children are expected, so mainlayout already holds one
        // child before any sticker is added.
        assertEquals(3, mainlayout.getChildCount());
    }

    @Test
    public void deleteHandleRemovesTheStickerInEditAndTapMovesEditMode() {
        StickerView first = addPanda(0);
        StickerView second = addPanda(1);
        // both are centred: the top-left corner is the delete handle of the one in edit mode
        float left = (mainlayout.getWidth() - 48) / 2f, top = (mainlayout.getHeight() - 48) / 2f;
        // A touch at (1, 1), away from the centred sticker, is not taken.
        assertFalse(touch(second, MotionEvent.ACTION_DOWN, 1, 1));

        // The second sticker is the newest one, so it is in edit mode, and tapping its delete
        // handle removes it.
        assertTrue(touch(second, MotionEvent.ACTION_DOWN, left, top));
        assertEquals(-1, mainlayout.indexOfChild(second));
        // The same point on the first sticker is taken but removes nothing, since the count stays
        // at 2. This tap puts the first sticker into edit mode, so the tap at the same point
        // removes it and leaves one child.
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, left, top));
        assertEquals(2, mainlayout.getChildCount());
        touch(first, MotionEvent.ACTION_DOWN, left, top);
        assertEquals(1, mainlayout.getChildCount());
    }

    @Test
    public void dragMovesStickerAndHandleScalesIt() {
        StickerView sticker = addPanda(0);
        float cx = mainlayout.getWidth() / 2f, cy = mainlayout.getHeight() / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        touch(sticker, MotionEvent.ACTION_MOVE, cx + 10, cy + 5);
        touch(sticker, MotionEvent.ACTION_UP, cx + 10, cy + 5);
        // cx and cy now track the sticker's centre after the (10, 5) drag.
        cx += 10;
        cy += 5;
        // the resize handle, on the bottom-right corner, dragged to twice its distance
        touch(sticker, MotionEvent.ACTION_DOWN, cx + 24, cy + 24);
        touch(sticker, MotionEvent.ACTION_MOVE, cx + 48, cy + 48);
        touch(sticker, MotionEvent.ACTION_UP, cx + 48, cy + 48);

        // After the resize, the delete handle sits at an offset of 48 from the centre instead of
        // 24. The old area at an offset of 60 is outside it and is not taken, while a touch at an
        // offset of 48 removes the sticker.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, cx - 60, cy - 60));
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, cx - 48, cy - 48));
        assertEquals(-1, mainlayout.indexOfChild(sticker));
    }

    @Test
    public void checkDrawsStickersIntoPhotoThatActivityShows() {
        // photo is a static field, so the reference kept here is what shows whether it gets
        // replaced.
        Bitmap before = EffectActivity1.photo;
        addPanda(0);
        screen.findViewById(R.id.check).performClick();
        Photos.idle();

        Bitmap after = EffectActivity1.photo;
        assertNotSame(before, after);
        assertEquals(mainlayout.getWidth(), after.getWidth());
        assertEquals(mainlayout.getHeight(), after.getHeight());
        assertSame(after, Photos.shown(activity.findViewById(R.id.mainimage)));
    }

    @Test
    public void backLeavesPhoto() {
        Bitmap before = EffectActivity1.photo;
        addPanda(0);
        screen.findViewById(R.id.back).performClick();
        Photos.idle();
        assertSame(before, EffectActivity1.photo);
        // Back empties the container, which removes the stickers screen.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
    }
}
