/*
 * Binds the views of the activity_face_data_manger layout so a screen can reach them without
 * repeated lookups. The inflate overloads turn the layout resource into a view tree and hand it to
 * bind. bind finds the message text, the recycler list and the toolbar below the root, then either
 * builds the binding or throws naming the first absent id. The fields are final, so the binding
 * reflects the tree as it stood when bind ran.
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

public final class ActivityFaceDataMangerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  public ActivityFaceDataMangerBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.message = message;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceDataMangerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached for the caller to place, for instance
    // through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceDataMangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build fitting layout params. Attaching happens in the
    // addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_face_data_manger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceDataMangerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so if both message and toolbar are absent only message is
      // named in the error.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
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

      // The root is cast only after all three children are found; a root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view error.
      return new ActivityFaceDataMangerBinding((LinearLayout) rootView, message, recyclerView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
