/*
 * Fixtures for tests that run the app against a stub server. DATA holds one network n1 whose
 * session user is u1, three users of whom u3 is anonymized, and three groups with differing
 * permissions, g3 having none. It also holds three feature toggles and seven messages (updates,
 * news, a poll, an event and an app update), with pins on m1, on m3 in group g1 and on m7 in group
 * g2. testServer parses DATA anew on each call, so one test's edits never reach another, then
 * starts the server. appGraph wires the app to that server with Schedulers.trampoline and blocks
 * until the session is loaded. await and eventually give up after five seconds.
 */
package com.vallelix

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.vallelix.stubserver.StubServer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** The tests' own server data: a network, its users and groups, and one message of each kind. */
private val DATA = """
{
  "session": {"networkEid": "n1", "activeUserEid": "u1"},
  "networks": [{"eid": "n1", "name": "Vallelix", "permissions": ["access_network_users", "create_update", "create_poll"],
                "textColor": "#1A237E", "buttonColor": "#00695C"}],
  "users": [{"eid": "u1", "name": "Anna", "userState": "ACTIVE"}, {"eid": "u2", "name": "Bob", "userState": "ACTIVE"},
            {"eid": "u3", "name": "Gone", "userState": "ANONYMIZED"}],
  "groups": [{"eid": "g1", "networkEid": "n1", "name": "Sales", "groupType": "BUSINESS_UNIT", "permissions": ["view_group_time", "create_event"]},
             {"eid": "g2", "networkEid": "n1", "name": "Team", "groupType": "TEAM", "permissions": ["view_group_time"]},
             {"eid": "g3", "networkEid": "n1", "name": "Closed", "groupType": "LOCAL_DEPARTMENT", "permissions": []}],
  "toggles": {"multiplePins": true, "searchV2": true, "postableOptionsEndpoint": false},
  "messages": [
    {"eid": "m1", "type": "UPDATE", "networkEid": "n1", "authorEid": "u2", "body": "Hello <b>all</b>", "createdAt": "2026-12-01T10:00:00",
     "likesCount": 2, "commentable": true, "pin": {"pinnerName": "Anna", "pinnedAt": "2026-12-01T11:00:00"}},
    {"eid": "m2", "type": "NEWS", "networkEid": "n1", "authorEid": "u1", "title": "News", "body": "Read me", "createdAt": "2026-12-02T10:00:00",
     "acknowledgementRequired": true},
    {"eid": "m3", "type": "UPDATE", "networkEid": "n1", "groupEid": "g1", "authorEid": "u1", "body": "Sales only", "createdAt": "2026-11-30T10:00:00",
     "pin": {"pinnerName": "Bob", "pinnedAt": "2026-12-01T11:00:00"}},
    {"eid": "m4", "type": "POLL", "networkEid": "n1", "authorEid": "u2", "body": "Lunch?", "createdAt": "2026-11-29T10:00:00",
     "pollOptions": [{"id": "o1", "text": "Yes", "votes": 0}, {"id": "o2", "text": "No", "votes": 1}]},
    {"eid": "m5", "type": "EVENT", "networkEid": "n1", "authorEid": "u2", "body": "Party", "createdAt": "2026-11-28T10:00:00"},
    {"eid": "m6", "type": "APP_UPDATE", "networkEid": "n1", "authorEid": "u2", "body": "Built", "createdAt": "2026-11-27T10:00:00"},
    {"eid": "m7", "type": "UPDATE", "networkEid": "n1", "groupEid": "g2", "authorEid": "u2", "body": "Team pin", "createdAt": "2026-11-26T10:00:00",
     "pin": {"pinnerName": "Bob", "pinnedAt": "2026-12-01T11:00:00"}}
  ]
}
"""

/** A started stub server on a free port with the test data, changed first by edit. */
fun testServer(edit: JsonObject.() -> Unit = {}): StubServer = StubServer(JsonParser.parseString(DATA).asJsonObject.apply(edit)).start()

/**
 * Returns the first entry of networks, which in DATA is n1, the only network. Inside an edit block
 * the receiver is the root object, so changes to the network go through this call. It throws if
 * networks is missing or empty.
 */
fun JsonObject.network(): JsonObject = getAsJsonArray("networks")[0].asJsonObject

/** The app's object graph against the server, its session loaded. */
fun appGraph(server: StubServer, pollPeriodMillis: Long = 200) = AppGraph(RuntimeEnvironment.getApplication(), server.baseUrl, Schedulers.trampoline(), pollPeriodMillis)
    .also { it.loadSessionUseCase.execute().blockingGet() }

/** The first item that matches, within five seconds. */
fun <T : Any> Observable<T>.await(predicate: (T) -> Boolean): T = filter(predicate).timeout(5, TimeUnit.SECONDS).blockingFirst()

/** Waits up to five seconds for the condition. */
fun eventually(condition: () -> Boolean) {
    // Checks condition on each tick of a 20 ms interval, which runs on RxJava's computation
    // scheduler rather than the test thread. After five seconds without a true result, the timeout
    // error is thrown from blockingFirst.
    Observable.interval(20, TimeUnit.MILLISECONDS).await { condition() }
}
