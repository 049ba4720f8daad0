/*
 * Gives typed access to the views of the dialog_edit_profile layout: a title, an EditText, two
 * ImageViews and two buttons. The inflate overloads inflate the layout and hand the root to bind.
 * bind looks up the six child ids one after another and constructs the binding only when each one
 * is found; otherwise it resolves the first missing id to its resource name and throws. Every
 * public field is final and non-null for the life of an instance.
 */
package com.seldenor.software.tvplaychsistemas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldenor.software.tvplaychsistemas.R;

public final class DialogEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText editProfileName;

  @NonNull
  public final ImageView iconOption1;

  @NonNull
  public final ImageView iconOption2;

  /**
   * Private, so instances come only from bind, with views already checked.
   */
  private DialogEditProfileBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelar,
      @NonNull Button btnOk, @NonNull TextView dialogTitle, @NonNull EditText editProfileName,
      @NonNull ImageView iconOption1, @NonNull ImageView iconOption2) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnOk = btnOk;
    this.dialogTitle = dialogTitle;
    this.editProfileName = editProfileName;
    this.iconOption1 = iconOption1;
    this.iconOption2 = iconOption2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done by addView below and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each lookup stores its id in id before testing, and a break skips the return and falls
    // through to the throw. If btnOk and iconOption2 are both absent, btnOk is reported because it
    // is checked first.
    missingId: {
      id = R.id.btnCancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.editProfileName;
      EditText editProfileName = ViewBindings.findChildViewById(rootView, id);
      if (editProfileName == null) {
        break missingId;
      }

      id = R.id.iconOption1;
      ImageView iconOption1 = ViewBindings.findChildViewById(rootView, id);
      if (iconOption1 == null) {
        break missingId;
      }

      id = R.id.iconOption2;
      ImageView iconOption2 = ViewBindings.findChildViewById(rootView, id);
      if (iconOption2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogEditProfileBinding((LinearLayout) rootView, btnCancelar, btnOk, dialogTitle,
          editProfileName, iconOption1, iconOption2);
    }
    // Builds the message from the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
