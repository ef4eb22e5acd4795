/*
 * A user as the session delivers it.
 */
package com.vallelix.module.data.model.domain

data class UserModel(val eid: String, val name: String, val userState: UserState, val avatarUrl: String?) {
    enum class UserState { ACTIVE, ANONYMIZED }
}
