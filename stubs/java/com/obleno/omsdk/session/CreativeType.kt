/* Stand-in for the Open Measurement SDK's error type (see adsession.AdSession), under the name its callers import. */
package com.obleno.omsdk.session

enum class CreativeType { GENERIC, VIDEO }
