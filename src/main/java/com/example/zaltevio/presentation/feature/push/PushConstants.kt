/*
 * Holds the keys and values shared by the push handler, the notification builder and the in-app
 * receiver. The first groups name the fields and values read from an incoming payload. The last
 * three name the broadcast action and its two extras, so the sender and the receiver must use the
 * same constants.
 */
package com.example.zaltevio.presentation.feature.push

const val PUSH_EVENT_ACTION_KEY = "action"

const val PUSH_EVENT_ACTION_BINDED_VALUE = "binded"

const val PUSH_EVENT_ACTION_UNBLOCKED_VALUE = "unblocked"

const val PUSH_EVENT_ACTION_BLOCKED_VALUE = "blocked"


const val PUSH_EVENT_BODY_KEY = "body"

const val PUSH_EVENT_TYPE_KEY = "app-event-type"

const val PUSH_EVENT_TYPE_CERT_ID_KEY = "certificateID"

const val PUSH_EVENT_TYPE_OPERATIONS_ID_KEY = "transactionID"

const val PUSH_EVENT_KID_KEY = "kid"


const val PUSH_EVENT_CERT_STATE_CHANGED_KEY = "certificates.state.changed"

const val PUSH_EVENT_USER_STATE_CHANGED_KEY = "users.state.changed"

const val PUSH_EVENT_TYPE_OPERATIONS_NEW_KEY = "operations.new"


const val PUSH_EVENT_NOTIFICATION_KEY = "PUSH_EVENT_NOTIFICATION_KEY"

const val PUSH_EVENT_NOTIFICATION_ID = "PUSH_EVENT_NOTIFICATION_ID"

const val PUSH_EVENT_BROADCAST_KEY = "com.example.zaltevio.feature.push.MY_NOTIFICATION"
