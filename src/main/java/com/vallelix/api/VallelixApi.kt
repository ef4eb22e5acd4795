/*
 * Describes the server's REST endpoints as a Retrofit interface. Each call returns an RxJava3
 * Single or Completable, so the request is made when it is subscribed to. The endpoints for one
 * message share the MESSAGE path template. Request bodies are small maps that Gson writes as JSON
 * objects. create builds the working implementation from a base URL.
 */
package com.vallelix.api

import com.vallelix.module.data.model.domain.MessageData
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.SessionModel
import com.vallelix.module.data.model.domain.TranslationModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

private const val MESSAGE = "networks/{network}/messages/{message}"

/** The server's API. Dates are ISO local date-times. */
@JvmSuppressWildcards
interface VallelixApi {
    /**
     * Relative paths, with no leading slash, resolve under the base URL's path.
     */
    @GET("session")
    fun session(): Single<SessionModel>

    /** The newest page of a network, group or user timeline, or the page before a date. */
    @GET("networks/{network}/messages")
    fun timeline(
        @Path("network") networkEid: String,
        @Query("groupEid") groupEid: String?,
        @Query("userEid") userEid: String?,
        @Query("before") before: String?,
    ): Single<List<MessageData>>

    /**
     * Retrofit leaves a null groupEid out of the query string.
     */
    @GET("networks/{network}/pinned")
    fun pinned(@Path("network") networkEid: String?, @Query("groupEid") groupEid: String?): Single<List<MessageData>>

    /**
     * A null userEid or containerEid is left out of the query string.
     */
    @GET("networks/{network}/postable-options")
    fun postableOptions(
        @Path("network") networkEid: String,
        @Query("userEid") userEid: String?,
        @Query("containerEid") containerEid: String?,
    ): Single<List<MessageModel.Type>>

    /**
     * Fetches a single message, for example to refresh it after a change.
     */
    @GET(MESSAGE)
    fun message(@Path("network") networkEid: String, @Path("message") messageEid: String): Single<MessageData>

    /**
     * Completable: success carries no message, only completion or an error.
     */
    @DELETE(MESSAGE)
    fun delete(@Path("network") networkEid: String, @Path("message") messageEid: String): Completable

    /**
     * Returns the message as the server holds it after marking it read.
     */
    @POST("$MESSAGE/read")
    fun markRead(@Path("network") networkEid: String, @Path("message") messageEid: String): Single<MessageData>

    /** Sets one of the message's switches: liked, commentable, locked or subscribed. */
    @PUT("$MESSAGE/{switch}")
    fun setSwitch(
        @Path("network") networkEid: String,
        @Path("message") messageEid: String,
        @Path("switch") switch: String,
        @Body value: Map<String, Boolean>,
    ): Single<MessageData>

    /** Pins now, or at the time given as "time". */
    @PUT("$MESSAGE/pin")
    fun pin(@Path("network") networkEid: String, @Path("message") messageEid: String, @Body time: Map<String, String?>): Single<MessageData>

    /**
     * Same path as pin, with DELETE instead of PUT.
     */
    @DELETE("$MESSAGE/pin")
    fun unpin(@Path("network") networkEid: String, @Path("message") messageEid: String): Single<MessageData>

    /**
     * Completable: no updated message comes back.
     */
    @POST("$MESSAGE/report")
    fun report(@Path("network") networkEid: String, @Path("message") messageEid: String): Completable

    /**
     * Returns a TranslationModel keyed by messageEid.
     */
    @GET("$MESSAGE/translation")
    fun translation(@Path("network") networkEid: String, @Path("message") messageEid: String): Single<TranslationModel>

    /**
     * The map becomes the JSON object of the request body.
     */
    @POST("$MESSAGE/vote")
    fun vote(@Path("network") networkEid: String, @Path("message") messageEid: String, @Body option: Map<String, String>): Single<MessageData>

    /**
     * The map becomes the JSON object of the request body.
     */
    @POST("$MESSAGE/answer")
    fun answer(@Path("network") networkEid: String, @Path("message") messageEid: String, @Body attending: Map<String, Boolean>): Single<MessageData>

    companion object {
        // Retrofit rejects a baseUrl that does not end in "/". RxJava3CallAdapterFactory lets
        // methods return Single or Completable, and Gson converts bodies and responses.
        fun create(baseUrl: String): VallelixApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(VallelixApi::class.java)
    }
}
