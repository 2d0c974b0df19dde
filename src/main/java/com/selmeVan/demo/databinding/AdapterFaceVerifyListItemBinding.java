/*
 * Binds adapter_face_verify_list_item, a LinearLayoutCompat root with a faceImage ImageView and a
 * faceName TextView. inflate creates the tree and bind resolves both children by id, throwing on
 * the first absent one. The ids face_image and face_name match those used by the image-list item
 * binding. Each binding searches only its own tree, so the two bindings do not clash.
 */
package com.selmeVan.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeVan.demo.R;

public final class AdapterFaceVerifyListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final TextView faceName;

  public AdapterFaceVerifyListItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView faceImage, @NonNull TextView faceName) {
    this.rootView = rootView;
    this.faceImage = faceImage;
    this.faceName = faceName;
  }

  @Override
  @NonNull
  public final LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFaceVerifyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFaceVerifyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from it while the
    // inflater still returns this layout's root. Attaching, if requested, is done next and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_face_verify_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFaceVerifyListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go face_image then face_name, and id is set before each one. A null result therefore
    // leaves id naming exactly that view.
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

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new AdapterFaceVerifyListItemBinding((LinearLayoutCompat) rootView, faceImage,
          faceName);
    }
    // The exception text ends with the resource name of the view that was not found, for example
    // id/face_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
