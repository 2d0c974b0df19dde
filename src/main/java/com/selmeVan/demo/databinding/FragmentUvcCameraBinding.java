/*
 * Binds the fragment_uvc_camera layout to typed fields. inflate inflates the layout without
 * attaching it, adds it to the parent if asked, and always finishes in bind. bind looks up six
 * required children in a fixed order and either builds the binding or throws. The constructor only
 * stores what it is given, so callers should get instances from bind or inflate.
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

import com.selmeVan.demo.R;
import com.serenegiant.widget.AspectRatioSurfaceView;

/**
 * UVC 双路（可见光 + 红外）取流界面的视图绑定类。
 *
 * <p>对应布局 {@code R.layout.fragment_uvc_camera}：</p>
 * <ul>
 *   <li>彩色（可见光）{@code rgbCameraView} + 红外 {@code irCameraView}；</li>
 *   <li>主提示 {@code tipsView} 与次提示 {@code secondTipsView}；</li>
 *   <li>{@code silentScore} 用于展示静默活体得分。</li>
 * </ul>
 * 根布局为 {@link ConstraintLayout}。
 */
public final class FragmentUvcCameraBinding implements ViewBinding {
    /**
     * The view that was given to bind. getRoot returns it, and the child fields all sit below it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /** 返回按钮。 */
    @NonNull
    public final ImageView back;

    /** 红外预览表面。 */
    @NonNull
    public final AspectRatioSurfaceView irCameraView;

    /** 彩色（可见光）预览表面。 */
    @NonNull
    public final AspectRatioSurfaceView rgbCameraView;

    /** 次提示文字。 */
    @NonNull
    public final TextView secondTipsView;

    /** 静默活体得分。 */
    @NonNull
    public final TextView silentScore;

    /** 主提示文字。 */
    @NonNull
    public final TextView tipsView;

    /**
     * Assigns each argument directly with no validation; the order of the parameters matches the
     * order used by bind.
     */
    public FragmentUvcCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
                                     @NonNull AspectRatioSurfaceView irCameraView,
                                     @NonNull AspectRatioSurfaceView rgbCameraView,
                                     @NonNull TextView secondTipsView,
                                     @NonNull TextView silentScore,
                                     @NonNull TextView tipsView) {
        this.rootView = rootView;
        this.back = back;
        this.irCameraView = irCameraView;
        this.rgbCameraView = rgbCameraView;
        this.secondTipsView = secondTipsView;
        this.silentScore = silentScore;
        this.tipsView = tipsView;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and never attaches, leaving placement to the caller.
     */
    @NonNull
    public static FragmentUvcCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUvcCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the return value while parent still supplies the layout
        // params type; attaching is done in the next step.
        View root = inflater.inflate(R.layout.fragment_uvc_camera, parent, false);
        // With attachToParent true and a null parent, this call throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run back, ir_camera_view, rgb_camera_view, second_tips_view, silent_Score,
     * tips_view, and the first failure stops the rest. If rootView is not a ConstraintLayout, the
     * cast in the return throws ClassCastException after every lookup has passed.
     */
    @NonNull
    public static FragmentUvcCameraBinding bind(@NonNull View rootView) {
        // 依次查找必需的子视图；缺失时 id 保存该视图的 ID，用于异常消息。
        int id;
        // Any break jumps past the return to the exception below, so that code runs only after a
        // failed lookup.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.ir_camera_view;
            AspectRatioSurfaceView irCameraView = ViewBindings.findChildViewById(rootView, id);
            if (irCameraView == null) {
                break missingId;
            }

            id = R.id.rgb_camera_view;
            AspectRatioSurfaceView rgbCameraView = ViewBindings.findChildViewById(rootView, id);
            if (rgbCameraView == null) {
                break missingId;
            }

            id = R.id.second_tips_view;
            TextView secondTipsView = ViewBindings.findChildViewById(rootView, id);
            if (secondTipsView == null) {
                break missingId;
            }

            id = R.id.silent_Score;
            TextView silentScore = ViewBindings.findChildViewById(rootView, id);
            if (silentScore == null) {
                break missingId;
            }

            id = R.id.tips_view;
            TextView tipsView = ViewBindings.findChildViewById(rootView, id);
            if (tipsView == null) {
                break missingId;
            }

            // Runs only when all six views were found.
            return new FragmentUvcCameraBinding((ConstraintLayout) rootView, back, irCameraView,
                    rgbCameraView, secondTipsView, silentScore, tipsView);
        }
        // Turns the numeric ID into its resource name for the message; for example a layout
        // without silent_Score fails with a message that ends in id/silent_Score.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
