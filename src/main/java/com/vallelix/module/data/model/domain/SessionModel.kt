package com.vallelix.module.data.model.domain

/** The signed-in user's network and what the app needs of it to start. */
data class SessionModel(
    val network: NetworkModel,
    val activeUserEid: String,
    val users: List<UserModel>,
    val groups: List<GroupModel>,
    val toggles: FeatureToggleModel,
)
