/*
 * Binds the activity_custom_camera layout, whose ConstraintLayout root contains a back ImageView,
 * a FaceCoverView and a FragmentContainerView. bind looks up those three children, then passes the
 * root view twice, so both rootView_ and rootView refer to it; getRoot reads rootView_.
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

public final class ActivityCustomCameraBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object here and in rootView.
   */
  @NonNull
  public final ConstraintLayout rootView_;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FaceCoverView faceCover;

  @NonNull
  public final FragmentContainerView fragmentCamerax;

  /**
   * bind sets this to the layout root itself rather than to a looked-up child, so it is identical
   * to rootView_ unless the public constructor is called with two different layouts.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityCustomCameraBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView back,
      @NonNull FaceCoverView faceCover, @NonNull FragmentContainerView fragmentCamerax,
      @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.back = back;
    this.faceCover = faceCover;
    this.fragmentCamerax = fragmentCamerax;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCustomCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent below only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_custom_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomCameraBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Only the three children are searched; id ends on the first one not found, e.g. face_cover
    // when back exists but face_cover does not.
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

      // The root is cast once and reused for both root parameters; a root that is not a
      // ConstraintLayout throws ClassCastException here, after the three child lookups have
      // passed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivityCustomCameraBinding(root, back, faceCover,
          fragmentCamerax, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
