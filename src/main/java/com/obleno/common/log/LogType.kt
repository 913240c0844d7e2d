package com.obleno.common.log

enum class LogType {
    v, d, i, w, e
}
