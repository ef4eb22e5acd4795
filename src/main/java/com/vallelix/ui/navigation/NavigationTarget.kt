package com.vallelix.ui.navigation

import com.vallelix.module.data.model.domain.MessageModel

/** A screen to open. */
sealed class NavigationTarget

/** The compose screen; isTargeted when it posts to a group or user timeline rather than the network. */
data class NavigateToCompose(val containerEid: String, val isTargeted: Boolean, val messageType: MessageModel.Type) : NavigationTarget()

data class NavigateToEditMessage(val messageEid: String, val messageType: MessageModel.Type) : NavigationTarget()

data class NavigateToRecipients(val networkEid: String, val messageEid: String) : NavigationTarget()

data class NavigateToUrl(val url: String) : NavigationTarget()
