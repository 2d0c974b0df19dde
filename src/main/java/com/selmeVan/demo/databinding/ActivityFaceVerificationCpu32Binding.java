/*
 * Binds the activity_face_verification_cpu32 layout. It holds the same views as the plain
 * verification binding (back and base_face ImageViews, a FaceCoverView, a camera fragment
 * container) and adds two tip TextViews, a silent_Score TextView and a start_verify Button. bind
 * runs eight child lookups in a fixed order and throws naming the first absent id. As in the plain
 * verification binding, the root fills both rootView_ and rootView, and getRoot reads rootView_.
 */
package com.selmeVan.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeVan.demo.R;
import com.selmeVan.demo.base.view.FaceCoverView;

public final class ActivityFaceVerificationCpu32Binding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind passes the same object for rootView too, so either
   * field reaches the layout root.
   */
  @NonNull
  public final ConstraintLayout rootView_;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView baseFace;

  @NonNull
  public final FaceCoverView faceCover;

  @NonNull
  public final FragmentContainerView fragmentCamerax;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView secondTipsView;

  @NonNull
  public final TextView silentScore;

  @NonNull
  public final Button startVerify;

  @NonNull
  public final TextView tipsView;

  /**
   * Parameters come in this order: the root, the four shared views, the root again, then the four
   * extra views. Three of the extra views are TextViews, so swapping them compiles but binds the
   * wrong view.
   */
  public ActivityFaceVerificationCpu32Binding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView back, @NonNull ImageView baseFace,
      @NonNull FaceCoverView faceCover, @NonNull FragmentContainerView fragmentCamerax,
      @NonNull ConstraintLayout rootView, @NonNull TextView secondTipsView,
      @NonNull TextView silentScore, @NonNull Button startVerify, @NonNull TextView tipsView) {
    this.rootView_ = rootView_;
    this.back = back;
    this.baseFace = baseFace;
    this.faceCover = faceCover;
    this.fragmentCamerax = fragmentCamerax;
    this.rootView = rootView;
    this.secondTipsView = secondTipsView;
    this.silentScore = silentScore;
    this.startVerify = startVerify;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityFaceVerificationCpu32Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceVerificationCpu32Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only guides layout params; the addView below attaches, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_face_verification_cpu32, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceVerificationCpu32Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.base_face;
      ImageView baseFace = ViewBindings.findChildViewById(rootView, id);
      if (baseFace == null) {
        break missingId;
      }

      id = R.id.face_cover;
      FaceCoverView faceCover = ViewBindings.findChildViewById(rootView, id);
      if (faceCover == null) {
        break missingId;
      }

      id = R.id.fragment_camerax;
      FragmentContainerView fragmentCamerax = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCamerax == null) {
        break missingId;
      }

      // The cast sits between lookups: a root of another type throws ClassCastException before
      // second_tips_view and the later views are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      // start_verify is the only Button here; if a view with this id has another type, the
      // assignment from the generic lookup throws ClassCastException.
      id = R.id.start_verify;
      Button startVerify = ViewBindings.findChildViewById(rootView, id);
      if (startVerify == null) {
        break missingId;
      }

      id = R.id.tips_view;
      TextView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      return new ActivityFaceVerificationCpu32Binding(rootLayout, back, baseFace,
          faceCover, fragmentCamerax, rootLayout, secondTipsView, silentScore, startVerify, tipsView);
    }
    // Only the first missing view is named. With silent_Score and tips_view both absent, the
    // message ends in a name such as com.selmeVan.demo:id/silent_Score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
