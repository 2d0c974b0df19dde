/*
 * Binds the activity_face_search_navi layout, whose ConstraintLayout root carries a back
 * ImageView, five TextViews and eight LinearLayouts. Both inflate overloads end in bind. bind
 * resolves all fourteen children in a fixed order and throws a NullPointerException for the first
 * absent id. The binding is built only when every lookup succeeds, with each view kept in a final
 * field, so callers never see a half-filled binding.
 */
package com.selmeVan.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeVan.demo.R;

public final class ActivityFaceSearchNaviBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cameraMode;

  @NonNull
  public final TextView cameraTips;

  @NonNull
  public final TextView copyFaceImages;

  @NonNull
  public final TextView faceMangerTips;

  @NonNull
  public final LinearLayout faceSearch1n;

  @NonNull
  public final LinearLayout faceSearchAddFace;

  @NonNull
  public final LinearLayout faceSearchByImage;

  @NonNull
  public final LinearLayout faceSearchNavi;

  @NonNull
  public final TextView faceSearchTips;

  @NonNull
  public final LinearLayout insertFaceFeatures;

  @NonNull
  public final LinearLayout mangerFaceWithImage;

  @NonNull
  public final LinearLayout systemCameraSearchMn;

  @NonNull
  public final LinearLayout uvcUsbCameraSearch;

  /**
   * Takes the root plus fourteen views in field order. Eight share the LinearLayout type and five
   * the TextView type, so two arguments swapped within a type would compile and silently bind the
   * wrong view.
   */
  public ActivityFaceSearchNaviBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull TextView cameraMode, @NonNull TextView cameraTips,
      @NonNull TextView copyFaceImages, @NonNull TextView faceMangerTips,
      @NonNull LinearLayout faceSearch1n, @NonNull LinearLayout faceSearchAddFace,
      @NonNull LinearLayout faceSearchByImage, @NonNull LinearLayout faceSearchNavi,
      @NonNull TextView faceSearchTips, @NonNull LinearLayout insertFaceFeatures,
      @NonNull LinearLayout mangerFaceWithImage, @NonNull LinearLayout systemCameraSearchMn,
      @NonNull LinearLayout uvcUsbCameraSearch) {
    this.rootView = rootView;
    this.back = back;
    this.cameraMode = cameraMode;
    this.cameraTips = cameraTips;
    this.copyFaceImages = copyFaceImages;
    this.faceMangerTips = faceMangerTips;
    this.faceSearch1n = faceSearch1n;
    this.faceSearchAddFace = faceSearchAddFace;
    this.faceSearchByImage = faceSearchByImage;
    this.faceSearchNavi = faceSearchNavi;
    this.faceSearchTips = faceSearchTips;
    this.insertFaceFeatures = insertFaceFeatures;
    this.mangerFaceWithImage = mangerFaceWithImage;
    this.systemCameraSearchMn = systemCameraSearchMn;
    this.uvcUsbCameraSearch = uvcUsbCameraSearch;
  }

  /**
   * Returns the root, the view to place in the hierarchy when the layout was inflated unattached.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceSearchNaviBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceSearchNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater pick layout params for it, but attaching waits for the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_face_search_navi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceSearchNaviBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run top to bottom, so the error names the earliest missing id in this sequence.
      // With back and uvc_usb_camera_search both absent, back is reported.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.camera_mode;
      TextView cameraMode = ViewBindings.findChildViewById(rootView, id);
      if (cameraMode == null) {
        break missingId;
      }

      id = R.id.camera_tips;
      TextView cameraTips = ViewBindings.findChildViewById(rootView, id);
      if (cameraTips == null) {
        break missingId;
      }

      id = R.id.copyFaceImages;
      TextView copyFaceImages = ViewBindings.findChildViewById(rootView, id);
      if (copyFaceImages == null) {
        break missingId;
      }

      id = R.id.face_manger_tips;
      TextView faceMangerTips = ViewBindings.findChildViewById(rootView, id);
      if (faceMangerTips == null) {
        break missingId;
      }

      // The id face_search_1n maps to the field faceSearch1n, the same view type as the seven
      // other LinearLayout lookups.
      id = R.id.face_search_1n;
      LinearLayout faceSearch1n = ViewBindings.findChildViewById(rootView, id);
      if (faceSearch1n == null) {
        break missingId;
      }

      id = R.id.face_search_add_face;
      LinearLayout faceSearchAddFace = ViewBindings.findChildViewById(rootView, id);
      if (faceSearchAddFace == null) {
        break missingId;
      }

      id = R.id.face_search_by_image;
      LinearLayout faceSearchByImage = ViewBindings.findChildViewById(rootView, id);
      if (faceSearchByImage == null) {
        break missingId;
      }

      // face_search_navi is a child LinearLayout found below the root, distinct from the root
      // ConstraintLayout that getRoot returns.
      id = R.id.face_search_navi;
      LinearLayout faceSearchNavi = ViewBindings.findChildViewById(rootView, id);
      if (faceSearchNavi == null) {
        break missingId;
      }

      // face_search_tips sits between the LinearLayout lookups, so changing this list means
      // keeping the constructor's argument order in step.
      id = R.id.face_search_tips;
      TextView faceSearchTips = ViewBindings.findChildViewById(rootView, id);
      if (faceSearchTips == null) {
        break missingId;
      }

      id = R.id.insert_face_features;
      LinearLayout insertFaceFeatures = ViewBindings.findChildViewById(rootView, id);
      if (insertFaceFeatures == null) {
        break missingId;
      }

      id = R.id.manger_face_with_image;
      LinearLayout mangerFaceWithImage = ViewBindings.findChildViewById(rootView, id);
      if (mangerFaceWithImage == null) {
        break missingId;
      }

      id = R.id.system_camera_search_mn;
      LinearLayout systemCameraSearchMn = ViewBindings.findChildViewById(rootView, id);
      if (systemCameraSearchMn == null) {
        break missingId;
      }

      // This is the last lookup; only after it succeeds is the root cast to ConstraintLayout.
      id = R.id.uvc_usb_camera_search;
      LinearLayout uvcUsbCameraSearch = ViewBindings.findChildViewById(rootView, id);
      if (uvcUsbCameraSearch == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the cast can still throw
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityFaceSearchNaviBinding((ConstraintLayout) rootView, back, cameraMode,
          cameraTips, copyFaceImages, faceMangerTips, faceSearch1n, faceSearchAddFace,
          faceSearchByImage, faceSearchNavi, faceSearchTips, insertFaceFeatures,
          mangerFaceWithImage, systemCameraSearchMn, uvcUsbCameraSearch);
    }
    // getResourceName returns the package:type/entry form, so a missing copyFaceImages view
    // appears as a name such as com.selmeVan.demo:id/copyFaceImages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
