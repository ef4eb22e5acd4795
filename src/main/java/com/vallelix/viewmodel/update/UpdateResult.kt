/*
 * Results of loading one message for the update screen: start and finish markers, a failure with
 * its cause, or the loaded message with its translation and feature toggles.
 */
package com.vallelix.viewmodel.update

import com.vallelix.module.data.model.domain.AppUpdateModel
import com.vallelix.module.data.model.domain.FeatureToggleModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.module.data.model.domain.UpdateModel
import com.vallelix.viewmodel.rx.Result

sealed class UpdateResult : Result {
    /**
     * LoadingStarted and LoadingFinished carry no data, so each is a single object.
     */
    object LoadingStarted : UpdateResult()

    object LoadingFinished : UpdateResult()

    data class LoadingFailed(val error: Throwable) : UpdateResult()

    /** Either update or appUpdate is set. */
    data class LoadingSucceed(
        val update: UpdateModel? = null,
        val appUpdate: AppUpdateModel? = null,
        val translation: TranslationModel?,
        val featureToggleModel: FeatureToggleModel,
    ) : UpdateResult()
}
