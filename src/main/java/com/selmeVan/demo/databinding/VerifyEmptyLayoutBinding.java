/*
 * Binds the verify_empty_layout layout, whose root is itself the empty-state view, to typed
 * fields. inflate inflates without attaching, optionally adds the root to the parent, then calls
 * bind. bind needs only one child lookup, because emptyView is the root itself.
 */
package com.selmeVan.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeVan.demo.R;

/**
 * 核验 — 空状态占位布局的视图绑定类。
 *
 * <p>对应布局 {@code R.layout.verify_empty_layout}。</p>
 *
 * <p>根布局本身即空状态视图（{@code emptyView} 是同一个 {@link RelativeLayout}）；
 * {@code text} 是其上显示文案的 {@link TextView}。</p>
 */
public final class VerifyEmptyLayoutBinding implements ViewBinding {
    /**
     * Holds the same object as emptyView; both fields point to the view given to bind.
     */
    @NonNull
    public final RelativeLayout rootView;

    /** 空状态视图本身（即根 {@link RelativeLayout}）。 */
    @NonNull
    public final RelativeLayout emptyView;

    /** 空状态文案。 */
    @NonNull
    public final TextView text;

    public VerifyEmptyLayoutBinding(@NonNull RelativeLayout rootView,
                                     @NonNull RelativeLayout emptyView,
                                     @NonNull TextView text) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.text = text;
    }

    @Override
    @NonNull
    public final RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerifyEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerifyEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the result; attaching, if requested, happens next, and
        // a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.verify_empty_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerifyEmptyLayoutBinding bind(@NonNull View rootView) {
        // This cast runs before the text lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException and never with the missing-view error.
        RelativeLayout emptyView = (RelativeLayout) rootView;

        int id = R.id.text;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        // text is the only required child, so its absence is the only case that produces the
        // NullPointerException whose message names id/text.
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new VerifyEmptyLayoutBinding((RelativeLayout) rootView, emptyView, text);
    }
}
