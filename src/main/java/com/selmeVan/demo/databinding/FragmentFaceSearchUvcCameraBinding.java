/*
 * Binds the fragment_face_search_uvc_camera layout to typed fields, so callers reach its children
 * without their own lookups. Both inflate overloads inflate the layout unattached, add it to the
 * parent if asked, and pass the root to bind. bind looks up seven required children in a fixed
 * order and either builds the binding or throws. The constructor only stores references and checks
 * nothing, so instances normally come from bind or inflate.
 */
package com.selmeVan.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ai.face.faceSearch.search.GraphicOverlay;
import com.selmeVan.demo.R;
import com.serenegiant.widget.AspectRatioSurfaceView;

/**
 * 人脸搜索 — UVC 双路（可见光 + 红外）取流界面的视图绑定类。
 *
 * <p>对应布局 {@code R.layout.fragment_face_search_uvc_camera}：</p>
 * <ul>
 *   <li>预览为两个 {@link AspectRatioSurfaceView}：
 *       彩色（可见光）{@code rgbCameraView} + 红外 {@code irCameraView}；</li>
 *   <li>日志输出 {@code logText}。</li>
 * </ul>
 * 根布局为 {@link ConstraintLayout}。
 */
public final class FragmentFaceSearchUvcCameraBinding implements ViewBinding {
    /**
     * The exact view that was passed to bind; getRoot returns it, and it is the view a caller
     * attaches or uses as the fragment's content.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /** 关闭按钮。 */
    @NonNull
    public final ImageView close;

    /** 叠加在预览上的图形覆盖层。 */
    @NonNull
    public final GraphicOverlay graphicOverlay;

    /** 红外预览表面。 */
    @NonNull
    public final AspectRatioSurfaceView irCameraView;

    /** 日志输出文字。 */
    @NonNull
    public final TextView logText;

    /** 彩色（可见光）预览表面。 */
    @NonNull
    public final AspectRatioSurfaceView rgbCameraView;

    /** 主提示文字。 */
    @NonNull
    public final TextView searchTips;

    /** 补充提示文字。 */
    @NonNull
    public final TextView secondSearchTips;

    /**
     * Stores each argument as given with no null or type check, so a direct caller must pass views
     * that really come from this layout.
     */
    public FragmentFaceSearchUvcCameraBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull ImageView close,
                                               @NonNull GraphicOverlay graphicOverlay,
                                               @NonNull AspectRatioSurfaceView irCameraView,
                                               @NonNull TextView logText,
                                               @NonNull AspectRatioSurfaceView rgbCameraView,
                                               @NonNull TextView searchTips,
                                               @NonNull TextView secondSearchTips) {
        this.rootView = rootView;
        this.close = close;
        this.graphicOverlay = graphicOverlay;
        this.irCameraView = irCameraView;
        this.logText = logText;
        this.rgbCameraView = rgbCameraView;
        this.searchTips = searchTips;
        this.secondSearchTips = secondSearchTips;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attachment; the caller adds the returned root
     * wherever it belongs.
     */
    @NonNull
    public static FragmentFaceSearchUvcCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFaceSearchUvcCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from the parent's type
        // while keeping the inflated root as the result; with true it would return the parent
        // instead.
        View root = inflater.inflate(R.layout.fragment_face_search_uvc_camera, parent, false);
        // parent is nullable in the signature, so attachToParent true with a null parent throws
        // NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view ends the search, so only that one ID is reported even when later
     * views are also absent. A root that is not a ConstraintLayout passes every lookup and then
     * fails the cast in the return with ClassCastException.
     */
    @NonNull
    public static FragmentFaceSearchUvcCameraBinding bind(@NonNull View rootView) {
        // 依次查找必需的子视图；缺失时 id 保存该视图的 ID，用于异常消息。
        int id;
        // break leaves this block and skips the return, so any code after the block runs only when
        // a lookup has failed.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.graphicOverlay;
            GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
            if (graphicOverlay == null) {
                break missingId;
            }

            id = R.id.ir_camera_view;
            AspectRatioSurfaceView irCameraView = ViewBindings.findChildViewById(rootView, id);
            if (irCameraView == null) {
                break missingId;
            }

            id = R.id.log_text;
            TextView logText = ViewBindings.findChildViewById(rootView, id);
            if (logText == null) {
                break missingId;
            }

            id = R.id.rgb_camera_view;
            AspectRatioSurfaceView rgbCameraView = ViewBindings.findChildViewById(rootView, id);
            if (rgbCameraView == null) {
                break missingId;
            }

            id = R.id.search_tips;
            TextView searchTips = ViewBindings.findChildViewById(rootView, id);
            if (searchTips == null) {
                break missingId;
            }

            id = R.id.second_search_tips;
            TextView secondSearchTips = ViewBindings.findChildViewById(rootView, id);
            if (secondSearchTips == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views.
            return new FragmentFaceSearchUvcCameraBinding((ConstraintLayout) rootView, close,
                    graphicOverlay, irCameraView, logText, rgbCameraView, searchTips,
                    secondSearchTips);
        }
        // getResourceName turns the numeric ID into its readable name, so a missing close view
        // gives a message that ends in id/close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
