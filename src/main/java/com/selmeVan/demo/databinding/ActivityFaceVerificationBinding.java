/*
 * Binds the activity_face_verification layout: a back ImageView, a base_face ImageView, a
 * FaceCoverView and a camera fragment container, all under a ConstraintLayout root. bind finds the
 * four children in order and throws at the first absent id. It then passes the root for two
 * fields, rootView_ and rootView, so through bind both name one object; getRoot reads rootView_.
 */
package com.selmeVan.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeVan.demo.R;
import com.selmeVan.demo.base.view.FaceCoverView;

public final class ActivityFaceVerificationBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. The trailing underscore keeps it apart from the public
   * rootView field, which bind fills with the same layout.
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

  /**
   * Same ConstraintLayout as rootView_ when built through bind; the public constructor, though,
   * accepts two different objects.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityFaceVerificationBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView back, @NonNull ImageView baseFace,
      @NonNull FaceCoverView faceCover, @NonNull FragmentContainerView fragmentCamerax,
      @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.back = back;
    this.baseFace = baseFace;
    this.faceCover = faceCover;
    this.fragmentCamerax = fragmentCamerax;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // Reads rootView_ rather than rootView; the two differ only if the constructor was called
    // directly with different layouts.
    return rootView_;
  }

  @NonNull
  public static ActivityFaceVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching waits for the addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_face_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceVerificationBinding bind(@NonNull View rootView) {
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

      // Cast after the four lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once every child is present.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ActivityFaceVerificationBinding(rootLayout, back, baseFace,
          faceCover, fragmentCamerax, rootLayout);
    }
    // id at the break is the failed lookup, so a missing base_face view gives a name such as
    // com.selmeVan.demo:id/base_face.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
