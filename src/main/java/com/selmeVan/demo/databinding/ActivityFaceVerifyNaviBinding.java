/*
 * Binds the activity_face_verify_navi layout to typed fields: a LinearLayout root that holds two
 * LinearLayouts, a TextView, a RecyclerView and a Toolbar. Either inflate overload builds the view
 * tree and passes it to bind. bind looks up each child by id and throws if one is absent, so a
 * binding it returns has every field set. bind can also wrap a tree inflated elsewhere, provided
 * its root is a LinearLayout.
 */
package com.selmeVan.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeVan.demo.R;

public final class ActivityFaceVerifyNaviBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addFaceFromCamera;

  @NonNull
  public final LinearLayout addFaceFromPhoto;

  @NonNull
  public final TextView cameraMode;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Nothing is checked here; code that calls this constructor directly must pass views taken from
   * one tree, with rootView as their ancestor.
   */
  public ActivityFaceVerifyNaviBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addFaceFromCamera, @NonNull LinearLayout addFaceFromPhoto,
      @NonNull TextView cameraMode, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addFaceFromCamera = addFaceFromCamera;
    this.addFaceFromPhoto = addFaceFromPhoto;
    this.cameraMode = cameraMode;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceVerifyNaviBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout attributes are not applied; use the three-argument overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceVerifyNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which is the view
    // bind needs. The parent, if given, only supplies layout params. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_face_verify_navi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceVerifyNaviBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves id holding the first absent view in this
    // fixed order. For example, if only toolbar is missing, the four earlier lookups pass and id
    // ends as R.id.toolbar.
    missingId: {
      id = R.id.add_face_from_camera;
      LinearLayout addFaceFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (addFaceFromCamera == null) {
        break missingId;
      }

      id = R.id.add_face_from_photo;
      LinearLayout addFaceFromPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addFaceFromPhoto == null) {
        break missingId;
      }

      id = R.id.camera_mode;
      TextView cameraMode = ViewBindings.findChildViewById(rootView, id);
      if (cameraMode == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new ActivityFaceVerifyNaviBinding((LinearLayout) rootView, addFaceFromCamera,
          addFaceFromPhoto, cameraMode, recyclerView, toolbar);
    }
    // getResourceName turns the numeric id into its "package:id/name" form, so the message names
    // the view, for example ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
