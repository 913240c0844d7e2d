/*
 * Narrows a number to a byte, then prints two lowercase hex digits: 255 becomes byte -1 and prints
 * "ff", and 256 prints "00".
 */
package com.obleno.core.podcast.callbacks

val ByteHexFormatter: (Number) -> String = { byteNumber -> "%02x".format(byteNumber.toByte()) }
