/*
 * Binds the layout inflated from activity_face_ai_settings, exposing its ConstraintLayout root and
 * eighteen required children. These are the back ImageView, several TextViews, a NestedScrollView
 * and LinearLayout rows, including rgb and ir groups of four rows each for switch, select,
 * resolution and horizontal. Callers go through inflate or bind, and bind is the single place that
 * verifies every ID and builds the instance. A failed lookup aborts the whole binding rather than
 * returning a partial one, so a layout lacking any one row cannot be bound at all.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeVan.demo.R;

public final class ActivitySelmeVanSettingsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind fills it by casting the view it receives.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cameraDegreeText;

  @NonNull
  public final TextView faceMangerTips;

  @NonNull
  public final LinearLayout faceSearchNavi;

  @NonNull
  public final TextView faceSearchTips;

  @NonNull
  public final LinearLayout irUvcCameraHorizontal;

  @NonNull
  public final LinearLayout irUvcCameraResolution;

  @NonNull
  public final LinearLayout irUvcCameraSelect;

  @NonNull
  public final LinearLayout irUvcCameraSwitch;

  @NonNull
  public final TextView message;

  /**
   * Found by the same child lookup as the rows, so it is searched among the root's descendants
   * rather than matched against the root itself.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout rgbUvcCameraHorizontal;

  @NonNull
  public final LinearLayout rgbUvcCameraResolution;

  @NonNull
  public final LinearLayout rgbUvcCameraSelect;

  @NonNull
  public final LinearLayout rgbUvcCameraSwitch;

  @NonNull
  public final LinearLayout switchCamera;

  @NonNull
  public final LinearLayout switchCameraDegree;

  @NonNull
  public final LinearLayout uvcUsbCameraSearchNavi;

  /**
   * Nineteen positional views, most of them LinearLayouts, so the compiler cannot catch two
   * swapped arguments. bind's argument list must stay in this exact order; exchanging
   * irUvcCameraSelect and rgbUvcCameraSelect, for example, would compile and wire each field to
   * the other row.
   */
  public ActivitySelmeVanSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull TextView cameraDegreeText,
      @NonNull TextView faceMangerTips, @NonNull LinearLayout faceSearchNavi,
      @NonNull TextView faceSearchTips, @NonNull LinearLayout irUvcCameraHorizontal,
      @NonNull LinearLayout irUvcCameraResolution, @NonNull LinearLayout irUvcCameraSelect,
      @NonNull LinearLayout irUvcCameraSwitch, @NonNull TextView message,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout rgbUvcCameraHorizontal,
      @NonNull LinearLayout rgbUvcCameraResolution, @NonNull LinearLayout rgbUvcCameraSelect,
      @NonNull LinearLayout rgbUvcCameraSwitch, @NonNull LinearLayout switchCamera,
      @NonNull LinearLayout switchCameraDegree, @NonNull LinearLayout uvcUsbCameraSearchNavi) {
    this.rootView = rootView;
    this.back = back;
    this.cameraDegreeText = cameraDegreeText;
    this.faceMangerTips = faceMangerTips;
    this.faceSearchNavi = faceSearchNavi;
    this.faceSearchTips = faceSearchTips;
    this.irUvcCameraHorizontal = irUvcCameraHorizontal;
    this.irUvcCameraResolution = irUvcCameraResolution;
    this.irUvcCameraSelect = irUvcCameraSelect;
    this.irUvcCameraSwitch = irUvcCameraSwitch;
    this.message = message;
    this.nestedScrollView = nestedScrollView;
    this.rgbUvcCameraHorizontal = rgbUvcCameraHorizontal;
    this.rgbUvcCameraResolution = rgbUvcCameraResolution;
    this.rgbUvcCameraSelect = rgbUvcCameraSelect;
    this.rgbUvcCameraSwitch = rgbUvcCameraSwitch;
    this.switchCamera = switchCamera;
    this.switchCameraDegree = switchCameraDegree;
    this.uvcUsbCameraSearchNavi = uvcUsbCameraSearchNavi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelmeVanSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied until a parent
    // supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelmeVanSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below handles attachToParent, not the inflater, so the inflated root is detached
    // when bind runs; passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_face_ai_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelmeVanSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Eighteen checks run in the order of the fields, and the first null ends the block with id
    // still set to that child. With both message and switch_camera absent, only message, the tenth
    // check, is reported.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.camera_degree_text;
      TextView cameraDegreeText = ViewBindings.findChildViewById(rootView, id);
      if (cameraDegreeText == null) {
        break missingId;
      }

      id = R.id.face_manger_tips;
      TextView faceMangerTips = ViewBindings.findChildViewById(rootView, id);
      if (faceMangerTips == null) {
        break missingId;
      }

      id = R.id.face_search_navi;
      LinearLayout faceSearchNavi = ViewBindings.findChildViewById(rootView, id);
      if (faceSearchNavi == null) {
        break missingId;
      }

      id = R.id.face_search_tips;
      TextView faceSearchTips = ViewBindings.findChildViewById(rootView, id);
      if (faceSearchTips == null) {
        break missingId;
      }

      id = R.id.ir_uvc_camera_horizontal;
      LinearLayout irUvcCameraHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (irUvcCameraHorizontal == null) {
        break missingId;
      }

      id = R.id.ir_uvc_camera_resolution;
      LinearLayout irUvcCameraResolution = ViewBindings.findChildViewById(rootView, id);
      if (irUvcCameraResolution == null) {
        break missingId;
      }

      id = R.id.ir_uvc_camera_select;
      LinearLayout irUvcCameraSelect = ViewBindings.findChildViewById(rootView, id);
      if (irUvcCameraSelect == null) {
        break missingId;
      }

      id = R.id.ir_uvc_camera_switch;
      LinearLayout irUvcCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (irUvcCameraSwitch == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rgb_uvc_camera_horizontal;
      LinearLayout rgbUvcCameraHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rgbUvcCameraHorizontal == null) {
        break missingId;
      }

      id = R.id.rgb_uvc_camera_resolution;
      LinearLayout rgbUvcCameraResolution = ViewBindings.findChildViewById(rootView, id);
      if (rgbUvcCameraResolution == null) {
        break missingId;
      }

      id = R.id.rgb_uvc_camera_select;
      LinearLayout rgbUvcCameraSelect = ViewBindings.findChildViewById(rootView, id);
      if (rgbUvcCameraSelect == null) {
        break missingId;
      }

      id = R.id.rgb_uvc_camera_switch;
      LinearLayout rgbUvcCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rgbUvcCameraSwitch == null) {
        break missingId;
      }

      id = R.id.switch_camera;
      LinearLayout switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.switch_camera_degree;
      LinearLayout switchCameraDegree = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraDegree == null) {
        break missingId;
      }

      // Last of the eighteen lookups; only after it succeeds is the root cast and the instance
      // built.
      id = R.id.uvc_usb_camera_search_navi;
      LinearLayout uvcUsbCameraSearchNavi = ViewBindings.findChildViewById(rootView, id);
      if (uvcUsbCameraSearchNavi == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the final check; a root of another type throws
      // ClassCastException here even though every child was found.
      return new ActivitySelmeVanSettingsBinding((ConstraintLayout) rootView, back, cameraDegreeText,
          faceMangerTips, faceSearchNavi, faceSearchTips, irUvcCameraHorizontal,
          irUvcCameraResolution, irUvcCameraSelect, irUvcCameraSwitch, message, nestedScrollView,
          rgbUvcCameraHorizontal, rgbUvcCameraResolution, rgbUvcCameraSelect, rgbUvcCameraSwitch,
          switchCamera, switchCameraDegree, uvcUsbCameraSearchNavi);
    }
    // Resolves the integer ID to its resource name, so the message says which row of the layout is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
