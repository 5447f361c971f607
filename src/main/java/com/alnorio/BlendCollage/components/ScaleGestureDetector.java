package com.alnorio.BlendCollage.components;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two fingers on a view: their focus (midpoint), the span vector from the first
 * to the second, and the scale since the listener last accepted an onScale. A change in the
 * number of fingers ends the gesture and, with two or more left, begins a new one.
 */
public class ScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScale(View view, ScaleGestureDetector detector);

        boolean onScaleBegin(View view, ScaleGestureDetector detector);

        void onScaleEnd(View view, ScaleGestureDetector detector);
    }

    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }

    private final OnScaleGestureListener mListener;
    private final Vector2D mCurrSpanVector = new Vector2D();
    private boolean mInProgress;
    private float mFocusX, mFocusY, mCurrSpan, mPrevSpan;

    public ScaleGestureDetector(OnScaleGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        boolean fingersChanged = action != MotionEvent.ACTION_MOVE;
        if (fingersChanged && mInProgress) {
            mListener.onScaleEnd(view, this);
            mInProgress = false;
        }
        int leaving = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || !readFingers(event, leaving)) {
            return true;
        }
        if (!mInProgress) {
            mPrevSpan = mCurrSpan;
            mInProgress = mListener.onScaleBegin(view, this);
        } else if (mListener.onScale(view, this)) {
            mPrevSpan = mCurrSpan;
        }
        return true;
    }

    /**
     * Reads the first two fingers that stay down; false when fewer than two do.
     */
    private boolean readFingers(MotionEvent event, int leaving) {
        int first = -1, second = -1;
        for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
            if (i == leaving) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else {
                second = i;
            }
        }
        if (second < 0) {
            return false;
        }
        mFocusX = (event.getX(first) + event.getX(second)) / 2;
        mFocusY = (event.getY(first) + event.getY(second)) / 2;
        mCurrSpanVector.set(event.getX(second) - event.getX(first), event.getY(second) - event.getY(first));
        mCurrSpan = mCurrSpanVector.length();
        return true;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    public Vector2D getCurrentSpanVector() {
        return mCurrSpanVector;
    }

    public float getScaleFactor() {
        return mPrevSpan > 0 ? mCurrSpan / mPrevSpan : 1;
    }
}
