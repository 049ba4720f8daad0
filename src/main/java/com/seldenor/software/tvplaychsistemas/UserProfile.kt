/*
 * Holds one user profile, its icon resource and favorite ids.
 */
package com.seldenor.software.tvplaychsistemas

data class UserProfile(
    val idperfil: String,
    var name: String,
    val imagen: String,
    val iconResId: Int,
    val favorites: MutableSet<String> = mutableSetOf()
)
