/*
 * Binds activity_uvc_camera_add_face: a ConstraintLayout root holding a back ImageView, two
 * AspectRatioSurfaceView instances (irCameraView and rgbCameraView) and three TextViews. inflate
 * builds the tree and passes its root to bind. bind resolves the six children in a fixed order and
 * throws on the first one it cannot find. A returned binding therefore has all six views present.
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

public final class ActivityUvcCameraAddFaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AspectRatioSurfaceView irCameraView;

  @NonNull
  public final AspectRatioSurfaceView rgbCameraView;

  @NonNull
  public final TextView secondTipsView;

  @NonNull
  public final TextView silentScore;

  @NonNull
  public final TextView tipsView;

  /**
   * No validation is done here; the guarantee that every field is a real view from the same tree
   * comes from bind.
   */
  public ActivityUvcCameraAddFaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull AspectRatioSurfaceView irCameraView,
      @NonNull AspectRatioSurfaceView rgbCameraView, @NonNull TextView secondTipsView,
      @NonNull TextView silentScore, @NonNull TextView tipsView) {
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

  @NonNull
  public static ActivityUvcCameraAddFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so root layout attributes lack a parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUvcCameraAddFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind requires.
    // Attaching is then done by hand, and it fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_uvc_camera_add_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUvcCameraAddFaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first records its id, so when a view is missing, id still names it after the
    // break. For example, a missing rgb_camera_view stops the search after back and ir_camera_view
    // succeed.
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

      // The id is spelled silent_Score with a capital S; the layout entry must match that spelling
      // exactly or this lookup returns null.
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityUvcCameraAddFaceBinding((ConstraintLayout) rootView, back, irCameraView,
          rgbCameraView, secondTipsView, silentScore, tipsView);
    }
    // The message carries the resource name, for example ending in id/tips_view, rather than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
