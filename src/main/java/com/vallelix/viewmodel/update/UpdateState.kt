/*
 * Screen state for one update: loading and error flags, tiles for an update or an app update, and
 * OneShot values that the view consumes once even when the same state is shown again.
 */
package com.vallelix.viewmodel.update

import com.vallelix.ui.models.UpdateTileUiModel
import com.vallelix.ui.navigation.NavigationTarget
import com.vallelix.viewmodel.rx.OneShot

data class UpdateState(
    val isLoading: Boolean,
    val hasError: Boolean,
    val update: UpdateTileUiModel?,
    val appUpdate: UpdateTileUiModel?,
    val error: OneShot<Throwable>,
    val navigateTo: OneShot<NavigationTarget>,
    val requestStoragePermission: OneShot<Unit>,
    val snackbarMessage: OneShot<String>,
)
