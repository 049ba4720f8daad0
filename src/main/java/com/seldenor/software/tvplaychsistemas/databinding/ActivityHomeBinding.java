/*
 * Binds the views of the activity_home layout to typed, final fields so callers can reach them
 * without repeated lookups. Both inflate overloads inflate the layout and hand the resulting root
 * to bind. bind looks up every required child by its id, then either builds the binding through
 * the private constructor or throws if a view is absent. The root itself doubles as
 * homeRootLayout, so getRoot and that field return the same ConstraintLayout. An instance holds
 * only view references, keeps no other state, and can be created only through inflate or bind.
 */
package com.seldenor.software.tvplaychsistemas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * ViewBindings expone acceso a las vistas de las interfaces.
 * Devuelve referencias compiladas por viewId.
 * Esta vista accede a la activity_home.
 */
public final class ActivityHomeBinding implements ViewBinding {
    /**
     * Layout raíz de la vista.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout botoneraPerfiles;

    @NonNull
    public final ImageButton btnLogout;

    @NonNull
    public final FloatingActionButton fabManageProfiles;

    @NonNull
    public final ImageButton fabToggleTheme;

    /**
     * Not a child lookup: bind assigns the root view cast to ConstraintLayout here, so this is the
     * same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout homeRootLayout;

    @NonNull
    public final TextView panelnumerohome;

    @NonNull
    public final TextView poweredBy;

    @NonNull
    public final TextView profileChangeText;

    @NonNull
    public final ImageView profileIcon;

    @NonNull
    public final TextView profileName;

    @NonNull
    public final LinearLayout profileSelectorContainer;

    @NonNull
    public final RecyclerView recyclerViewCanales;

    @NonNull
    public final RecyclerView recyclerViewCategorias;

    @NonNull
    public final TextView textCategoriaActual;

    /**
     * Only bind calls this, after every required lookup has returned a non-null view, so each
     * field is set once to a non-null value.
     */
    private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout botoneraPerfiles, @NonNull ImageButton btnLogout,
            @NonNull FloatingActionButton fabManageProfiles, @NonNull ImageButton fabToggleTheme,
            @NonNull ConstraintLayout homeRootLayout, @NonNull TextView panelnumerohome,
            @NonNull TextView poweredBy, @NonNull TextView profileChangeText,
            @NonNull ImageView profileIcon, @NonNull TextView profileName,
            @NonNull LinearLayout profileSelectorContainer,
            @NonNull RecyclerView recyclerViewCanales,
            @NonNull RecyclerView recyclerViewCategorias,
            @NonNull TextView textCategoriaActual) {
        this.rootView = rootView;
        this.botoneraPerfiles = botoneraPerfiles;
        this.btnLogout = btnLogout;
        this.fabManageProfiles = fabManageProfiles;
        this.fabToggleTheme = fabToggleTheme;
        this.homeRootLayout = homeRootLayout;
        this.panelnumerohome = panelnumerohome;
        this.poweredBy = poweredBy;
        this.profileChangeText = profileChangeText;
        this.profileIcon = profileIcon;
        this.profileName = profileName;
        this.profileSelectorContainer = profileSelectorContainer;
        this.recyclerViewCanales = recyclerViewCanales;
        this.recyclerViewCategorias = recyclerViewCategorias;
        this.textCategoriaActual = textCategoriaActual;
    }

    /**
     * Returns the view passed to bind, already cast to ConstraintLayout there; it is the top of
     * the inflated hierarchy when the binding came from inflate.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the root, while a non-null parent still
        // supplies its layout params; attaching is done by hand just below.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout inflated from activity_home, otherwise the
     * cast fails with ClassCastException once the first four lookups have succeeded.
     */
    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // Cada vista requerida que falte sale del bloque con su id para el mensaje de error.
        int id;
        missingId: {
            id = R.id.botonera_perfiles;
            // Lookups run in field order and stop at the first null, so only the first missing
            // view is reported even when several are absent; for example, if both profileIcon and
            // profileName were missing, the message would name profileIcon.
            LinearLayout botoneraPerfiles = ViewBindings.findChildViewById(rootView, id);
            if (botoneraPerfiles == null) {
                break missingId;
            }

            id = R.id.btnLogout;
            ImageButton btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.fabManageProfiles;
            FloatingActionButton fabManageProfiles = ViewBindings.findChildViewById(rootView, id);
            if (fabManageProfiles == null) {
                break missingId;
            }

            id = R.id.fabToggleTheme;
            ImageButton fabToggleTheme = ViewBindings.findChildViewById(rootView, id);
            if (fabToggleTheme == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so homeRootLayout never takes the
            // missing-view path and has no id to record.
            ConstraintLayout homeRootLayout = (ConstraintLayout) rootView;

            id = R.id.panelnumerohome;
            TextView panelnumerohome = ViewBindings.findChildViewById(rootView, id);
            if (panelnumerohome == null) {
                break missingId;
            }

            id = R.id.poweredBy;
            TextView poweredBy = ViewBindings.findChildViewById(rootView, id);
            if (poweredBy == null) {
                break missingId;
            }

            id = R.id.profileChangeText;
            TextView profileChangeText = ViewBindings.findChildViewById(rootView, id);
            if (profileChangeText == null) {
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

            id = R.id.profileSelectorContainer;
            LinearLayout profileSelectorContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileSelectorContainer == null) {
                break missingId;
            }

            id = R.id.recyclerViewCanales;
            RecyclerView recyclerViewCanales = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewCanales == null) {
                break missingId;
            }

            id = R.id.recyclerViewCategorias;
            RecyclerView recyclerViewCategorias = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewCategorias == null) {
                break missingId;
            }

            id = R.id.textCategoriaActual;
            TextView textCategoriaActual = ViewBindings.findChildViewById(rootView, id);
            if (textCategoriaActual == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null views; rootView is cast
            // again here for the private field.
            return new ActivityHomeBinding((ConstraintLayout) rootView, botoneraPerfiles,
                    btnLogout, fabManageProfiles, fabToggleTheme, homeRootLayout,
                    panelnumerohome, poweredBy, profileChangeText, profileIcon, profileName,
                    profileSelectorContainer, recyclerViewCanales, recyclerViewCategorias,
                    textCategoriaActual);
        }
        // getResourceName returns the full "package:type/name" form. For a missing btnLogout the
        // message ends in "com.seldenor.software.tvplaychsistemas:id/btnLogout".
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so a caller with a
        // mismatched layout fails here at binding time rather than later, at the first use of a
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
