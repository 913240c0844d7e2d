package com.obleno.core.zc

/** What happened to the remote configuration that [ZCManagerListener]s are told about. */
enum class ZCEventType {
    UPDATED
}
