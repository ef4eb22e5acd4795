/*
 * Group data as the session delivers it.
 */
package com.vallelix.module.data.model.domain

enum class GroupType { BUSINESS_UNIT, LOCAL_DEPARTMENT, TEAM }

data class GroupModel(val eid: String, val name: String, val groupType: GroupType, val permissions: List<String>) {
    /**
     * Exact string match against the permission list.
     */
    fun hasPermission(permission: String) = permission in permissions
}
