/*
 * Binds the fragment_uvc_camera_liveness layout to typed fields. The inflate overloads funnel into
 * bind after optionally attaching the root to a parent. bind resolves six required children in a
 * fixed order and either returns a populated binding or throws NullPointerException that names the
 * first missing ID. Apart from its class name and the layout it inflates, the code follows the
 * same steps as FragmentUvcCameraBinding, so a change to one usually needs the same change in the
 * other.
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
 * 活体检测 — UVC 双路（可见光 + 红外）取流界面的视图绑定类。
 *
 * <p>对应布局 {@code R.layout.fragment_uvc_camera_liveness}。字段与 {@link FragmentUvcCameraBinding}
 * 结构一致（同一套 {@code tips_view} / {@code second_tips_view} / {@code silent_Score} / {@code back} ID）。</p>
 *
 * <ul>
 *   <li>彩色（可见光）{@code rgbCameraView} + 红外 {@code irCameraView}；</li>
 *   <li>tipsView — 主提示；</li>
 *   <li>secondTipsView — 次提示；</li>
 *   <li>silentScore — 静默活体得分。</li>
 * </ul>
 * 根布局为 {@link ConstraintLayout}。
 */
public final class FragmentUvcCameraLivenessBinding implements ViewBinding {
    /**
     * Holds the view handed to bind and is what getRoot gives back.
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
     * No checks run here; each reference is stored as passed, so a direct caller must supply views
     * from this layout.
     */
    public FragmentUvcCameraLivenessBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull ImageView back,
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
     * Shortcut form: inflates with a null parent and returns the unattached root.
     */
    @NonNull
    public static FragmentUvcCameraLivenessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUvcCameraLivenessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent and false yields layout params for that parent while still
        // returning the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_uvc_camera_liveness, parent, false);
        // When attachToParent is true the parent must not be null, or this call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only the first absent view is reported, because each break skips every later lookup. A
     * non-ConstraintLayout root gets through all lookups and then throws ClassCastException at the
     * cast in the return.
     */
    @NonNull
    public static FragmentUvcCameraLivenessBinding bind(@NonNull View rootView) {
        // 依次查找必需的子视图；缺失时 id 保存该视图的 ID，用于异常消息。
        int id;
        // Every break lands just after this block, so the code there handles only a failed lookup;
        // success returns from inside the block.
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

            // Reached only after every one of the six lookups found its view.
            return new FragmentUvcCameraLivenessBinding((ConstraintLayout) rootView, back,
                    irCameraView, rgbCameraView, secondTipsView, silentScore, tipsView);
        }
        // The numeric ID becomes a readable resource name; for instance, a missing tips_view gives
        // a message that ends in id/tips_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
