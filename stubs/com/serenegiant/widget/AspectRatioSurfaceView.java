// Stand-in for the UVC camera library's AspectRatioSurfaceView (com.serenegiant, not served): a
// SurfaceView that measures itself to keep a width:height ratio inside the space it is given.
package com.serenegiant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class AspectRatioSurfaceView extends SurfaceView {
    private double aspectRatio = -1; // width / height; <= 0 keeps the measured size

    public AspectRatioSurfaceView(Context context) {
        this(context, null);
    }

    public AspectRatioSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(double ratio) {
        if (ratio != aspectRatio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public void setAspectRatio(int width, int height) {
        setAspectRatio(height <= 0 ? -1 : (double) width / height);
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (aspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        // shrink the side that is too long for the ratio
        if (width > height * aspectRatio) {
            width = (int) Math.round(height * aspectRatio);
        } else {
            height = (int) Math.round(width / aspectRatio);
        }
        setMeasuredDimension(width, height);
    }
}
