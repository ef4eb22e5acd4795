package com.vallelix.viewmodel.timeline

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.viewmodel.rx.Action
import org.threeten.bp.LocalDateTime

/**
 * containerEid is the timeline's own eid: the network's, the group's or the user's. A user's own
 * timeline has userEid equal to containerEid.
 */
sealed class TimelineAction : Action {
    data class LoadData(val networkEid: String, val containerEid: String, val groupEid: String? = null, val userEid: String? = null) :
        TimelineAction()

    /** A page of the timeline: the newest without loadBeforeDate. */
    data class LoadMore(
        val networkEid: String,
        val containerEid: String,
        val groupEid: String? = null,
        val userEid: String? = null,
        val loadBeforeDate: LocalDateTime? = null,
    ) : TimelineAction()

    data class LoadComposeOptions(val networkEid: String, val userEid: String?, val containerEid: String) : TimelineAction()

    data class OpenComposeScreen(
        val containerEid: String,
        val groupEid: String?,
        val userEid: String?,
        val messageType: MessageModel.Type,
    ) : TimelineAction()
}
