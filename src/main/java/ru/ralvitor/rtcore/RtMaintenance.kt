/*
 * Holds a NetworkServer until close, which closes it and drops the reference, so later socket
 * requests return null.
 */
package ru.ralvitor.rtcore

import android.content.Context
import android.os.ParcelFileDescriptor

import ru.ralvitor.rtcore.network.NetworkServer
import ru.ralvitor.rtcore.utils.ContextCloseable

class RtMaintenance(_networkServer: NetworkServer) : ContextCloseable {
    var networkServer: NetworkServer? = _networkServer
        private set

    override fun close(context: Context) {
        networkServer?.safeClose(context)
        networkServer = null
    }

    /**
     * Exceptions from the server are printed and returned as null rather than thrown.
     */
    fun makeNewConnectedSocketFd(): ParcelFileDescriptor? =
        try {
            networkServer?.makeNewConnectedSocketFd()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
