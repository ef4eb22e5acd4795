package com.vallelix.storage.repository.featuretoggle

import com.vallelix.module.data.model.domain.FeatureToggleModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class FeatureToggleRepository {
    private val toggles = BehaviorSubject.createDefault(FeatureToggleModel())

    /** Always holds a value: every toggle is off until the session's toggles are stored. */
    fun observeCombinedToggles(): Observable<FeatureToggleModel> = toggles

    fun store(toggles: FeatureToggleModel) = this.toggles.onNext(toggles)
}
