/*
 * Results a timeline interactor emits for its reducer: the loading lifecycle, a loaded page with
 * its pinned messages, whether search is on, a restriction on viewing the timeline, and the
 * message types that may be posted.
 */
package com.vallelix.viewmodel.timeline

import com.vallelix.module.data.model.domain.FeatureToggleModel
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.viewmodel.rx.Result

sealed class TimelineResult : Result {
    object LoadingStarted : TimelineResult()

    object LoadingFinished : TimelineResult()

    data class LoadingFailed(val error: Throwable) : TimelineResult()

    /**
     * Pinned messages come in their own list next to items, together with the feature toggles that
     * applied to the load.
     */
    data class LoadingSucceed(
        val items: List<MessageModel>,
        val pinnedItems: List<MessageModel>,
        val activeUserEid: String?,
        val group: GroupModel?,
        val featureToggleModel: FeatureToggleModel,
    ) : TimelineResult()

    data class SearchEnabledResult(val enabled: Boolean) : TimelineResult()

    data class TimelineRestricted(val restriction: TimelineRestriction) : TimelineResult()

    /** The message types that may be posted on the timeline. */
    data class ComposeOptions(val options: List<MessageModel.Type>) : TimelineResult()
}

sealed class TimelineRestriction {
    /** The user may not see the network's other users. */
    object BlockedForExternalUser : TimelineRestriction()

    object AnonymizedProfile : TimelineRestriction()
}
