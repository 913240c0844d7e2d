/*
 * Wraps a decoded SelfDeclared.SelfDeclaredEndpoint in a SelfDeclaredEndpointModel by converting
 * its header fields and copying the selfDeclared value unchanged, with no presence check on
 * either.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.HeaderFieldsModel
import com.obleno.datacollector.internal.model.SelfDeclaredEndpointModel
import com.obleno.datacollector.internal.proto.messages.SelfDeclared

class SelfDeclaredEndpointConverter {

    fun instanceFromProtoStructure(selfDeclaredEndpoint: SelfDeclared.SelfDeclaredEndpoint) =
        SelfDeclaredEndpointModel(
            headerFields = HeaderFieldsModel.instanceFromProtoStructure(selfDeclaredEndpoint.headerFields),
            selfDeclared = selfDeclaredEndpoint.selfDeclared)
}
