/*
 * Binds the dialog_profiles layout, rooted in a LinearLayout, to typed fields for its add button,
 * inner ConstraintLayout, profile RecyclerView, separator view and title. bind checks five child
 * ids in order and throws with the first one missing. fullscreenGradient is the root itself, so it
 * is cast rather than looked up. The inflate overloads only inflate and optionally attach before
 * delegating to bind, so any instance has all fields non-null.
 */
package com.seldenor.software.tvplaychsistemas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldenor.software.tvplaychsistemas.R;

public final class DialogProfilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddProfile;

  @NonNull
  public final ConstraintLayout dialogProfileContainer;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final LinearLayout fullscreenGradient;

  @NonNull
  public final RecyclerView recyclerViewProfiles;

  /**
   * Held as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView textViewTitle;

  private DialogProfilesBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddProfile,
      @NonNull ConstraintLayout dialogProfileContainer, @NonNull LinearLayout fullscreenGradient,
      @NonNull RecyclerView recyclerViewProfiles, @NonNull View separatorLine,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.btnAddProfile = btnAddProfile;
    this.dialogProfileContainer = dialogProfileContainer;
    this.fullscreenGradient = fullscreenGradient;
    this.recyclerViewProfiles = recyclerViewProfiles;
    this.separatorLine = separatorLine;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; addView does the attaching when asked.
    View root = inflater.inflate(R.layout.dialog_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfilesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // A failed lookup breaks out with id set to the id just searched, bypassing the return.
    missingId: {
      id = R.id.btnAddProfile;
      Button btnAddProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProfile == null) {
        break missingId;
      }

      id = R.id.dialogProfileContainer;
      ConstraintLayout dialogProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogProfileContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it cannot trigger a break. A root that is not a
      // LinearLayout throws ClassCastException here, after the first two lookups have succeeded.
      LinearLayout fullscreenGradient = (LinearLayout) rootView;

      id = R.id.recyclerViewProfiles;
      RecyclerView recyclerViewProfiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProfiles == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new DialogProfilesBinding((LinearLayout) rootView, btnAddProfile,
          dialogProfileContainer, fullscreenGradient, recyclerViewProfiles, separatorLine,
          textViewTitle);
    }
    // If separatorLine is missing, the message ends in :id/separatorLine, the entry part of the
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
