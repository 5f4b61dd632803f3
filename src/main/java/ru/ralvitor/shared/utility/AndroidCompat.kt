/*
 * Small Context and Intent extensions that hide differences between Android versions.
 */
package ru.ralvitor.shared.utility

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable

/** The Bluetooth system service, or null where the device has none. */
fun Context.getBluetoothManager(): BluetoothManager? =
    getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager

/** [Intent.getParcelableExtra] with the class-checked form from Android 13 (Tiramisu) on. */
fun <T : Parcelable> Intent.getParcelableExtraCompat(name: String, clazz: Class<T>): T? =
    if (isAndroidAtLeast(Build.VERSION_CODES.TIRAMISU)) {
        getParcelableExtra(name, clazz)
    } else {
        // Before Android 13 clazz is unused: the untyped result is cast to T unchecked, so a wrong
        // type shows up only where the value is used.
        @Suppress("DEPRECATION")
        getParcelableExtra(name)
    }
