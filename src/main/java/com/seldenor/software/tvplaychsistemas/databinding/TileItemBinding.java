/*
 * Holds typed references to the views of the tile_item layout: a MaterialCardView root with an
 * ImageView and a TextView inside it. Each inflate overload builds the layout and passes it to
 * bind. bind looks up each child by id and throws a NullPointerException naming the first id it
 * cannot find. The root card is exposed both through getRoot and as tileCard.
 */
package com.seldenor.software.tvplaychsistemas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldenor.software.tvplaychsistemas.R;
import com.google.android.material.card.MaterialCardView;

public final class TileItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textonombrecanaltile;

  @NonNull
  public final MaterialCardView tileCard;

  private TileItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageView,
      @NonNull TextView textonombrecanaltile, @NonNull MaterialCardView tileCard) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textonombrecanaltile = textonombrecanaltile;
    this.tileCard = tileCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with attachToRoot false so that root only supplies layout params; attaching happens
    // separately below, so root must be non-null when attachToRoot is true.
    View root_view = inflater.inflate(R.layout.tile_item, root, false);
    if (attachToRoot) {
      root.addView(root_view);
    }
    return bind(root_view);
  }

  @NonNull
  public static TileItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing id, so the
    // code after the block can report it.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textonombrecanaltile;
      TextView textonombrecanaltile = ViewBindings.findChildViewById(rootView, id);
      if (textonombrecanaltile == null) {
        break missingId;
      }

      // The root view itself must be a MaterialCardView, or this cast throws ClassCastException.
      MaterialCardView tileCard = (MaterialCardView) rootView;

      return new TileItemBinding((MaterialCardView) rootView, imageView, textonombrecanaltile,
          tileCard);
    }
    // Turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
