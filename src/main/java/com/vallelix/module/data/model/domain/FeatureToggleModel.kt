package com.vallelix.module.data.model.domain

/** The network's and the user's feature toggles combined; all off until the session is loaded. */
data class FeatureToggleModel(
    val multiplePins: Boolean = false,
    val searchV2: Boolean = false,
    val postableOptionsEndpoint: Boolean = false,
)
