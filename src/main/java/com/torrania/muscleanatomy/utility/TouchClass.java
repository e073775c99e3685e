/*
 * One listener instance keeps the image's matrix across gestures. The first finger down saves the
 * matrix and the touch point for a drag, and a second finger switches to zoom from a newly saved
 * matrix. Each move rebuilds the matrix from that saved copy rather than adding to the last move,
 * so small steps never pile up. Lifting any finger ends the gesture, and the current matrix is
 * pushed to the view after every event.
 */
package com.torrania.muscleanatomy.utility;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an image movable and zoomable by touch: one finger drags it, a two-finger pinch scales it
 * about the fingers' midpoint. Both work by changing the image's matrix.
 */
public class TouchClass implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix matrix = new Matrix();
    /** The matrix as it was when the current gesture began. */
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startSpacing;
    private int mode = NONE;

    /**
     * Switching to the MATRIX scale type is what makes setImageMatrix take effect. The matrix
     * starts as identity, so the image first shows unscaled at the view's top-left.
     */
    public TouchClass(Context context, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            savedMatrix.set(matrix);
            start.set(event.getX(), event.getY());
            mode = DRAG;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            startSpacing = spacing(event);
            // Two fingers on one spot give no distance to scale by.
            if (startSpacing > 0) {
                savedMatrix.set(matrix);
                mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                mode = ZOOM;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == DRAG) {
                matrix.set(savedMatrix);
                // The offset is measured from where the finger first touched and applied to the
                // saved matrix. For example, down at (10,10) and a move to (40,50) translate by
                // (30,40).
                matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
            } else if (mode == ZOOM) {
                // Scale is the current finger spacing divided by the spacing at the second touch,
                // applied about the saved midpoint. Fingers 100 apart that move to 200 apart give
                // a scale of 2.
                float scale = spacing(event) / startSpacing;
                matrix.set(savedMatrix);
                matrix.postScale(scale, scale, mid.x, mid.y);
            }
            break;
        case MotionEvent.ACTION_UP:
        // Lifting either finger ends the gesture without falling back to drag, so later moves are
        // ignored until a new ACTION_DOWN.
        case MotionEvent.ACTION_POINTER_UP:
            mode = NONE;
            break;
        }
        ((ImageView) view).setImageMatrix(matrix);
        // Returning true claims the whole gesture, so the later MOVE and UP events reach this
        // listener.
        return true;
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
