/*
 * mMatrix maps bitmap pixels to view coordinates, and both drawing and hit tests go through it:
 * corners maps the bitmap's corners forward, and onSticker maps a touch back. A gesture's mode is
 * chosen on ACTION_DOWN, used by each ACTION_MOVE and cleared by any other action. mLastX and
 * mLastY hold the previous point, so moves apply deltas. setImageResource has to run before the
 * view is sized or drawn, since both read mBitmap.
 */
package v.streets.app.sbeauty.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the photo. The view fills its frame and draws the sticker bitmap under a
 * matrix, centred at first. In edit mode it shows an outline, a delete handle on the top-left
 * corner and a resize-and-rotate handle on the bottom-right one. A drag inside the sticker moves
 * it; a touch outside the sticker and its handles is not consumed, so it reaches the view below.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE = 2;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private boolean mInEdit;
    private OperationListener mOperationListener;
    private final float mHandleRadius;
    private final Paint mOutlinePaint = new Paint();
    private final Paint mDeletePaint = new Paint();
    private final Paint mResizePaint = new Paint();
    private int mMode = NONE;
    private float mLastX, mLastY;

    public StickerView(Context context) {
        super(context);
        // A 12 dp radius, used both to draw the handles and to hit-test them.
        mHandleRadius = 12 * getResources().getDisplayMetrics().density;
        mOutlinePaint.setColor(Color.WHITE);
        mOutlinePaint.setStrokeWidth(2);
        mDeletePaint.setColor(Color.RED);
        mResizePaint.setColor(Color.BLUE);
    }

    public void setImageResource(int resId) {
        mBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        mOperationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (oldw == 0 && oldh == 0) {
            // Only on the first sizing (old size 0x0), so later size changes keep the sticker
            // where the user put it; e.g. a 300x200 view and a 100x50 bitmap translate by (100,
            // 75).
            mMatrix.setTranslate((w - mBitmap.getWidth()) / 2f, (h - mBitmap.getHeight()) / 2f);
        }
    }

    /** The sticker's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // The result is x,y pairs: c[0],c[1] is the top-left and c[4],c[5] the bottom-right, the
        // two handle centres.
        mMatrix.mapPoints(points);
        return points;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        float[] point = {x, y};
        // Mapping the touch into bitmap space makes the test exact for a rotated or scaled
        // sticker, not just for its bounding box.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= mHandleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (mInEdit) {
            float[] c = corners();
            // Four segments given as start and end pairs, the last one closing back to the
            // top-left.
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[4], c[5],
                    c[4], c[5], c[6], c[7], c[6], c[7], c[0], c[1]}, mOutlinePaint);
            canvas.drawCircle(c[0], c[1], mHandleRadius, mDeletePaint);
            canvas.drawCircle(c[4], c[5], mHandleRadius, mResizePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is checked before resize and move, so a touch on the delete handle wins
                // even when it is also on the sticker; the early return leaves the mode and the
                // last point unchanged.
                if (mInEdit && onHandle(x, y, c[0], c[1])) {
                    mOperationListener.onDeleteClick();
                    return true;
                }
                if (mInEdit && onHandle(x, y, c[4], c[5])) {
                    mMode = RESIZE;
                } else if (onSticker(x, y)) {
                    mMode = MOVE;
                    if (!mInEdit) {
                        // A first touch on a sticker that is not in edit mode asks the listener to
                        // make it the edited one and to bring it to the top; the listener must be
                        // set.
                        mOperationListener.onEdit(this);
                        mOperationListener.onTop(this);
                    }
                } else {
                    // Not consuming ACTION_DOWN means Android sends the rest of this gesture
                    // elsewhere, so a touch beside the sticker reaches the views below.
                    return false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mMode == MOVE) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                } else if (mMode == RESIZE) {
                    // Scale by the change of the finger's distance from the centre, and rotate by
                    // the change of its angle around it.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(mLastX - cx, mLastY - cy));
                    // E.g. centre (100,100), last point (150,100), now (160,100): the distance
                    // grows from 50 to 60, giving scale 1.2 and angle 0. A move to (100,150)
                    // instead gives scale 1 and angle 90, clockwise on screen.
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(mLastY - cy, mLastX - cx));
                    // Both turn about the midpoint of the diagonal corners. That point stays the
                    // sticker's centre under any move, scale or rotation, so the centre does not
                    // drift.
                    mMatrix.postScale(scale, scale, cx, cy);
                    mMatrix.postRotate(angle, cx, cy);
                }
                invalidate();
                break;

            default:
                // Up, cancel and any other action end the gesture.
                mMode = NONE;
                break;
        }
        // Saved after every consumed event so the next move measures from here.
        mLastX = x;
        mLastY = y;
        return true;
    }
}
