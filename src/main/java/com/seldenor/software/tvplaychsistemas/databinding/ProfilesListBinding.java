/*
 * Binds the profiles_list layout, a ConstraintLayout root with one RecyclerView, to a typed field.
 * inflate inflates and optionally attaches the root before calling bind, which throws with the
 * resource name of recyclerViewProfiles if that view is not found.
 */
package com.seldenor.software.tvplaychsistemas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldenor.software.tvplaychsistemas.R;

public final class ProfilesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewProfiles;

  private ProfilesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewProfiles) {
    this.rootView = rootView;
    this.recyclerViewProfiles = recyclerViewProfiles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params without attaching; attaching is left to addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.profiles_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilesListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // With a single lookup, the only possible error message names recyclerViewProfiles.
    missingId: {
      id = R.id.recyclerViewProfiles;
      RecyclerView recyclerViewProfiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProfiles == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ProfilesListBinding((ConstraintLayout) rootView, recyclerViewProfiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
