/*
 * A View laid over an image preview that outlines face rectangles from a list of FaceSearchResult
 * and labels each box with a name and score or with a message. Callers pass the image size and the
 * mirroring flag through setCameraInfo, and the boxes through drawRect. updateTransform turns the
 * image size and view size into one fit-center scale and a pair of centering offsets, and it runs
 * again whenever layout changes. onDraw maps each rect from image pixels to view pixels with that
 * scale and those offsets, flipping x first when mirroring. All of this state lives in public
 * fields, so writing a field directly skips the redraw that the setters post.
 */
package com.ai.face.faceSearch.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ai.face.faceSearch.utils.FaceSearchResult;

import java.util.ArrayList;
import java.util.List;

public class GraphicOverlay extends View {
    public final Paint strokePaint;
    public final Paint textPaint;
    /**
     * Holds the same list object passed to drawRect; when it is null or empty, onDraw draws
     * nothing.
     */
    public List<FaceSearchResult> results = new ArrayList<>();
    /**
     * Source image size in pixels; while either value is 0, updateTransform leaves scale and
     * offsets as they were.
     */
    public int imageWidth, imageHeight;
    public int matchedTextColor = Color.GREEN;
    /**
     * Defaults to true, so boxes are flipped horizontally until setCameraInfo passes false.
     */
    public boolean mirror = true;

    // 缩放和偏移参数
    public float scale = 1.0f;
    /**
     * With the default scale of 1 and zero offsets, boxes are drawn in raw image pixels until
     * updateTransform has run with nonzero sizes.
     */
    public float offsetX = 0;
    public float offsetY = 0;
    /**
     * Set by updateTransform; a square view counts as landscape, because portrait needs height
     * strictly greater than width.
     */
    public boolean portrait = true; // 是否为Portrait

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化画笔
        strokePaint = new Paint();
        strokePaint.setColor(Color.GREEN);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3f);

        textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(36);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 清除当前显示的矩形框
     */
    public final void clearRect() {
        // Clears the list in place, so a list handed to drawRect is also emptied for the caller
        // who passed it.
        if (results!=null) results.clear();
        // postInvalidate, unlike invalidate, lets these methods be called from threads other than
        // the UI thread.
        postInvalidate();
    }

    public final void drawRect(List<FaceSearchResult> results) {
        // The list is not copied, so changes the caller later makes to it show up on the next
        // draw.
        this.results = results;
        postInvalidate();
    }
    /**
     * 设置匹配文字的颜色
     * @param color Color.parseColor("#FF0000")
     */
    public void setMatchedTextColor(int color) {
        this.matchedTextColor = color;
        postInvalidate();
    }
    /**
     * 坐标转换核心方法
     */
    public final void updateTransform() {
        // Returns early while any size is unknown; this also avoids dividing by a zero image
        // dimension, and the view is 0 by 0 before its first layout.
        if (imageHeight == 0 || imageWidth == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // 判断是否为Portrait模式
        portrait = viewHeight > viewWidth;

        // 计算目标尺寸
        float portraitWidth = portrait ? imageWidth : imageHeight;
        // In landscape the image width and height are swapped, so the image height is fitted
        // against the view width.
        float portraitHeight = portrait ? imageHeight : imageWidth;

        // FIT_CENTER缩放
        scale = Math.min(viewWidth / portraitWidth, viewHeight / portraitHeight);

        // 计算居中偏移
        offsetX = (viewWidth - portraitWidth * scale) / 2f;
        // Continuing the example: offsetX = (1080 - 480*2.25)/2 = 0 and offsetY = (1920 -
        // 640*2.25)/2 = 240, which centers the image vertically.
        offsetY = (viewHeight - portraitHeight * scale) / 2f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (results == null || results.isEmpty()) {
            return;
        }

        for (FaceSearchResult faceSearchResult : results) {
            Rect rect = faceSearchResult.getRect();
            // A result with no rect gets neither a box nor a label.
            if (rect == null) continue;

            float left, top, right, bottom;

            // 计算映射后的坐标
            if (mirror) {
                // 镜像：左右翻转 + 缩放 + 偏移
                float mirroredLeft;
                // Flipping x about the image width makes the left edge the larger value: with
                // imageWidth 480 and a rect from 100 to 200, the flipped edges are 380 and 280.
                if (portrait) {
                    // Portrait模式：翻转后的x坐标
                    mirroredLeft = imageWidth - rect.left;
                } else {
                    // Landscape模式：以图像高度为宽翻转
                    mirroredLeft = imageHeight - rect.left;
                }

                float mirroredRight;
                if (portrait) {
                    mirroredRight = imageWidth - rect.right;
                } else {
                    mirroredRight = imageHeight - rect.right;
                }

                // 应用缩放和偏移
                left = mirroredLeft * scale + offsetX;
                // Only x is mirrored; y keeps rect.top and rect.bottom.
                top = rect.top * scale + offsetY;
                right = mirroredRight * scale + offsetX;
                bottom = rect.bottom * scale + offsetY;
            } else {
                // 不镜像：直接映射 + 缩放 + 偏移
                left = rect.left * scale + offsetX;
                top = rect.top * scale + offsetY;
                right = rect.right * scale + offsetX;
                bottom = rect.bottom * scale + offsetY;
            }

            // 确保left<right, top<bottom
            float actualLeft = Math.min(left, right);
            float actualRight = Math.max(left, right);
            float actualTop = Math.min(top, bottom);
            float actualBottom = Math.max(top, bottom);

            // 创建映射后的矩形
            RectF mappedRect = new RectF(actualLeft, actualTop, actualRight, actualBottom);

            // 绘制人脸框
            strokePaint.setColor(Color.GREEN);
            canvas.drawRect(mappedRect, strokePaint);

            // A result with neither a name nor a message keeps its box but gets no label, because
            // the continue below runs after the box is drawn.
            String text = "";
            if (!TextUtils.isEmpty(faceSearchResult.getFaceName())) {
                // Each ".jpg" in the name becomes a space, followed by a comma and the score; for
                // example, "a.jpg" with score 0.9 gives "a ,0.9".
                text = faceSearchResult.getFaceName().replace(".jpg"," ")+","+faceSearchResult.getFaceScore();
                textPaint.setColor(matchedTextColor);
            } else if (!TextUtils.isEmpty(faceSearchResult.getMessage())){
                text = faceSearchResult.getMessage();
                textPaint.setColor(Color.RED);
            } else {
                continue;
            }
            // 计算文字位置
            float textX = Math.min(Math.max(mappedRect.left, 0), Math.max(0, getWidth() - textPaint.measureText(text)));
            // The baseline sits 10 pixels above the box but never below the text size of 36, so a
            // box with top 5 puts the baseline at 36 rather than -5.
            float textY = Math.max(mappedRect.top - 10, textPaint.getTextSize());

            canvas.drawText(text, textX, textY, textPaint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The transform is recomputed only when size or position changed; a new image size arrives
        // through setCameraInfo instead.
        if (changed) {
            updateTransform();
        }
    }

    /**
     * 设置相机信息（宽高和是否镜像）
     * @param imageHeight 图像高度
     * @param imageWidth 图像宽度
     * @param mirror 是否镜像
     */
    public final void setCameraInfo(int imageHeight, int imageWidth, boolean mirror) {
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        // The transform is posted so it runs later on the UI thread, where view sizes can be read;
        // no invalidate is posted, so boxes already shown move only on the next redraw.
        this.mirror = mirror;

        // 需要重新计算转换参数
        post(this::updateTransform);
    }
}
