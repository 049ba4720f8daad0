/*
 * Binds the item_zocalo layout, rooted in a ConstraintLayout, to typed fields for one LinearLayout
 * and one TextView. The inflate overloads inflate the layout, optionally attach it, and call bind,
 * which requires both child ids and throws naming the first one missing.
 */
package com.seldenor.software.tvplaychsistemas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldenor.software.tvplaychsistemas.R;

public final class ItemZocaloBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the id contenedor_epg_canal, which ActivityPlayerBinding also looks up in
   * activity_player; each binding only searches under its own root.
   */
  @NonNull
  public final LinearLayout contenedorEpgCanal;

  @NonNull
  public final TextView textoNombreCanal;

  private ItemZocaloBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contenedorEpgCanal, @NonNull TextView textoNombreCanal) {
    this.rootView = rootView;
    this.contenedorEpgCanal = contenedorEpgCanal;
    this.textoNombreCanal = textoNombreCanal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZocaloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZocaloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below does the attaching.
    View root = inflater.inflate(R.layout.item_zocalo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZocaloBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // contenedor_epg_canal is checked before texto_nombre_canal, so it is the one reported when
    // both are absent.
    missingId: {
      id = R.id.contenedor_epg_canal;
      LinearLayout contenedorEpgCanal = ViewBindings.findChildViewById(rootView, id);
      if (contenedorEpgCanal == null) {
        break missingId;
      }

      id = R.id.texto_nombre_canal;
      TextView textoNombreCanal = ViewBindings.findChildViewById(rootView, id);
      if (textoNombreCanal == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemZocaloBinding((ConstraintLayout) rootView, contenedorEpgCanal,
          textoNombreCanal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
