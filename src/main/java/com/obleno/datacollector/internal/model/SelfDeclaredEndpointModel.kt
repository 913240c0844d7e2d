package com.obleno.datacollector.internal.model

import com.obleno.datacollector.internal.proto.messages.SelfDeclared
import com.squareup.moshi.JsonClass

/** The body of a self-declared request: an ad request's URL. */
@JsonClass(generateAdapter = true)
data class SelfDeclaredEndpointModel(
    val headerFields: HeaderFieldsModel,
    val selfDeclared: String
) {
    val protoStructure: SelfDeclared.SelfDeclaredEndpoint
        get() = SelfDeclared.SelfDeclaredEndpoint.newBuilder().setHeaderFields(headerFields.protoStructure)
            .setSelfDeclared(selfDeclared).build()
}
