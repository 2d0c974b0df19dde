/*
 * Binds dialog_confirm_add_face, a NestedScrollView root holding two Buttons (btnCancel and
 * shareFaceFeature), an EditText, an ImageView preview and two TextViews. inflate creates the tree
 * and passes the root to bind. bind resolves the six children in a fixed order. It returns a
 * binding only when all of them exist and otherwise throws naming the first one missing.
 */
package com.selmeVan.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeVan.demo.R;

public final class DialogConfirmAddFaceBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView livenessScore;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final Button shareFaceFeature;

  @NonNull
  public final TextView textView;

  /**
   * This constructor checks nothing; only bind ensures that every argument is a non-null view from
   * the same tree.
   */
  public DialogConfirmAddFaceBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnCancel, @NonNull EditText editText, @NonNull TextView livenessScore,
      @NonNull ImageView preview, @NonNull Button shareFaceFeature, @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.editText = editText;
    this.livenessScore = livenessScore;
    this.preview = preview;
    this.shareFaceFeature = shareFaceFeature;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmAddFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes without a parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmAddFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the NestedScrollView root and not the parent. A
    // separate addView handles attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_confirm_add_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmAddFaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is btn_cancel, edit_text, liveness_score, preview, share_face_feature, textView,
    // with id updated before each search. For example, if preview is missing, the first three
    // succeed, id becomes R.id.preview, and the last two are never searched.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.liveness_score;
      TextView livenessScore = ViewBindings.findChildViewById(rootView, id);
      if (livenessScore == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.share_face_feature;
      Button shareFaceFeature = ViewBindings.findChildViewById(rootView, id);
      if (shareFaceFeature == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or this cast throws after every child has already been
      // found.
      return new DialogConfirmAddFaceBinding((NestedScrollView) rootView, btnCancel, editText,
          livenessScore, preview, shareFaceFeature, textView);
    }
    // getResourceName converts the id left at the break into its "package:id/name" text, for
    // example ending in id/preview, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
