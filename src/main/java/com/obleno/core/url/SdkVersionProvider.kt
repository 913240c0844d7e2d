package com.obleno.core.url

/** The SDK's version, as ad requests report it. */
class SdkVersionProvider {
    val sdkVersion = "7.8.1"
}
