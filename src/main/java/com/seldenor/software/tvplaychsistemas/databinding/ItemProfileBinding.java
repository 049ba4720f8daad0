/*
 * Provides typed access to the views of the item_profile layout: an ImageView, a TextView, a
 * zoneProfile LinearLayout and two AppCompatImageView controls. inflate produces the root,
 * optionally adds it to a parent, and passes it to bind, which looks up all five child ids in
 * order. The binding is created only when every lookup succeeds. Otherwise bind throws with the
 * resource name of the first id it could not find.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldenor.software.tvplaychsistemas.R;

public final class ItemProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatImageView, unlike profileIcon, so the view with this id must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView btnDeleteProfile;

  @NonNull
  public final AppCompatImageView btnEditProfile;

  @NonNull
  public final ImageView profileIcon;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final LinearLayout zoneProfile;

  private ItemProfileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnDeleteProfile, @NonNull AppCompatImageView btnEditProfile,
      @NonNull ImageView profileIcon, @NonNull TextView profileName,
      @NonNull LinearLayout zoneProfile) {
    this.rootView = rootView;
    this.btnDeleteProfile = btnDeleteProfile;
    this.btnEditProfile = btnEditProfile;
    this.profileIcon = profileIcon;
    this.profileName = profileName;
    this.zoneProfile = zoneProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookups run in the order delete, edit, icon, name, zone. The first null breaks out with id
    // still set to that view's id.
    missingId: {
      id = R.id.btnDeleteProfile;
      AppCompatImageView btnDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteProfile == null) {
        break missingId;
      }

      id = R.id.btnEditProfile;
      AppCompatImageView btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.profileIcon;
      ImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.zoneProfile;
      LinearLayout zoneProfile = ViewBindings.findChildViewById(rootView, id);
      if (zoneProfile == null) {
        break missingId;
      }

      // All five views were found; the root must be a LinearLayout, or the cast throws.
      return new ItemProfileBinding((LinearLayout) rootView, btnDeleteProfile, btnEditProfile,
          profileIcon, profileName, zoneProfile);
    }
    // The full resource name, for example ending in :id/zoneProfile, goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
