/*
 * Binds the item_categoria layout, a LinearLayout root holding an ImageView and a TextView, to
 * typed fields. inflate inflates the layout and optionally attaches the root, then calls bind,
 * which requires both child ids and throws with the first one missing.
 */
package com.seldenor.software.tvplaychsistemas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldenor.software.tvplaychsistemas.R;

public final class ItemCategoriaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconoCategoria;

  @NonNull
  public final TextView nombreCategoria;

  private ItemCategoriaBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconoCategoria,
      @NonNull TextView nombreCategoria) {
    this.rootView = rootView;
    this.iconoCategoria = iconoCategoria;
    this.nombreCategoria = nombreCategoria;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params derived from parent
    // without adding it. The manual addView does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_categoria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoriaBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // iconoCategoria is checked first, so if both views are absent, the error names
    // iconoCategoria.
    missingId: {
      id = R.id.iconoCategoria;
      ImageView iconoCategoria = ViewBindings.findChildViewById(rootView, id);
      if (iconoCategoria == null) {
        break missingId;
      }

      id = R.id.nombreCategoria;
      TextView nombreCategoria = ViewBindings.findChildViewById(rootView, id);
      if (nombreCategoria == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout for this cast to
      // succeed.
      return new ItemCategoriaBinding((LinearLayout) rootView, iconoCategoria, nombreCategoria);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
