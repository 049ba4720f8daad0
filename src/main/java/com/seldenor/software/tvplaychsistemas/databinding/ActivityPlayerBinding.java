/*
 * Wraps the activity_player layout so callers get typed, non-null references to its ten named
 * child views instead of calling findViewById themselves. A caller either inflates the layout
 * through one of the inflate overloads, which both end in bind, or hands an already inflated root
 * straight to bind. bind looks up every required id in a fixed order and builds the object only
 * when all of them are present, so every public field of an instance is non-null. Otherwise it
 * throws, naming the first missing id. The fields are final and set once in the private
 * constructor.
 */
package com.seldenor.software.tvplaychsistemas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldenor.software.tvplaychsistemas.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText camponumeroedit;

  @NonNull
  public final LinearLayout contenedorEpgCanal;

  @NonNull
  public final LinearLayout contenedorzocaloinferior;

  @NonNull
  public final ImageView imagencanal;

  @NonNull
  public final TextView panelnumero;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView recyclerZocalo;

  @NonNull
  public final TextView textonumeronombrecanal;

  @NonNull
  public final FrameLayout videoView;

  /**
   * Private, so the only way to get an instance is through bind, which passes in views it has
   * already checked for null.
   */
  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull EditText camponumeroedit, @NonNull LinearLayout contenedorEpgCanal,
      @NonNull LinearLayout contenedorzocaloinferior, @NonNull ImageView imagencanal,
      @NonNull TextView panelnumero, @NonNull PlayerView playerView,
      @NonNull RecyclerView recyclerZocalo, @NonNull TextView textonumeronombrecanal,
      @NonNull FrameLayout videoView) {
    this.rootView = rootView;
    this.button = button;
    this.camponumeroedit = camponumeroedit;
    this.contenedorEpgCanal = contenedorEpgCanal;
    this.contenedorzocaloinferior = contenedorzocaloinferior;
    this.imagencanal = imagencanal;
    this.panelnumero = panelnumero;
    this.playerView = playerView;
    this.recyclerZocalo = recyclerZocalo;
    this.textonumeronombrecanal = textonumeronombrecanal;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must attach getRoot()
   * itself.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent and
    // leaves the attaching to the explicit addView below. parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just
    // searched, which skips the return. The code after the block is reached only through such a
    // break. Because the lookups run in this fixed order, if both button and video_view are
    // absent, only button is reported.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.camponumeroedit;
      EditText camponumeroedit = ViewBindings.findChildViewById(rootView, id);
      if (camponumeroedit == null) {
        break missingId;
      }

      // ActivityPlayerBinding and ItemZocaloBinding use the same id; this lookup only finds the
      // view under this rootView.
      id = R.id.contenedor_epg_canal;
      LinearLayout contenedorEpgCanal = ViewBindings.findChildViewById(rootView, id);
      if (contenedorEpgCanal == null) {
        break missingId;
      }

      id = R.id.contenedorzocaloinferior;
      LinearLayout contenedorzocaloinferior = ViewBindings.findChildViewById(rootView, id);
      if (contenedorzocaloinferior == null) {
        break missingId;
      }

      id = R.id.imagencanal;
      ImageView imagencanal = ViewBindings.findChildViewById(rootView, id);
      if (imagencanal == null) {
        break missingId;
      }

      id = R.id.panelnumero;
      TextView panelnumero = ViewBindings.findChildViewById(rootView, id);
      if (panelnumero == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.recycler_zocalo;
      RecyclerView recyclerZocalo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerZocalo == null) {
        break missingId;
      }

      id = R.id.textonumeronombrecanal;
      TextView textonumeronombrecanal = ViewBindings.findChildViewById(rootView, id);
      if (textonumeronombrecanal == null) {
        break missingId;
      }

      id = R.id.video_view;
      FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, button, camponumeroedit,
          contenedorEpgCanal, contenedorzocaloinferior, imagencanal, panelnumero, playerView,
          recyclerZocalo, textonumeronombrecanal, videoView);
    }
    // getResourceName returns the name in package:type/entry form, so a missing button gives a
    // message ending in :id/button. The NullPointerException is thrown explicitly, not from a
    // dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
