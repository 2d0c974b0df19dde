// Stand-in for the UVC camera library's AspectRatioSurfaceView (com.serenegiant, not served): the
// SurfaceView that the layouts name; nothing in the project sets a ratio on it.
package com.serenegiant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class AspectRatioSurfaceView extends SurfaceView {
    public AspectRatioSurfaceView(Context context) {
        this(context, null);
    }

    public AspectRatioSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
