/*
 * Holds one decoded bitmap and a Matrix that maps bitmap coordinates to view coordinates. Drawing,
 * hit testing and every gesture go through that matrix, so moving, scaling and rotating only post
 * new transforms onto it. Centring happens on the first size change after a bitmap is set. inEdit
 * switches between showing the outline and handles, and letting a plain touch select and raise the
 * sticker. The OperationListener is optional: every call checks it for null.
 */
package com.norredex.photoframes.view;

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
 * A sticker drawn over the photo. It fills its parent but takes only touches that land on the
 * sticker or, in edit, on its handles: a drag moves it, the delete handle (top left) deletes it and
 * the other handle (bottom right) scales and rotates it about its centre.
 */
public class FrameView extends View {

    public interface OperationListener {
        void onDelete();

        void onSelect(FrameView frameView);

        void onTouchReleased();

        void onBringToFront(FrameView frameView);
    }

    /**
     * The gesture is chosen at ACTION_DOWN and kept until the finger lifts or the touch is
     * canceled.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 14 dp in pixels. The drawn circles and the hit test both use it, so the visible handle is
     * also the area that can be touched.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * Set once, so later size changes keep the user's placement.
     */
    private boolean placed;
    private int mode = NONE;
    /**
     * Previous touch point in view coordinates. It is updated after every handled event, so each
     * move applies only its own delta.
     */
    private float lastX, lastY;
    private OperationListener operationListener;

    public FrameView(Context context) {
        super(context);
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageResource(int resId) {
        // Replaces the bitmap but not the matrix, so a new image keeps the old position, scale and
        // rotation.
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 1080 x 1920 view and a 400 x 300 bitmap start at (340, 810).
        if (!placed && bitmap != null) {
            // a new sticker starts in the middle
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    /**
     * Corners of the sticker in view coordinates: top left, top right, bottom right, bottom left.
     */
    private float[] corners() {
        // Mapping the four bitmap corners gives the rotated, scaled outline. The order matters
        // because onDraw links each corner to the next and the handles use indices 0 and 2.
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    private float[] centre() {
        // The handle gesture pivots both its scale and its rotation on this point, so the centre
        // stays fixed while the handle moves.
        float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(c);
        return c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null)
            return;
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit)
            return;
        float[] c = corners();
        paint.setColor(Color.WHITE);
        // (i + 2) % 8 wraps the last corner back to the first, which closes the outline.
        for (int i = 0; i < 8; i += 2)
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(c[0], c[1], handleRadius, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], handleRadius, paint);
    }

    private boolean onHandle(float[] c, int corner, float x, float y) {
        // corner is an index in the corners() order, so 0 is the delete handle and 2 is the scale
        // and rotate handle.
        return Math.hypot(x - c[corner * 2], y - c[corner * 2 + 1]) <= handleRadius;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back through the inverse turns a test on a rotated rectangle into a
        // plain bounds check against the bitmap.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null)
            return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested before scale, so delete wins where the two handles overlap on a
                // very small sticker.
                if (inEdit && onHandle(c, 0, x, y)) {
                    if (operationListener != null)
                        operationListener.onDelete();
                    // No gesture starts: mode stays NONE, so later moves of this touch change
                    // nothing.
                    return true;
                }
                if (inEdit && onHandle(c, 2, x, y)) {
                    mode = SCALE_ROTATE;
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    // A sticker that isn't in edit is raised in z-order and reported through
                    // onSelect and onBringToFront. One that is already in edit just starts a drag.
                    if (!inEdit) {
                        bringToFront();
                        if (operationListener != null) {
                            operationListener.onSelect(this);
                            operationListener.onBringToFront(this);
                        }
                    }
                } else {
                    // not on this sticker: let the views below have the touch
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // postTranslate applies the move in view coordinates, after the rotation and
                    // scale, so the sticker follows the finger exactly.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    float[] m = centre();
                    // Scale is the ratio of the finger's distance from the centre now to its
                    // distance before. Moving from 100 px to 150 px scales the sticker by 1.5
                    // about the centre.
                    double before = Math.hypot(lastX - m[0], lastY - m[1]);
                    double after = Math.hypot(x - m[0], y - m[1]);
                    // A previous distance of zero would divide by zero, so scaling is skipped for
                    // that move.
                    if (before > 0)
                        matrix.postScale((float) (after / before), (float) (after / before), m[0], m[1]);
                    // Rotation is the change of the finger's angle around the same centre, so the
                    // handle tracks the finger in both distance and direction.
                    double turn = Math.atan2(y - m[1], x - m[0]) - Math.atan2(lastY - m[1], lastX - m[0]);
                    matrix.postRotate((float) Math.toDegrees(turn), m[0], m[1]);
                }
                // Redraws after every move, even when mode is NONE.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                if (operationListener != null)
                    operationListener.onTouchReleased();
                break;
        }
        // Stored on ACTION_DOWN too, which gives each gesture its starting point.
        lastX = x;
        lastY = y;
        return true;
    }
}
