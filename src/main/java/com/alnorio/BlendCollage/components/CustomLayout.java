package com.alnorio.BlendCollage.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Holds the two DrawingPanels. While enabled (both layers chosen) it takes every touch and hands
 * it to each panel; while disabled, touches reach the enabled panel as usual.
 */
public class CustomLayout extends RelativeLayout {

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DrawingPanel) {
                ((DrawingPanel) getChildAt(i)).handleTouch(event);
            }
        }
        return true;
    }
}
