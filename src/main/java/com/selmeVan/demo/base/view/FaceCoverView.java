package com.selmeVan.demo.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.selmeVan.demo.R;

/**
 * The cover over the camera preview: an opaque layer with a round hole the face is shown through,
 * a tip text above the hole and, when enabled, a progress ring around it. During colour-flash
 * liveness the layer takes the flash colour. Set up from the styleable FaceVerifyCoverView.
 */
public class FaceCoverView extends View {
    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path coverPath = new Path();
    private final RectF ringRect = new RectF();
    private final Matrix ringMatrix = new Matrix();

    private final float circleMargin;
    private final int coverColor;
    private final int progressStartColor;
    private final int progressEndColor;
    private boolean showProgress;
    private int flashColor;
    private float progress;
    private CharSequence tipText;

    public FaceCoverView(Context context) {
        this(context, null);
    }

    public FaceCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FaceVerifyCoverView);
        circleMargin = a.getDimension(R.styleable.FaceVerifyCoverView_circle_margin_extra, dp(24));
        coverColor = a.getColor(R.styleable.FaceVerifyCoverView_tip_text_bg_color, Color.WHITE);
        flashColor = a.getColor(R.styleable.FaceVerifyCoverView_flash_color, Color.TRANSPARENT);
        progressStartColor = a.getColor(R.styleable.FaceVerifyCoverView_progress_start_color, Color.GREEN);
        progressEndColor = a.getColor(R.styleable.FaceVerifyCoverView_progress_end_color, Color.BLUE);
        showProgress = a.getBoolean(R.styleable.FaceVerifyCoverView_show_progress, false);
        tipText = a.getText(R.styleable.FaceVerifyCoverView_main_tip_text);
        textPaint.setColor(a.getColor(R.styleable.FaceVerifyCoverView_tip_text_color, Color.BLACK));
        textPaint.setTextSize(a.getDimension(R.styleable.FaceVerifyCoverView_tip_text_size, dp(20)));
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(6));
        coverPaint.setStyle(Paint.Style.FILL);
    }

    /** Shows a tip above the face circle; null or "" clears it. */
    public void setTipText(CharSequence text) {
        tipText = text;
        invalidate();
    }

    public CharSequence getTipText() {
        return tipText;
    }

    /** Progress of the ring, 0 to 100 (clamped); the ring shows once progress is enabled. */
    public void setProgress(float percent) {
        progress = Math.max(0f, Math.min(100f, percent));
        showProgress = true;
        invalidate();
    }

    /** Fills the cover with a flash colour (colour-flash liveness); Color.TRANSPARENT ends the flash. */
    public void setFlashColor(int color) {
        flashColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float radius = Math.min(w, h) / 2f - circleMargin;
        if (radius <= 0) {
            return;
        }
        // the circle sits below room for two lines of tip text, or in the middle if there is no room
        float top = circleMargin + textPaint.getTextSize() * 3;
        float cx = w / 2f;
        float cy = Math.min(top + radius, h / 2f);

        coverPath.reset();
        coverPath.setFillType(Path.FillType.EVEN_ODD);
        coverPath.addRect(0, 0, w, h, Path.Direction.CW);
        coverPath.addCircle(cx, cy, radius, Path.Direction.CW);
        coverPaint.setColor(Color.alpha(flashColor) != 0 ? flashColor : coverColor);
        canvas.drawPath(coverPath, coverPaint);

        if (showProgress) {
            ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            ringPaint.setShader(null);
            ringPaint.setColor(Color.LTGRAY);
            canvas.drawOval(ringRect, ringPaint);
            // the gradient starts at 12 o'clock, where the arc starts
            SweepGradient gradient = new SweepGradient(cx, cy, progressStartColor, progressEndColor);
            ringMatrix.setRotate(-90, cx, cy);
            gradient.setLocalMatrix(ringMatrix);
            ringPaint.setShader(gradient);
            canvas.drawArc(ringRect, -90, 360 * progress / 100f, false, ringPaint);
        }

        if (tipText != null && tipText.length() > 0) {
            float baseline = cy - radius - textPaint.getTextSize();
            canvas.drawText(tipText, 0, tipText.length(), cx, Math.max(baseline, textPaint.getTextSize()), textPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
