package com.alnorio.BlendCollage.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alnorio.BlendCollage.ui.MainActivity;

import java.util.ArrayList;

/**
 * One layer of the blend. Bottom tab mode 1 zooms (pinch scales, drag moves the panel) and mode 2
 * erases along the finger with strokes of strokewidth. The last entry of paths is always the
 * stroke in progress; a finished stroke stays in paths until undo removes it.
 */
public class DrawingPanel extends ImageView {

    public ArrayList<CustomEraser> paths = new ArrayList<>();
    public int strokewidth = 20;
    public float mScaleFactor = 1f;

    private int mBottomTabMode;
    private float mLastX, mLastY;
    private float mContrast = 1f, mBrightness = 0f;
    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector = new ScaleGestureDetector(
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(View view, ScaleGestureDetector detector) {
                    mScaleFactor = Math.max(0.1f, Math.min(10f, mScaleFactor * detector.getScaleFactor()));
                    setScaleX(mScaleFactor);
                    setScaleY(mScaleFactor);
                    return true;
                }
            });

    public DrawingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        paths.add(newStroke());
    }

    public void setBottomTabMode(int mode) {
        mBottomTabMode = mode;
    }

    private CustomEraser newStroke() {
        CustomEraser eraser = new CustomEraser();
        eraser.setPaths(new Path());
        eraser.setStrokeSize(strokewidth);
        eraser.setTempPath(true);
        return eraser;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        for (CustomEraser eraser : paths) {
            mErasePaint.setStrokeWidth(eraser.getStrokeSize());
            canvas.drawPath(eraser.getPaths(), mErasePaint);
        }
        canvas.restoreToCount(layer);
    }

    /**
     * A disabled panel leaves the touch to its parent. The event is handed on in the parent's
     * coordinates, as CustomLayout hands it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(getMatrix());
        parentEvent.offsetLocation(getLeft(), getTop());
        handleTouch(parentEvent);
        parentEvent.recycle();
        return true;
    }

    /**
     * Zooms or erases by a touch given in the parent's coordinates.
     */
    public void handleTouch(MotionEvent event) {
        if (mBottomTabMode == 1) {
            zoom(event);
        } else if (mBottomTabMode == 2) {
            erase(event);
        }
    }

    private void zoom(MotionEvent event) {
        mScaleDetector.onTouchEvent(this, event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !mScaleDetector.isInProgress()) {
            setTranslationX(getTranslationX() + event.getX() - mLastX);
            setTranslationY(getTranslationY() + event.getY() - mLastY);
        }
        // After a finger goes up, the drag goes on from the one that stays.
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        mLastX = event.getX(index);
        mLastY = event.getY(index);
    }

    private void erase(MotionEvent event) {
        Matrix toLocal = new Matrix();
        getMatrix().invert(toLocal);
        float[] point = {event.getX() - getLeft(), event.getY() - getTop()};
        toLocal.mapPoints(point);
        CustomEraser stroke = paths.get(paths.size() - 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroke.setStrokeSize(strokewidth);
                stroke.getPaths().moveTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                stroke.getPaths().lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                stroke.getPaths().lineTo(point[0], point[1]);
                stroke.setTempPath(false);
                stroke.isTouchUp = true;
                paths.add(newStroke());
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).showHideUndoMenu(true);
                }
                break;
        }
        invalidate();
    }

    /**
     * Returns a new bitmap: each colour channel times contrast, plus brightness.
     */
    public Bitmap changeBitmapContrastBrightness(Bitmap bitmap, float contrast, float brightness) {
        mContrast = contrast;
        mBrightness = brightness;
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0});
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * The same with the contrast and brightness this panel was last given.
     */
    public Bitmap changeBitmapContrastBrightness(Bitmap bitmap) {
        return changeBitmapContrastBrightness(bitmap, mContrast, mBrightness);
    }
}
