/*
 * Gathers smart-card readers from USB, Bluetooth, NFC and SPI into one aggregate PC/SC reader
 * manager. It also controls NFC foreground dispatch and the network-backed maintenance object. It
 * runs in two modes. attachToLifecycle installs a process lifecycle observer and, where NFC
 * exists, activity callbacks, and while they are installed the manual initialize, finalize and NFC
 * calls are refused. Reader observers live in a map that survives teardown: doInitialize attaches
 * their listeners to each new aggregate, and doFinalize reports every current reader as removed.
 * Most entry points hold the object monitor through @Synchronized.
 */
package ru.ralvitor.rttransport

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.nfc.NfcAdapter

import androidx.annotation.MainThread
import androidx.lifecycle.ProcessLifecycleOwner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import ru.ralvitor.rtcore.RtMaintenance
import ru.ralvitor.rtcore.bluetooth.BtPcscReaderManager
import ru.ralvitor.rtcore.bluetooth.device.BtBondedDeviceManager
import ru.ralvitor.rtcore.network.NetworkServer
import ru.ralvitor.rtcore.network.api.Parameters
import ru.ralvitor.rtcore.nfc.NfcPcscReaderManager
import ru.ralvitor.rtcore.reader.AllPcscReaderManager
import ru.ralvitor.rtcore.reader.AllPcscReaderManagerImpl
import ru.ralvitor.rtcore.spi.SpiPcscReaderManager
import ru.ralvitor.rtcore.spi.device.SpiDeviceManager
import ru.ralvitor.rtcore.spi.device.SpiDeviceManagerImpl
import ru.ralvitor.rtcore.usb.UsbDeviceManager
import ru.ralvitor.rtcore.usb.UsbDeviceManagerImpl
import ru.ralvitor.rtcore.usb.ccid.CcidPcscReaderManager
import ru.ralvitor.shared.utility.Logger
import ru.ralvitor.shared.utility.getBluetoothManager
import ru.ralvitor.spi.SpiManager

object RtCore : AbstractRtTransport() {

    /**
     * Set to true only after doInitialize finishes without throwing, and cleared by doFinalize;
     * the maintenance getter and the NFC do* methods check it.
     */
    private var isRalvitorInitialized = false
    /**
     * One flag for the whole process, not one per activity; doFinalize clears it without calling
     * disableForegroundDispatch.
     */
    private var isNfcForegroundDispatchEnabled = false
    /**
     * A new scope is created on each initialization and cancelled on finalization; the Bluetooth
     * and SPI managers and NFC intent handling all run on it.
     */
    private var mainScope: CoroutineScope? = null
    /**
     * A non-null value marks automatic mode; initialize and finalize test this field to refuse
     * manual calls.
     */
    private var rtTransportProcessLifecycleObserver: RtTransportProcessLifecycleObserver? = null
    /**
     * A non-null value means automatic NFC handling is on, and the public NFC methods then return
     * false.
     */
    private var rtTransportNfcLifecycleCallbacks: RtTransportNfcLifecycleCallbacks? = null

    private var allPcscReaderManager: AllPcscReaderManager? = null

    /**
     * Maps each caller's observer to the listener that wraps it. Insertion order is kept, and the
     * map is not cleared on finalize, so observers added before or between initializations are
     * attached by the next doInitialize.
     */
    private val pcscReaderObservers: MutableMap<RtTransport.PcscReaderObserver,
            AllPcscReaderManager.Listener> = LinkedHashMap()

    private var usbDeviceManager: UsbDeviceManager? = null
    private var btBondedDeviceManager: BtBondedDeviceManager? = null
    private var nfcReaderManager: NfcPcscReaderManager? = null
    private var spiDeviceManager: SpiDeviceManager? = null

    @JvmStatic
    var maintenance: RtMaintenance? = null
        get() {
            // The error is only logged; the field is still returned, which is null before the
            // first initialization and after finalization.
            if (!isRalvitorInitialized) {
                Logger.e(this::class.qualifiedName) { "Not initialized" }
            }
            return field
        }
        private set

    @Synchronized
    override fun attachToLifecycle(application: Application, useAutoNfcHandling: Boolean): Boolean {
        // A second attach is rejected without replacing the observer, so only one lifecycle
        // registration exists at a time.
        val alreadyAttached = rtTransportProcessLifecycleObserver != null
        if (alreadyAttached) {
            Logger.e(this::class.qualifiedName) {
                "attachToLifecycle has already been called for $application"
            }
            return false
        }

        Logger.d(this::class.qualifiedName) { "Attaching RtTransport to a process lifecycle" }
        rtTransportProcessLifecycleObserver = RtTransportProcessLifecycleObserver(application, this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(rtTransportProcessLifecycleObserver!!)

        // Automatic NFC handling needs both the flag and an adapter; without an adapter no
        // callbacks are registered, and the manual NFC calls then fail on the missing NFC manager
        // instead.
        val isAutoNfcHandlingWillBeEnabled =
                useAutoNfcHandling && NfcAdapter.getDefaultAdapter(application) != null

        if (isAutoNfcHandlingWillBeEnabled) {
            Logger.d(this::class.qualifiedName) { "Registering RtTransport NFC activity lifecycle callbacks" }
            rtTransportNfcLifecycleCallbacks = RtTransportNfcLifecycleCallbacks(application, this)
            application.registerActivityLifecycleCallbacks(rtTransportNfcLifecycleCallbacks)
        }

        return true
    }

    @Synchronized
    override fun detachFromLifecycle(application: Application): Boolean {
        val alreadyDetached = rtTransportProcessLifecycleObserver == null
        if (alreadyDetached) {
            Logger.e(this::class.qualifiedName) {
                "attachToLifecycle was not called for $application"
            }
            return false
        }

        ProcessLifecycleOwner.get().lifecycle.removeObserver(rtTransportProcessLifecycleObserver!!)
        rtTransportProcessLifecycleObserver = null

        val isAutoNfcHandlingEnabled = rtTransportNfcLifecycleCallbacks != null
        if (isAutoNfcHandlingEnabled) {
            application.unregisterActivityLifecycleCallbacks(rtTransportNfcLifecycleCallbacks)
            rtTransportNfcLifecycleCallbacks = null
        }

        // Detaching also tears everything down, so observers receive onReaderRemoved for each
        // reader still connected.
        doFinalize(application.applicationContext)
        return true
    }

    @Synchronized
    override fun initialize(context: Context): Boolean {
        if (rtTransportProcessLifecycleObserver != null) {
            Logger.e(this::class.qualifiedName) {
                "Manual initialization is not allowed: `attachToLifecycle` has been called"
            }
            return false
        }

        return doInitialize(context)
    }

    @Synchronized
    override fun finalize(context: Context): Boolean {
        if (rtTransportProcessLifecycleObserver != null) {
            Logger.e(this::class.qualifiedName) {
                "Manual finalization is not allowed: automatic RtTransport management is enabled. " +
                        "Use `detachFromLifecycle` instead."
            }
            return false
        }

        // Returns true even when nothing was initialized, because doFinalize skips every null
        // manager.
        doFinalize(context)
        return true
    }

    @Synchronized
    override fun doInitialize(context: Context): Boolean {
        // A repeat call returns false, the same value as a failed initialization; only the log
        // tells the two apart.
        if (isRalvitorInitialized) {
            Logger.d(this::class.qualifiedName) { "Already initialized" }
            return false
        }

        try {
            // The scope and the aggregate are created first because each transport manager below
            // receives one or both of them.
            mainScope = MainScope()
            allPcscReaderManager = AllPcscReaderManagerImpl()

            // USB
            val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
            // Each transport is optional: if the system service is missing, the transport is
            // skipped and its manager field stays null.
            if (usbManager != null) {
                val ccidPcscReaderManager = CcidPcscReaderManager(usbManager).apply {
                    // The aggregate is registered as a listener of this transport's manager, so
                    // reader events flow from the transport to the aggregate and then to the
                    // observers' listeners.
                    addListener(allPcscReaderManager)
                }
                usbDeviceManager = UsbDeviceManagerImpl(context, usbManager, ccidPcscReaderManager)
            }

            // Bluetooth start
            val bluetoothManager: BluetoothManager? = context.getBluetoothManager()
            if (bluetoothManager != null) {
                val btPcscReaderManager = BtPcscReaderManager().apply {
                    addListener(allPcscReaderManager)
                }
                btBondedDeviceManager = BtBondedDeviceManager(bluetoothManager.adapter,
                        btPcscReaderManager, context, mainScope!!)
            }
            // Bluetooth end

            // NFC
            val nfcAdapter = NfcAdapter.getDefaultAdapter(context)
            if (nfcAdapter != null) {
                // Unlike the other transports, the NFC manager receives the aggregate through its
                // constructor instead of addListener.
                nfcReaderManager = NfcPcscReaderManager(context, nfcAdapter, allPcscReaderManager!!)
            }

            // SPI
            val spiManager = context.getSystemService("spi")
            // The service is found by the string name "spi" and cast to SpiManager; a failed cast
            // throws, which the handler below turns into a failed initialization.
            if (spiManager != null) {
                val spiPcscReaderManager = SpiPcscReaderManager().apply {
                    addListener(allPcscReaderManager)
                }
                spiDeviceManager = SpiDeviceManagerImpl(spiManager as SpiManager,
                    spiPcscReaderManager, mainScope!!)
            }


            // Network
            val parameters = Parameters(allPcscReaderManager)
            val networkServer = NetworkServer(parameters)
            maintenance = RtMaintenance(networkServer)

            // register observers that were added before initialization
            pcscReaderObservers.values.forEach { pcscReaderObserver ->
                allPcscReaderManager!!.addListener(pcscReaderObserver)
            }
        } catch (e: Throwable) {
            // Any Throwable rolls back whatever was already built through doFinalize, and the
            // initialized flag stays false.
            Logger.e(this::class.qualifiedName) { "Initialize is failed. ${e.message}" }
            e.printStackTrace()
            doFinalize(context)
            return false
        }

        isRalvitorInitialized = true
        return true
    }

    @Synchronized
    override fun doFinalize(context: Context) {
        // Every current reader is reported as removed to every stored observer before the
        // aggregate is dropped; for example, 2 readers and 3 observers give 6 onReaderRemoved
        // calls.
        allPcscReaderManager?.readersNames?.forEach { readerName ->
            pcscReaderObservers.values.forEach { pcscReaderObserver ->
                pcscReaderObserver.onReaderRemoved(readerName)
            }
        }

        // Teardown runs in this order: maintenance, NFC, SPI, Bluetooth, USB. Each field is set to
        // null right after its close.
        maintenance?.safeClose(context)
        maintenance = null

        nfcReaderManager?.safeClose(context)
        nfcReaderManager = null

        spiDeviceManager?.safeClose(context)
        spiDeviceManager = null

        btBondedDeviceManager?.safeClose(context)
        btBondedDeviceManager = null

        usbDeviceManager?.safeClose(context)
        usbDeviceManager = null

        // The aggregate is dropped without removing its listeners; the next doInitialize builds a
        // fresh one and attaches the stored listeners again.
        allPcscReaderManager = null

        // runCatching keeps a failing cancel from skipping the flag resets below.
        runCatching { mainScope?.cancel() }
        mainScope = null

        isRalvitorInitialized = false
        isNfcForegroundDispatchEnabled = false
    }

    @MainThread
    @Synchronized
    override fun enableNfcForegroundDispatch(activity: Activity): Boolean {
        // In automatic mode the NFC callbacks own foreground dispatch, so a manual request is
        // refused.
        val isAutoNfcHandlingEnabled = rtTransportNfcLifecycleCallbacks != null
        if (isAutoNfcHandlingEnabled) {
            Logger.e(this::class.qualifiedName) {
                "Cannot enable NFC foreground dispatch for $activity, " +
                        "cause auto NFC handling was enabled"
            }
            return false
        }

        return doEnableNfcForegroundDispatch(activity)
    }

    @MainThread
    @Synchronized
    override fun disableNfcForegroundDispatch(activity: Activity): Boolean {
        val isAutoNfcHandlingEnabled = rtTransportNfcLifecycleCallbacks != null
        if (isAutoNfcHandlingEnabled) {
            Logger.e(this::class.qualifiedName) {
                "Cannot disable NFC foreground dispatch for $activity, " +
                        "cause auto NFC handling was enabled"
            }
            return false
        }

        return doDisableNfcForegroundDispatch(activity)
    }

    override fun doEnableNfcForegroundDispatch(activity: Activity): Boolean {
        if (!isRalvitorInitialized) {
            Logger.e(this::class.qualifiedName) {
                "Cannot enable NFC foreground dispatch for $activity, not initialized"
            }
            return false
        }

        // The flag is shared across activities, so enabling for a second activity while the first
        // is still enabled returns false.
        if (isNfcForegroundDispatchEnabled) {
            Logger.e(this::class.qualifiedName) {
                "NFC foreground dispatch for $activity is already enabled"
            }
            return false
        }

        if (nfcReaderManager == null) {
            Logger.e(this::class.qualifiedName) {
                "NFC adapter isn't available on this device"
            }
            return false
        }

        // The PendingIntent reopens the same activity class with FLAG_ACTIVITY_SINGLE_TOP, so a
        // tag intent goes to the running top instance instead of starting a new one.
        val intent = Intent(activity, activity.javaClass).addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        val pendingIntent = PendingIntent.getActivity(
                activity, 0, intent, PENDING_INTENT_FLAGS
        )
        // The adapter is looked up again here; nfcReaderManager being non-null shows an adapter
        // existed at initialization.
        NfcAdapter.getDefaultAdapter(activity).enableForegroundDispatch(
                activity,
                pendingIntent,
                NFC_FOREGROUND_DISPATCH_FILTERS,
                NFC_TECH_LISTS
        )
        isNfcForegroundDispatchEnabled = true
        return true
    }

    override fun doDisableNfcForegroundDispatch(activity: Activity): Boolean {
        if (!isRalvitorInitialized) {
            Logger.e(this::class.qualifiedName) {
                "Cannot disable NFC foreground dispatch for $activity, not initialized"
            }
            return false
        }

        // The flag is global, so this check passes even for an activity other than the one
        // dispatch was enabled for.
        if (!isNfcForegroundDispatchEnabled) {
            Logger.e(this::class.qualifiedName) {
                "NFC foreground dispatch for $activity is not enabled. Nothing to do"
            }
            return false
        }

        if (nfcReaderManager == null) {
            Logger.e(this::class.qualifiedName) {
                "NFC adapter isn't available on this device"
            }
            return false
        }

        NfcAdapter.getDefaultAdapter(activity).disableForegroundDispatch(activity)
        isNfcForegroundDispatchEnabled = false
        return true
    }

    /**
     * Exposes the same filters and tech lists that doEnableNfcForegroundDispatch registers.
     */
    override fun getNfcIntentFilters(): Array<IntentFilter> = NFC_FOREGROUND_DISPATCH_FILTERS

    override fun getNfcTagTechLists(): Array<Array<String>> = NFC_TECH_LISTS

    @Synchronized
    override fun handleNfcIntent(intent: Intent): Boolean {
        val isAutoNfcHandlingEnabled = rtTransportNfcLifecycleCallbacks != null
        if (isAutoNfcHandlingEnabled) {
            Logger.e(this::class.qualifiedName) {
                "NFC intent won't be handled, cause auto NFC handling was enabled"
            }
            return false
        }

        return doHandleNfcIntent(intent)
    }

    override fun doHandleNfcIntent(intent: Intent): Boolean {
        if (!isRalvitorInitialized) {
            Logger.e(this::class.qualifiedName) {
                "Cannot handle $intent, not initialized"
            }
            return false
        }

        if (nfcReaderManager == null) {
            Logger.e(this::class.qualifiedName) {
                "NFC adapter isn't available on this device"
            }
            return false
        }

        // The intent and the main scope are handed to the NFC manager; true means only that the
        // intent was handed over, not that a reader was found.
        nfcReaderManager!!.handleNfcIntent(mainScope!!, intent)
        return true
    }

    @Synchronized
    override fun addPcscReaderObserver(observer: RtTransport.PcscReaderObserver): Boolean {
        // A new wrapper is built for each observer, turning every reader name into a PcscReader
        // object as each event arrives.
        val listener = object : AllPcscReaderManager.Listener {
            override fun onReaderAdded(readerName: String) {
                Logger.d(RtTransport.PcscReaderObserver::class.qualifiedName) {
                    "onReaderAdded $readerName"
                }
                observer.onReaderAdded(RtTransport.PcscReader(readerName))
            }

            override fun onReaderRemoved(readerName: String) {
                Logger.d(RtTransport.PcscReaderObserver::class.qualifiedName) {
                    "onReaderRemoved $readerName"
                }
                observer.onReaderRemoved(RtTransport.PcscReader(readerName))
            }
        }

        // A duplicate observer returns false and keeps its first listener. When not initialized,
        // the listener is only stored and true is returned; otherwise the result of the
        // aggregate's addListener is returned.
        return if (pcscReaderObservers.putIfAbsent(observer, listener) == null)
            allPcscReaderManager?.addListener(listener) ?: true
        else
            false
    }

    @Synchronized
    override fun removePcscReaderObserver(observer: RtTransport.PcscReaderObserver) {
        // An unknown observer is ignored; a removed observer gets no onReaderRemoved calls for
        // readers still connected.
        pcscReaderObservers.remove(observer)?.let {
            allPcscReaderManager?.removeListener(it)
        }
    }
}
