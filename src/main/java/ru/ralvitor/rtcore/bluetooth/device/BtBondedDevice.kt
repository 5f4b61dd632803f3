/*
 * Declares what the rest of the Bluetooth code needs from a paired token, the broadcasts its
 * manager listens for, and the name-and-type test that picks Ralvitor Classic devices. A caller
 * first adds listeners and then calls initialize. It sends commands through transmit once
 * onBondedDeviceConnected has arrived. It calls breakConnectionAndBeginReestablishing to
 * reconnect, or close to stop for good.
 */
package ru.ralvitor.rtcore.bluetooth.device

import android.bluetooth.BluetoothDevice
import android.content.IntentFilter
import java.nio.ByteBuffer

/**
 * A paired Bluetooth token: it keeps a connection to the token (reestablishing it when it breaks)
 * and exchanges commands with it over that connection.
 */
interface BtBondedDevice {
    /** Told when the token's connection is established or lost. */
    interface Listener {
        /**
         * Called on the thread that finished connecting, so a listener must not assume the main
         * thread.
         */
        fun onBondedDeviceConnected(device: BtBondedDevice)

        /**
         * The parameter is nullable, so a listener has to handle a null device.
         */
        fun onBondedDeviceDisconnected(device: BtBondedDevice?)
    }

    /**
     * The platform device this token is bound to; it identifies the token.
     */
    val bluetoothDevice: BluetoothDevice

    fun addListener(listener: Listener)

    /** Starts connecting. */
    fun initialize()

    /** Drops the connection for good. */
    fun close()

    /** Drops the connection (e.g. after an ACL disconnect) and starts connecting again. */
    fun breakConnectionAndBeginReestablishing()

    /** Sends one command (a framed [Message]) and returns the token's answer to it. */
    fun transmit(command: ByteBuffer): ByteBuffer
}

/** Broadcasts [BtBondedDeviceManager] follows. */
internal val INTENT_FILTER = IntentFilter().apply {
    addAction(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
    addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
    addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
    addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
}

/**
 * A Classic (BR/EDR) device whose name marks it as a Ralvitor token. Needs BLUETOOTH_CONNECT from
 * Android 12 on, which the manager waits for.
 */
@android.annotation.SuppressLint("MissingPermission")
internal fun isRalvitorBluetoothClassic(device: BluetoothDevice): Boolean =
    (device.type == BluetoothDevice.DEVICE_TYPE_CLASSIC || device.type == BluetoothDevice.DEVICE_TYPE_DUAL) &&
        device.name?.contains("Ralvitor", ignoreCase = true) == true
