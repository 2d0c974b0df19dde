/*
 * Wraps the views of the activity_about_face_app layout so callers reach its root ConstraintLayout
 * and seven named children through final fields instead of repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind finds every child by ID and either
 * returns a fully populated instance or throws, so it never leaves a field null.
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

public final class ActivityAboutFaceAppBinding implements ViewBinding {
  /**
   * Top of the layout; getRoot returns this same object, and bind fills it by casting the view it
   * was given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView copyTips;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView moreAboutMe;

  @NonNull
  public final TextView newAppCheck;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView wechat;

  /**
   * Stores the references as given with no checks; bind is the path that verifies each one exists
   * first.
   */
  public ActivityAboutFaceAppBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView copyTips, @NonNull TextView email, @NonNull TextView moreAboutMe,
      @NonNull TextView newAppCheck, @NonNull LinearLayout shareLayout, @NonNull TextView wechat) {
    this.rootView = rootView;
    this.back = back;
    this.copyTips = copyTips;
    this.email = email;
    this.moreAboutMe = moreAboutMe;
    this.newAppCheck = newAppCheck;
    this.shareLayout = shareLayout;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutFaceAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes from XML have no parent to resolve against,
    // so the caller supplies layout params when placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutFaceAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params; attaching is done
    // by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_about_face_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutFaceAppBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step records the ID before its lookup, so breaking out leaves id holding the first
    // child that was not found. For example, with copy_tips and wechat both absent, the error
    // names copy_tips, because it is checked second and the block exits there.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.copy_tips;
      TextView copyTips = ViewBindings.findChildViewById(rootView, id);
      if (copyTips == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.more_about_me;
      TextView moreAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutMe == null) {
        break missingId;
      }

      id = R.id.new_app_check;
      TextView newAppCheck = ViewBindings.findChildViewById(rootView, id);
      if (newAppCheck == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here even when every child was found.
      return new ActivityAboutFaceAppBinding((ConstraintLayout) rootView, back, copyTips, email,
          moreAboutMe, newAppCheck, shareLayout, wechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
