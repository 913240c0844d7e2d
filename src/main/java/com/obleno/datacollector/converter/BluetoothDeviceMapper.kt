/*
 * Maps one Common.BluetoothDevice message to a BluetoothDeviceModel, copying address and name as
 * they are.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.BluetoothDeviceModel
import com.obleno.datacollector.internal.proto.messages.Common

object BluetoothDeviceMapper {
    /**
     * Bluetooth class, connection flag and profile become null when unset, and the proto's
     * bluetoothClass is stored in the model as deviceClass.
     */
    fun instanceFromProtoStructure(bluetoothDevice: Common.BluetoothDevice) = BluetoothDeviceModel(
        address = bluetoothDevice.address,
        name = bluetoothDevice.name,
        deviceClass = if (bluetoothDevice.hasBluetoothClass()) bluetoothDevice.bluetoothClass else null,
        connected = if (bluetoothDevice.hasConnected()) bluetoothDevice.connected else null,
        profile = if (bluetoothDevice.hasProfile())  bluetoothDevice.profile else null,
    )
}
