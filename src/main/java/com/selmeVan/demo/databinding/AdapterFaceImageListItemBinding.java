/*
 * Binds adapter_face_image_list_item, a ConstraintLayout root with a faceImage ImageView and a
 * faceName TextView. inflate builds the tree and passes it to bind. bind finds both children by id
 * and throws if either is missing, so a returned binding has both views set.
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

public final class AdapterFaceImageListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final TextView faceName;

  public AdapterFaceImageListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView faceImage, @NonNull TextView faceName) {
    this.rootView = rootView;
    this.faceImage = faceImage;
    this.faceName = faceName;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFaceImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout width and height are not applied, which matters when the
    // view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFaceImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is passed with attachToParent false, the inflater uses it only to build the
    // root's layout params and leaves attaching to the caller. attachToParent true adds the root
    // here and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_face_image_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFaceImageListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // face_image is searched first and face_name second. If both are absent, only face_image is
    // reported, because the break happens at the first null.
    missingId: {
      id = R.id.face_image;
      ImageView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }

      id = R.id.face_name;
      TextView faceName = ViewBindings.findChildViewById(rootView, id);
      if (faceName == null) {
        break missingId;
      }

      // The root is cast, not looked up, and must be a ConstraintLayout.
      return new AdapterFaceImageListItemBinding((ConstraintLayout) rootView, faceImage, faceName);
    }
    // The message names the missing view by resource name, for example ending in id/face_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
