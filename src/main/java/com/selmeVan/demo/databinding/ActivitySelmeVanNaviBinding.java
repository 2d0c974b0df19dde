/*
 * Binds the layout inflated from activity_face_ai_navi, whose ScrollView root holds twelve
 * required children: LinearLayout sections, TextView entries and two ImageViews. inflate creates
 * the tree and passes it to bind. bind walks the twelve IDs in a fixed order, stops at the first
 * absent one, and builds the object only when all are present. The constructor takes thirteen
 * positional views, many of the same type, so the argument order in bind must match the parameter
 * order exactly or fields silently receive the wrong views.
 */
package com.selmeVan.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeVan.demo.R;

public final class ActivitySelmeVanNaviBinding implements ViewBinding {
  /**
   * The ScrollView root; getRoot returns it, and bind obtains it by casting the view passed in.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView cameraTypeSelect;

  @NonNull
  public final TextView changeBaseImg;

  @NonNull
  public final LinearLayout faceSdkNavi;

  @NonNull
  public final LinearLayout faceSearch;

  @NonNull
  public final LinearLayout faceVerify;

  @NonNull
  public final LinearLayout livenessDetection;

  @NonNull
  public final TextView moreAboutMe;

  @NonNull
  public final TextView paramsSetting;

  @NonNull
  public final ImageView shareFace;

  @NonNull
  public final ImageView systemInfo;

  @NonNull
  public final TextView twoFaceVerify;

  @NonNull
  public final LinearLayout updateLayout;

  /**
   * Parameter order is the only thing pairing arguments with fields. Swapping two TextView
   * arguments, such as moreAboutMe and paramsSetting, still compiles but binds each field to the
   * other's view.
   */
  public ActivitySelmeVanNaviBinding(@NonNull ScrollView rootView,
      @NonNull TextView cameraTypeSelect, @NonNull TextView changeBaseImg,
      @NonNull LinearLayout faceSdkNavi, @NonNull LinearLayout faceSearch,
      @NonNull LinearLayout faceVerify, @NonNull LinearLayout livenessDetection,
      @NonNull TextView moreAboutMe, @NonNull TextView paramsSetting, @NonNull ImageView shareFace,
      @NonNull ImageView systemInfo, @NonNull TextView twoFaceVerify,
      @NonNull LinearLayout updateLayout) {
    this.rootView = rootView;
    this.cameraTypeSelect = cameraTypeSelect;
    this.changeBaseImg = changeBaseImg;
    this.faceSdkNavi = faceSdkNavi;
    this.faceSearch = faceSearch;
    this.faceVerify = faceVerify;
    this.livenessDetection = livenessDetection;
    this.moreAboutMe = moreAboutMe;
    this.paramsSetting = paramsSetting;
    this.shareFace = shareFace;
    this.systemInfo = systemInfo;
    this.twoFaceVerify = twoFaceVerify;
    this.updateLayout = updateLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelmeVanNaviBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller then owns placing the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelmeVanNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is non-null, but attachment is left to addView below,
    // so the same path works whether or not the caller wants the view attached; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_face_ai_navi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelmeVanNaviBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Checks run from camera_type_select through update_layout. With share_face and system_info
    // both missing, the exception names share_face, the ninth check, because the block is left
    // there before system_info is tried.
    missingId: {
      id = R.id.camera_type_select;
      TextView cameraTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (cameraTypeSelect == null) {
        break missingId;
      }

      id = R.id.change_base_img;
      TextView changeBaseImg = ViewBindings.findChildViewById(rootView, id);
      if (changeBaseImg == null) {
        break missingId;
      }

      id = R.id.face_sdk_navi;
      LinearLayout faceSdkNavi = ViewBindings.findChildViewById(rootView, id);
      if (faceSdkNavi == null) {
        break missingId;
      }

      id = R.id.face_search;
      LinearLayout faceSearch = ViewBindings.findChildViewById(rootView, id);
      if (faceSearch == null) {
        break missingId;
      }

      id = R.id.face_verify;
      LinearLayout faceVerify = ViewBindings.findChildViewById(rootView, id);
      if (faceVerify == null) {
        break missingId;
      }

      id = R.id.liveness_detection;
      LinearLayout livenessDetection = ViewBindings.findChildViewById(rootView, id);
      if (livenessDetection == null) {
        break missingId;
      }

      id = R.id.more_about_me;
      TextView moreAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutMe == null) {
        break missingId;
      }

      id = R.id.params_setting;
      TextView paramsSetting = ViewBindings.findChildViewById(rootView, id);
      if (paramsSetting == null) {
        break missingId;
      }

      id = R.id.share_face;
      ImageView shareFace = ViewBindings.findChildViewById(rootView, id);
      if (shareFace == null) {
        break missingId;
      }

      id = R.id.system_info;
      ImageView systemInfo = ViewBindings.findChildViewById(rootView, id);
      if (systemInfo == null) {
        break missingId;
      }

      id = R.id.two_face_verify;
      TextView twoFaceVerify = ViewBindings.findChildViewById(rootView, id);
      if (twoFaceVerify == null) {
        break missingId;
      }

      id = R.id.update_layout;
      LinearLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null; the ScrollView cast still fails
      // with ClassCastException for any other root type.
      return new ActivitySelmeVanNaviBinding((ScrollView) rootView, cameraTypeSelect, changeBaseImg,
          faceSdkNavi, faceSearch, faceVerify, livenessDetection, moreAboutMe, paramsSetting,
          shareFace, systemInfo, twoFaceVerify, updateLayout);
    }
    // The message carries the full package:type/entry name, so the absent view can be traced to
    // the layout without decoding the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
