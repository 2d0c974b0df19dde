/*
 * Binds activity_liveness_detection: a ConstraintLayout root with a back ImageView, a
 * FaceCoverView and a FragmentContainerView. inflate builds the tree and hands it to bind, which
 * resolves the three children by id and throws on the first missing one. The root is exposed
 * twice: getRoot returns rootView_, and the public rootView field holds the same object.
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

public final class ActivityLivenessDetectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView_;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FaceCoverView faceCover;

  @NonNull
  public final FragmentContainerView fragmentCamerax;

  @NonNull
  public final ConstraintLayout rootView;

  public ActivityLivenessDetectionBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView back, @NonNull FaceCoverView faceCover,
      @NonNull FragmentContainerView fragmentCamerax, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.back = back;
    this.faceCover = faceCover;
    this.fragmentCamerax = fragmentCamerax;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityLivenessDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes without a parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivenessDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root and not the parent.
    // Attaching happens afterwards and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_liveness_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivenessDetectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order back, face_cover, fragment_camerax. The first null one leaves id
    // naming that view and skips the rest.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      // The root is not looked up by id. It is the view passed in, cast once, and it must be a
      // ConstraintLayout or the cast throws.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The same rootLayout is passed for both root parameters, so rootView_ and rootView always
      // point to one view.
      return new ActivityLivenessDetectionBinding(rootLayout, back, faceCover,
          fragmentCamerax, rootLayout);
    }
    // The numeric id becomes its resource name, for example ending in id/fragment_camerax, so the
    // exception identifies the layout entry at fault.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
