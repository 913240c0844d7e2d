/*
 * Converts a Common.Bluetooth message into a BluetoothModel, mapping each listed device through
 * BluetoothDeviceMapper and keeping their order.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.BluetoothModel
import com.obleno.datacollector.internal.proto.messages.Common

object BluetoothMapper {
    /**
     * Device name and connection flag stay null when unset, and the model's status comes from the
     * proto's state field.
     */
    fun instanceFromProtoStructure(bluetooth: Common.Bluetooth) = BluetoothModel(
        devices = bluetooth.devicesList.map {
            BluetoothDeviceMapper.instanceFromProtoStructure(it)
        },
        name = if (bluetooth.hasDeviceName()) bluetooth.deviceName else null,
        isConnected = if (bluetooth.hasConnected()) bluetooth.connected else null,
        status = bluetooth.state
    )
}
