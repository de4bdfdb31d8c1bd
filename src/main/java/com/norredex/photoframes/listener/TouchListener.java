/*
 * Turns raw touches into translation, scale and rotation of the touched view. For each event,
 * remember stores the pointer count, the first pointer and, with two or more pointers, their
 * distance and angle; each move applies the change since those stored values and then stores new
 * ones. Any change in pointer count only resets the baseline, so putting down or lifting a finger
 * never makes the view jump.
 */
package com.norredex.photoframes.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * On the view it is set on, one finger moves the view and two fingers scale and rotate it.
 * Finger positions are taken in the parent's coordinates, which the view's own moves don't change.
 */
public class TouchListener implements View.OnTouchListener {

    /**
     * 0 forces the next move to set a new baseline instead of applying a change.
     */
    private int lastPointerCount;
    private float lastX, lastY, lastDistance, lastAngle;

    public TouchListener(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int count = event.getPointerCount();
        // Interleaved x,y pairs, the layout that mapPoints expects.
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        // getMatrix holds the view's own translation, scale and rotation, so the mapped points
        // don't shift as the view moves. Without this, each move would feed back into the next.
        view.getMatrix().mapPoints(points);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                remember(points, count);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the lifted finger is still in this event: start again from the next move
                lastPointerCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: the first move after a second finger lands has count 2 against
                // lastPointerCount 1, so it only sets the baseline.
                if (count != lastPointerCount) {
                    remember(points, count);
                } else if (count == 1) {
                    // Example: with a baseline x of 100 and a current x of 130, translationX grows
                    // by 30.
                    view.setTranslationX(view.getTranslationX() + points[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + points[1] - lastY);
                    remember(points, count);
                } else {
                    float distance = distance(points);
                    float angle = angle(points);
                    // Avoids dividing by zero when two fingers started on the same point.
                    if (lastDistance > 0) {
                        // Scale is multiplied by the ratio of distances. Fingers 200 px apart that
                        // move to 300 px apart scale the view by 1.5.
                        view.setScaleX(view.getScaleX() * distance / lastDistance);
                        view.setScaleY(view.getScaleY() * distance / lastDistance);
                    }
                    // Rotation adds the change, in degrees, of the angle of the line from the
                    // first finger to the second.
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    remember(points, count);
                }
                break;
        }
        return true;
    }

    private void remember(float[] points, int count) {
        lastPointerCount = count;
        lastX = points[0];
        lastY = points[1];
        // With one finger, the old distance and angle stay but are never used. Any move that uses
        // them has two fingers and a new count, which stores them afresh.
        if (count > 1) {
            lastDistance = distance(points);
            lastAngle = angle(points);
        }
    }

    private static float distance(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
