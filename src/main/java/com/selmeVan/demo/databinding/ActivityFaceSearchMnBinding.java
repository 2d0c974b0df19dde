/*
 * Binds the activity_face_search_mn layout: close and switch ImageViews, a camera fragment
 * container, a GraphicOverlay and two TextViews for a message and search tips, all under a
 * ConstraintLayout root. Inflating through this class and binding an existing tree both end in
 * bind. bind resolves the six ids one after another and stops at the first absent one. Unlike the
 * face-search binding it looks up no FaceCoverView, so its layout needs none.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ai.face.faceSearch.search.GraphicOverlay;
import com.selmeVan.demo.R;

public final class ActivityFaceSearchMnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FragmentContainerView fragmentCamerax;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView searchTips;

  @NonNull
  public final ImageView switchButton;

  public ActivityFaceSearchMnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull FragmentContainerView fragmentCamerax,
      @NonNull GraphicOverlay graphicOverlay, @NonNull TextView message,
      @NonNull TextView searchTips, @NonNull ImageView switchButton) {
    this.rootView = rootView;
    this.close = close;
    this.fragmentCamerax = fragmentCamerax;
    this.graphicOverlay = graphicOverlay;
    this.message = message;
    this.searchTips = searchTips;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceSearchMnBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and gets no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceSearchMnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; the addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_face_search_mn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceSearchMnBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of these checks decides which id the error names: with close and message both
      // absent, close is reported.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fragment_camerax;
      FragmentContainerView fragmentCamerax = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCamerax == null) {
        break missingId;
      }

      id = R.id.graphicOverlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // searchTips and message are both TextViews, so swapping their ids would still compile and
      // bind the wrong view.
      id = R.id.searchTips;
      TextView searchTips = ViewBindings.findChildViewById(rootView, id);
      if (searchTips == null) {
        break missingId;
      }

      id = R.id.switch_button;
      ImageView switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the ConstraintLayout cast is the last step that
      // can fail, with ClassCastException.
      return new ActivityFaceSearchMnBinding((ConstraintLayout) rootView, close,
          fragmentCamerax, graphicOverlay, message, searchTips, switchButton);
    }
    // id still holds the lookup that failed, so a missing searchTips view yields a name such as
    // com.selmeVan.demo:id/searchTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
