/*
 * Marks listed Bluetooth devices as connected, with the profile name, when a profile proxy
 * connects, then closes the proxy and counts down a shared latch so a waiting caller can continue.
 */
package com.obleno.datacollector.collection

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import com.obleno.datacollector.internal.model.BluetoothDeviceModel
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

@SuppressLint("MissingPermission")
class BluetoothProfileListener(
    private val devices: ArrayList<BluetoothDeviceModel>,
    private val adapter: BluetoothAdapter,
    private val latchRef: Ref.ObjectRef<CountDownLatch?>
) : BluetoothProfile.ServiceListener {

    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
        devices.forEach { model ->
            val connected = proxy.connectedDevices.any { cd ->
                cd.address.contains(model.address)
            }
            if (connected) {
                model.connected = true
                model.profile = DeviceInfoProvider.bluetoothProfileToString(profile)
            }
        }
        adapter.closeProfileProxy(profile, proxy)
        // The latch is read through the reference at callback time, and a null latch skips the
        // countdown.
        latchRef.element?.countDown()
    }

    override fun onServiceDisconnected(profile: Int) = Unit
}
