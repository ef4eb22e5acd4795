/*
 * Loads one message by network and message eid, asking for its translation too when
 * withTranslation is true.
 */
package com.vallelix.viewmodel.update

import com.vallelix.viewmodel.rx.Action

sealed class UpdateAction : Action {
    data class LoadData(val networkEid: String, val messageEid: String, val withTranslation: Boolean) : UpdateAction()
}
