/*
 * Binds the activity_seleccion_perfil layout, whose root is a RelativeLayout, to typed references
 * for its add button, profile RecyclerView and title. The inflate overloads inflate the layout and
 * pass the root to bind. bind checks three child ids in order and throws with the first one
 * missing. layoutSeleccionPerfil needs no lookup because it is the root itself.
 */
package com.seldenor.software.tvplaychsistemas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldenor.software.tvplaychsistemas.R;

public final class ActivitySeleccionPerfilBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAgregarPerfil;

  /**
   * This is the same object as rootView, since bind assigns the root here, so getRoot() and this
   * field return one view.
   */
  @NonNull
  public final RelativeLayout layoutSeleccionPerfil;

  @NonNull
  public final RecyclerView recyclerViewProfiles;

  @NonNull
  public final TextView tituloSeleccionPerfil;

  private ActivitySeleccionPerfilBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAgregarPerfil, @NonNull RelativeLayout layoutSeleccionPerfil,
      @NonNull RecyclerView recyclerViewProfiles, @NonNull TextView tituloSeleccionPerfil) {
    this.rootView = rootView;
    this.btnAgregarPerfil = btnAgregarPerfil;
    this.layoutSeleccionPerfil = layoutSeleccionPerfil;
    this.recyclerViewProfiles = recyclerViewProfiles;
    this.tituloSeleccionPerfil = tituloSeleccionPerfil;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeleccionPerfilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeleccionPerfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the addView below performs any attaching.
    View root = inflater.inflate(R.layout.activity_seleccion_perfil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeleccionPerfilBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // A failed lookup breaks here with id holding that view's id; only the break path reaches the
    // throw after the block.
    missingId: {
      id = R.id.btnAgregarPerfil;
      Button btnAgregarPerfil = ViewBindings.findChildViewById(rootView, id);
      if (btnAgregarPerfil == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, so it cannot cause a break. A root that
      // is not a RelativeLayout throws ClassCastException here, before the remaining lookups run.
      RelativeLayout layoutSeleccionPerfil = (RelativeLayout) rootView;

      id = R.id.recyclerViewProfiles;
      RecyclerView recyclerViewProfiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProfiles == null) {
        break missingId;
      }

      id = R.id.tituloSeleccionPerfil;
      TextView tituloSeleccionPerfil = ViewBindings.findChildViewById(rootView, id);
      if (tituloSeleccionPerfil == null) {
        break missingId;
      }

      return new ActivitySeleccionPerfilBinding((RelativeLayout) rootView, btnAgregarPerfil,
          layoutSeleccionPerfil, recyclerViewProfiles, tituloSeleccionPerfil);
    }
    // Resolves the id to a package:type/entry string for the message; if only recyclerViewProfiles
    // is absent, the message ends in :id/recyclerViewProfiles.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
