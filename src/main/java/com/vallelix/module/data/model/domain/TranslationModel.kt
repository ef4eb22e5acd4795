/*
 * One message's translated body, stored by messageEid.
 */
package com.vallelix.module.data.model.domain

data class TranslationModel(val messageEid: String, val language: String, val body: String)
