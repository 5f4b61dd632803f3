/*
 * Keeps one BtBondedDeviceImpl per paired device address, each created when a device passes the
 * classic-device filter. The map is filled from the adapter's bonded list when Bluetooth is on and
 * from bond broadcasts. It is emptied when the adapter turns off, when a device unbonds, or on
 * close. On Android S and later, startup waits for the BLUETOOTH_CONNECT grant; on earlier
 * versions it runs at once. The manager listens to every device it creates and passes connect and
 * disconnect events to the outer listener.
 */
package ru.ralvitor.rtcore.bluetooth.device

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.AnyThread
import androidx.core.content.ContextCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import ru.ralvitor.rtcore.utils.ContextCloseable
import ru.ralvitor.shared.utility.Logger
import ru.ralvitor.shared.utility.getParcelableExtraCompat
import ru.ralvitor.shared.utility.isAndroidAtLeast
import ru.ralvitor.shared.utility.runWithPermission

/**
 * Manages Bluetooth tokens that are already paired.
 *
 * It monitors Bluetooth adapter state and automatically begins creating bonded devices for all paired tokens
 * present and destroying their bonded representations when they become unpaired.
 *
 * It also monitors ACL disconnections of bonded tokens and makes the affected bonded device break its connection
 * and begin reestablishing it.
 *
 * @param bluetoothAdapter - see [BluetoothAdapter].
 * @param listener - consumer for notifications about tokens becoming available. See
 * [BtBondedDevice.Listener].
 */
class BtBondedDeviceManager(
    private val bluetoothAdapter: BluetoothAdapter,
    private val listener: BtBondedDevice.Listener,
    context: Context,
    mainScope: CoroutineScope
) : BtBondedDevice.Listener, ContextCloseable {
    /**
     * Keyed by BluetoothDevice.address. Removing an entry always goes through
     * onBluetoothDeviceUnbonded, which also closes the device.
     */
    private val bondedDevices = HashMap<String, BtBondedDevice>()
    /**
     * Set only on Android S and later, and cancelled in close so the deferred startup cannot run
     * after close.
     */
    private var runWithPermissionJob: Job? = null
    /**
     * Stays null until registration, which on S and later happens only after the permission grant.
     * If it is still null, close skips unregistering.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    init {
        // The application context is used here, and close unregisters through
        // context.applicationContext, so both calls use the same context.
        val innerContext = context.applicationContext

        if (isAndroidAtLeast(Build.VERSION_CODES.S)) {
            runWithPermissionJob = mainScope.runWithPermission(innerContext, Manifest.permission.BLUETOOTH_CONNECT) {
                Logger.d(BtBondedDeviceManager::class.qualifiedName) {
                    "Permission granted: ${Manifest.permission.BLUETOOTH_CONNECT}"
                }
                // The initial sync runs before the receiver is registered because broadcasts
                // report only later changes, not devices that were already paired.
                onBluetoothAdapterStateChanged(bluetoothAdapter.isEnabled)
                broadcastReceiver = registerBroadcastReceiver(innerContext)
            }
        } else {
            onBluetoothAdapterStateChanged(bluetoothAdapter.isEnabled)
            broadcastReceiver = registerBroadcastReceiver(innerContext)
        }
    }

    private fun clearBondedDevices() {
        // Copies the values first because onBluetoothDeviceUnbonded removes entries; iterating the
        // live map would throw ConcurrentModificationException.
        bondedDevices.values.toList().forEach { onBluetoothDeviceUnbonded(it.bluetoothDevice) }
    }

    /**
     * Cancels startup first so it cannot register a receiver or add devices after close has
     * cleaned up.
     */
    override fun close(context: Context) {
        runWithPermissionJob?.cancel()
        unregisterBroadcastReceiver(context.applicationContext)
        clearBondedDevices()
    }

    /**
     * On S and later, reading bondedDevices needs BLUETOOTH_CONNECT; this path runs only after the
     * grant, or below S.
     */
    @SuppressLint("MissingPermission")
    private fun onBluetoothAdapterStateChanged(enabled: Boolean) {
        if (enabled) {
            bluetoothAdapter.bondedDevices
                .filter(::isRalvitorBluetoothClassic)
                .forEach(::onBluetoothDeviceBonded)
        } else {
            // Bluetooth is off: drop all bonded devices
            clearBondedDevices()
        }
    }

    private fun onBluetoothDeviceBonded(device: BluetoothDevice) {
        BtBondedDeviceImpl(device).also { bondedDevice ->
            bondedDevices[device.address] = bondedDevice
            // The listener is added before initialize, so events raised while the device
            // initializes still reach the manager.
            bondedDevice.addListener(this)
            bondedDevice.initialize()
        }
    }

    /**
     * Does nothing for an address that is not in the map, for example a second BOND_NONE for the
     * same device.
     */
    private fun onBluetoothDeviceUnbonded(device: BluetoothDevice) =
        bondedDevices.remove(device.address)?.let { bondedDevice ->
            bondedDevice.close()
        }

    /**
     * May be called on any thread, so the outer listener must handle calls from any thread.
     */
    @AnyThread
    override fun onBondedDeviceConnected(device: BtBondedDevice) {
        listener.onBondedDeviceConnected(device)
    }

    @AnyThread
    override fun onBondedDeviceDisconnected(device: BtBondedDevice?) {
        listener.onBondedDeviceDisconnected(device)
    }

    private fun registerBroadcastReceiver(context: Context) =
        object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Logger.d(BtBondedDeviceManager::class.qualifiedName) { "onReceive($intent)" }

                when (intent.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // If the extra is missing, the default STATE_ON counts as enabled.
                        // STATE_TURNING_OFF clears the map early, so a later STATE_OFF finds it
                        // empty. STATE_TURNING_ON is ignored.
                        when (intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.STATE_ON
                        )) {
                            BluetoothAdapter.STATE_ON -> onBluetoothAdapterStateChanged(true)
                            BluetoothAdapter.STATE_TURNING_OFF,
                            BluetoothAdapter.STATE_OFF -> onBluetoothAdapterStateChanged(false)
                        }
                    }

                    BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                        // The !! throws if the broadcast has no device extra.
                        intent.getParcelableExtraCompat(
                            BluetoothDevice.EXTRA_DEVICE,
                            BluetoothDevice::class.java
                        )!!.also { device ->
                            if (isRalvitorBluetoothClassic(device)) {
                                // A missing extra defaults to BOND_NONE and is treated as an
                                // unbond. BOND_BONDING is ignored.
                                when (intent.getIntExtra(
                                    BluetoothDevice.EXTRA_BOND_STATE,
                                    BluetoothDevice.BOND_NONE
                                )) {
                                    BluetoothDevice.BOND_BONDED -> onBluetoothDeviceBonded(device)
                                    BluetoothDevice.BOND_NONE -> onBluetoothDeviceUnbonded(device)
                                }
                            }
                        }
                    }

                    // Both a requested and a completed ACL disconnect restart the connection.
                    // Addresses that are not in the map are ignored.
                    BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED,
                    BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                        intent.getParcelableExtraCompat(
                            BluetoothDevice.EXTRA_DEVICE,
                            BluetoothDevice::class.java
                        )!!.also { device ->
                            if (isRalvitorBluetoothClassic(device)) {
                                bondedDevices[device.address]?.breakConnectionAndBeginReestablishing()
                            }
                        }
                    }
                }
            }
        }.also { broadcastReceiver ->
            ContextCompat.registerReceiver(
                context,
                broadcastReceiver,
                INTENT_FILTER,
                ContextCompat.RECEIVER_EXPORTED
            )
        }

    /**
     * The field is not cleared after unregistering.
     */
    private fun unregisterBroadcastReceiver(context: Context) {
        broadcastReceiver?.also {
            context.unregisterReceiver(it)
        }
    }
}
