/*
 * Binds the activity_face_search_by_image layout: a back ImageButton, a select-image Button, an
 * ImageView for the chosen picture and a TextView for the search result, all under a
 * ConstraintLayout root. bind looks up the four children below the root in a fixed order and
 * throws at the first absent id. The root itself is exposed twice, through getRoot and through the
 * main field.
 */
package com.selmeVan.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeVan.demo.R;

public final class ActivityFaceSearchByImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnSelectImage;

  @NonNull
  public final ImageView ivSelectedImage;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvSearchResult;

  public ActivityFaceSearchByImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnSelectImage,
      @NonNull ImageView ivSelectedImage, @NonNull ConstraintLayout main,
      @NonNull TextView tvSearchResult) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSelectImage = btnSelectImage;
    this.ivSelectedImage = ivSelectedImage;
    this.main = main;
    this.tvSearchResult = tvSearchResult;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceSearchByImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceSearchByImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater produce layout params suited to it while leaving the
    // view unattached until the addView below.
    View root = inflater.inflate(R.layout.activity_face_search_by_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceSearchByImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_select_image;
      Button btnSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectImage == null) {
        break missingId;
      }

      id = R.id.iv_selected_image;
      ImageView ivSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedImage == null) {
        break missingId;
      }

      // main is the root cast, not a child lookup, so main and getRoot() return the same object.
      // The cast runs before the tv_search_result lookup, so a root of another type throws
      // ClassCastException even when that text view is missing too.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv_search_result;
      TextView tvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResult == null) {
        break missingId;
      }

      return new ActivityFaceSearchByImageBinding((ConstraintLayout) rootView, btnBack,
          btnSelectImage, ivSelectedImage, main, tvSearchResult);
    }
    // Only the first missing id reaches the message. For example, when the back button is absent
    // it names something like com.selmeVan.demo:id/btn_back, even if later views are missing as
    // well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
