/*
 * Binds the views of the activity_main layout to typed final fields. Both inflate overloads
 * inflate the layout and pass the root to bind, which checks each child by id in field order and
 * throws on the first required one that is missing. centerBox differs from the rest: it is looked
 * up but never checked, so that field may be null and callers must test it before use.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldenor.software.tvplaychsistemas.R;

/**
 * ViewBindings expone acceso a las vistas de las interfaces.
 * Devuelve referencias compiladas por viewId.
 * Esta vista accede a la activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Layout raíz de la vista.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button botonloginingreso;

    @NonNull
    public final EditText campologinpass;

    @NonNull
    public final EditText campologinusuario;

    /**
     * The only nullable field; bind stores whatever the lookup returned, including null.
     */
    @Nullable
    public final ConstraintLayout centerBox;

    @NonNull
    public final LinearLayout contenedorcredenciales;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textingresandologin;

    /**
     * Only bind calls this; every argument except centerBox has already been checked as non-null.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button botonloginingreso, @NonNull EditText campologinpass,
            @NonNull EditText campologinusuario, @Nullable ConstraintLayout centerBox,
            @NonNull LinearLayout contenedorcredenciales, @NonNull ImageView imageView,
            @NonNull TextView textView, @NonNull TextView textView2,
            @NonNull TextView textingresandologin) {
        this.rootView = rootView;
        this.botonloginingreso = botonloginingreso;
        this.campologinpass = campologinpass;
        this.campologinusuario = campologinusuario;
        this.centerBox = centerBox;
        this.contenedorcredenciales = contenedorcredenciales;
        this.imageView = imageView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textingresandologin = textingresandologin;
    }

    /**
     * Returns the view handed to bind, cast to ConstraintLayout at construction.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root receives no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout params, while false defers attaching to the explicit
        // addView below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the home binding, no cast happens until the constructor call, so a root that is not a
     * ConstraintLayout fails with ClassCastException only after all lookups pass.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Cada vista requerida que falte sale del bloque con su id para el mensaje de error.
        int id;
        missingId: {
            id = R.id.botonloginingreso;
            Button botonloginingreso = ViewBindings.findChildViewById(rootView, id);
            if (botonloginingreso == null) {
                break missingId;
            }

            id = R.id.campologinpass;
            EditText campologinpass = ViewBindings.findChildViewById(rootView, id);
            if (campologinpass == null) {
                break missingId;
            }

            id = R.id.campologinusuario;
            EditText campologinusuario = ViewBindings.findChildViewById(rootView, id);
            if (campologinusuario == null) {
                break missingId;
            }

            // centerBox es opcional: no existe en todas las variantes del layout.
            id = R.id.centerBox;
            // No null check follows, and the next assignment overwrites id, so a missing centerBox
            // can never appear in the error message.
            ConstraintLayout centerBox = ViewBindings.findChildViewById(rootView, id);

            // Lookup order matters only for which missing view is reported; if
            // contenedorcredenciales and imageView were both absent, the message would name
            // contenedorcredenciales.
            id = R.id.contenedorcredenciales;
            LinearLayout contenedorcredenciales = ViewBindings.findChildViewById(rootView, id);
            if (contenedorcredenciales == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textingresandologin;
            TextView textingresandologin = ViewBindings.findChildViewById(rootView, id);
            if (textingresandologin == null) {
                break missingId;
            }

            // Reached when all eight required lookups succeed; centerBox is passed through as
            // found.
            return new ActivityMainBinding((ConstraintLayout) rootView, botonloginingreso,
                    campologinpass, campologinusuario, centerBox, contenedorcredenciales, imageView,
                    textView, textView2, textingresandologin);
        }
        // The message carries the full resource name, such as
        // "com.seldenor.software.tvplaychsistemas:id/campologinpass".
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException rather than a checked exception, so callers are
        // not forced to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
