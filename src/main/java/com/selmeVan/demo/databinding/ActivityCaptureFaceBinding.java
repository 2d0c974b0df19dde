/*
 * Binds the activity_capture_face layout, whose RelativeLayout root holds the back, crop and
 * origin ImageViews, a FaceCoverView and a FragmentContainerView. Callers inflate it or bind an
 * existing tree. bind resolves the five children in declaration order and constructs the binding
 * only once all are found; otherwise it throws with the resource name of the first gap.
 */
package com.selmeVan.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeVan.demo.R;
import com.selmeVan.demo.base.view.FaceCoverView;

public final class ActivityCaptureFaceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView crop;

  @NonNull
  public final FaceCoverView faceCover;

  @NonNull
  public final FragmentContainerView fragmentCamerax;

  @NonNull
  public final ImageView origin;

  /**
   * Keeps the given references as they are; the NonNull annotations are not enforced here, so only
   * bind guarantees non-null fields.
   */
  public ActivityCaptureFaceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView crop, @NonNull FaceCoverView faceCover,
      @NonNull FragmentContainerView fragmentCamerax, @NonNull ImageView origin) {
    this.rootView = rootView;
    this.back = back;
    this.crop = crop;
    this.faceCover = faceCover;
    this.fragmentCamerax = fragmentCamerax;
    this.origin = origin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_capture_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureFaceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so it always names the view being checked. For example,
    // a missing origin, the fifth and last check, is reported even though the four before it were
    // found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.crop;
      ImageView crop = ViewBindings.findChildViewById(rootView, id);
      if (crop == null) {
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

      id = R.id.origin;
      ImageView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all five children are found; any other root type
      // throws ClassCastException here.
      return new ActivityCaptureFaceBinding((RelativeLayout) rootView, back, crop, faceCover,
          fragmentCamerax, origin);
    }
    // getResourceName turns the numeric ID into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
