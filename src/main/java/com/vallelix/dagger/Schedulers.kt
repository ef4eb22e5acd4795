package com.vallelix.dagger

/** Qualifiers naming which scheduler a constructor takes; the object graph is built by hand. */
annotation class IoScheduler

annotation class TimerScheduler

annotation class UiScheduler

annotation class ComputationScheduler
