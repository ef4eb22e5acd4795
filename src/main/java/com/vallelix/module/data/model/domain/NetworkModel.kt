/*
 * The active network with its permissions and colours.
 */
package com.vallelix.module.data.model.domain

data class NetworkModel(
    val eid: String,
    val name: String,
    val permissions: List<String>,
    val textColor: String,
    val buttonColor: String,
) {
    /**
     * Exact string match against the permission list.
     */
    fun hasPermission(permission: String) = permission in permissions
}
