// Stand-in for the app's backend server, which can't be had here: a small HTTP server on this
// machine that answers the endpoints the app calls (com.vallelix.api.VallelixApi) by computing from
// data held in memory, loaded from a JSON data file (sample-data.json beside stubs/ shows its form).
// Sign-in is not served: the data file names the signed-in user. Translation stands in for a
// translation service: it marks the message's own text with the target language.
package com.vallelix.stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

class StubServer(private val data: JsonObject, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The eids of the messages reported, in order. */
    val reports = mutableListOf<String>()

    val baseUrl get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    @Synchronized
    fun message(eid: String): JsonObject? = messages().firstOrNull { it["eid"].asString == eid }

    /** A new message, as another user would post it. */
    @Synchronized
    fun addMessage(message: JsonObject) = data.getAsJsonArray("messages").add(message)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = exchange.requestBody.reader().readText().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject }
        val method = exchange.requestMethod
        val answer: JsonElement? = when {
            path == listOf("session") -> session()
            path.size < 3 || path[0] != "networks" -> null
            path.size == 3 && path[2] == "messages" -> timeline(path[1], query)
            path.size == 3 && path[2] == "pinned" -> pinned(path[1], query["groupEid"])
            path.size == 3 && path[2] == "postable-options" ->
                postableOptions(path[1], query["containerEid"].takeIf { query["userEid"] == null })
            path.size >= 4 && path[2] == "messages" -> message(path[3])?.let { messageAction(it, method, path.getOrNull(4), body) }
            else -> null
        }
        val bytes = answer?.toString()?.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    private fun session(): JsonObject {
        val session = data.getAsJsonObject("session")
        val network = find("networks", session["networkEid"].asString)!!
        return JsonObject().apply {
            add("network", network)
            add("activeUserEid", session["activeUserEid"])
            add("users", data["users"])
            add("groups", array(items("groups").filter { it["networkEid"] == network["eid"] }))
            add("toggles", data["toggles"])
        }
    }

    /** Ten messages a page, newest first. */
    private fun timeline(networkEid: String, query: Map<String, String>) = array(
        messages().filter { message ->
            message.string("networkEid") == networkEid &&
                (query["groupEid"] == null || message.string("groupEid") == query["groupEid"]) &&
                (query["userEid"] == null || message.string("authorEid") == query["userEid"]) &&
                (query["before"] == null || time(message.string("createdAt")) < time(query["before"]))
        }.sortedByDescending { it.string("createdAt") }.take(PAGE_SIZE).map(::withAuthor)
    )

    private fun pinned(networkEid: String, groupEid: String?) = array(
        messages().filter { message ->
            val pinnedAt = message.getAsJsonObject("pin")?.string("pinnedAt")
            message.string("networkEid") == networkEid && message.string("groupEid") == groupEid &&
                pinnedAt != null && time(pinnedAt) <= LocalDateTime.now()
        }.map(::withAuthor)
    )

    /** The message types whose create_ permission the group has, or outside a group the network. */
    private fun postableOptions(networkEid: String, containerEid: String?): JsonArray {
        val permissions = (containerEid?.let { find("groups", it) } ?: find("networks", networkEid)!!)
            .getAsJsonArray("permissions").map { it.asString }
        return array(MESSAGE_TYPES.filter { "create_${it.lowercase()}" in permissions }.map(::JsonPrimitive))
    }

    private fun messageAction(message: JsonObject, method: String, action: String?, body: JsonObject?): JsonElement? {
        when (action to method) {
            null to "GET" -> Unit
            null to "DELETE" -> return JsonObject().also { data.getAsJsonArray("messages").remove(message) }
            "read" to "POST" -> message.addProperty("read", true)
            "pin" to "PUT" -> message.add("pin", JsonObject().apply {
                addProperty("pinnerName", find("users", data.getAsJsonObject("session").string("activeUserEid")!!)!!.string("name"))
                addProperty("pinnedAt", body?.string("time") ?: now())
            })
            "pin" to "DELETE" -> message.remove("pin")
            "report" to "POST" -> return JsonObject().also { reports += message.string("eid")!! }
            "translation" to "GET" -> return JsonObject().apply {
                addProperty("messageEid", message.string("eid"))
                addProperty("language", "en")
                addProperty("body", "[en] " + message.string("body"))
            }
            "vote" to "POST" -> vote(message, body!!.string("optionId")!!)
            "answer" to "POST" -> message.add("attending", body!!["attending"])
            else -> if (method == "PUT" && action in SWITCHES) setSwitch(message, action!!, body!!["value"].asBoolean) else return null
        }
        return withAuthor(message)
    }

    private fun setSwitch(message: JsonObject, switch: String, value: Boolean) {
        if (switch == "liked" && (message["liked"]?.asBoolean ?: false) != value) {
            message.addProperty("likesCount", (message["likesCount"]?.asInt ?: 0) + if (value) 1 else -1)
        }
        message.addProperty(switch, value)
    }

    /** One vote per user: a new vote moves the earlier one. */
    private fun vote(poll: JsonObject, optionId: String) {
        val options = poll.getAsJsonArray("pollOptions").map { it.asJsonObject }
        options.filter { it.string("id") in listOf(optionId, poll.string("votedOptionId")) }.forEach {
            it.addProperty("votes", it["votes"].asInt + if (it.string("id") == optionId) 1 else -1)
        }
        poll.addProperty("votedOptionId", optionId)
    }

    /** The message as the app gets it: its author in full instead of the author's eid. */
    private fun withAuthor(message: JsonObject) = message.deepCopy().apply {
        remove("authorEid")?.let { add("author", find("users", it.asString)) }
    }

    private fun messages() = items("messages")

    private fun items(kind: String) = data.getAsJsonArray(kind).map { it.asJsonObject }

    private fun find(kind: String, eid: String) = items(kind).firstOrNull { it.string("eid") == eid }

    private fun array(elements: List<JsonElement>) = JsonArray().apply { elements.forEach(::add) }

    private fun JsonObject.string(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun time(text: String?) = LocalDateTime.parse(text)

    private fun now() = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString()

    companion object {
        private const val PAGE_SIZE = 10
        private val MESSAGE_TYPES = listOf("UPDATE", "APP_UPDATE", "NEWS", "POLL", "EVENT")
        private val SWITCHES = listOf("liked", "commentable", "locked", "subscribed")

        fun fromFile(file: File, port: Int = 0) = StubServer(JsonParser.parseString(file.readText()).asJsonObject, port)
    }
}
