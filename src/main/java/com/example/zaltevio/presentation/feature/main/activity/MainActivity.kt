/*
 * Hosts the app's main screen: a fragment container, a bottom navigation bar and a shared progress
 * overlay, while MainViewModel performs the fragment swaps. On create it applies the theme, starts
 * AppCenter, and picks the first screen from a push extra or deep link in the launching intent,
 * falling back to the splash screen. While resumed it is subscribed to SyncManager and has a
 * receiver registered for the in-app push broadcast, and onPause undoes both. Sync results become
 * warning dialogs or an account-timer check, and back presses go first to any handler a fragment
 * installed, then to a double-press exit.
 */
package com.example.zaltevio.presentation.feature.main.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ixtator.sdk.ZalteVioDss
import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.sync.SyncError
import com.example.zaltevio.app.sync.SyncManager
import com.example.zaltevio.app.sync.SyncSubscribe
import com.example.zaltevio.app.utils.getPushOrNull
import com.example.zaltevio.app.utils.hideKeyboard
import com.example.zaltevio.app.utils.parseDeepLink
import com.example.zaltevio.app.utils.toast
import com.example.zaltevio.data.pushes.ZalteVioPush
import com.example.zaltevio.databinding.ActivityMainBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.ErrorCodes
import com.example.zaltevio.presentation.base.BaseActivity
import com.example.zaltevio.presentation.base.BaseFragment
import com.example.zaltevio.presentation.base.LocaleRepository
import com.example.zaltevio.presentation.base.baseView.NavigationBar
import com.example.zaltevio.presentation.base.baseView.NavigationBar.NavigationBarTabs.CERTS
import com.example.zaltevio.presentation.base.baseView.NavigationBar.NavigationBarTabs.DEBUG
import com.example.zaltevio.presentation.base.baseView.NavigationBar.NavigationBarTabs.DOC
import com.example.zaltevio.presentation.base.baseView.NavigationBar.NavigationBarTabs.HELP
import com.example.zaltevio.presentation.base.baseView.NavigationBar.NavigationBarTabs.SETTING
import com.example.zaltevio.presentation.base.dialog.ConfirmOperationDialog
import com.example.zaltevio.presentation.base.dialog.showAttentionDialog
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.feature.debug.DebugFragment
import com.example.zaltevio.presentation.feature.documents.fragment.DocsMainFragment
import com.example.zaltevio.presentation.feature.help.fragment.HelpFragment
import com.example.zaltevio.presentation.feature.main.viewmodel.MainViewModel
import com.example.zaltevio.presentation.feature.setting.cert.certDescription.CertDescriptionFragment
import com.example.zaltevio.presentation.feature.setting.cert.certlist.CertListFragment
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import java.util.Calendar
import kotlin.LazyThreadSafetyMode

class MainActivity : BaseActivity<MainViewModel>(), SyncSubscribe, IMainActivity {
    /**
     * Public so it can be read elsewhere; this activity's own subscription exists only between
     * onResume and onPause.
     */
    var syncManager: SyncManager = DI.app.syncManager()
    var logManager: LogManager = DI.app.logManager()
    /**
     * Inflated on first access, which is setContentView in onCreate; NONE skips locking, so reads
     * must stay on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    companion object {
        const val MAIN_ACTIVITY_APP_CENTER = "<APP_CENTER_SECRET>"

        const val MAIN_ACTIVITY_NEW_CERT_PARAMS = "main_activity_new_cert_params"

        const val MAIN_ACTIVITY_NEW_DOCS_PARAMS = "main_activity_new_docs_params"

        const val MAIN_ACTIVITY_ACCOUNT_PARAMS = "main_activity_account_params"
    }

    /**
     * Incremented on every back press, reset to 1 when more than 2000 ms passed since
     * timeOnBackPress, and reset to 0 on exit.
     */
    private var countOnBackPress = 0
    /**
     * Clock time in milliseconds of the press that showed the exit toast; it starts at 0, so the
     * first press always counts as a fresh start.
     */
    private var timeOnBackPress: Long = 0

    /**
     * Set by the current screen to take over the back press; while it is non-null, the exit logic
     * in onBackPressed is skipped.
     */
    override var onSystemBackAction: (() -> Unit)? = null

    /**
     * Called after switchFragments on every navigation bar tap, so the current screen can react to
     * tab changes.
     */
    override var onNavigationBarClickListener: ((NavigationBar.NavigationBarTabs) -> Unit)? = null

    /**
     * ViewModelProvider keeps the instance in this activity's store, so the factory runs only when
     * no stored instance exists. The factory ignores the requested class and returns DI's
     * MainViewModel.
     */
    override val viewModel: MainViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return DI.app.mainViewModel() as T
            }
        }).get(MainViewModel::class.java)
    }


    /**
     * Custom getter, so DI.app.inject() runs on every read rather than once.
     */
    override val localeRepository: LocaleRepository get() = DI.app.inject()

    override fun onPause() {
        super.onPause()
        syncManager.removeSubscribe(this)
        viewModel.setCollapsedTime()

        // Clearing the field lets onResume register a fresh receiver; the null check also avoids
        // unregistering a receiver that was never registered, which would throw.
        myBroadcastReceiver?.let {
            unregisterReceiver(it)
            myBroadcastReceiver = null
        }
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard(this)
        viewModel.checkCollapsedTime()

        syncManager.addSubscribe(this)
        // A sync starts on return only when the shown fragment is a BaseFragment whose viewModel
        // is a SyncSubscribe, excluding CertDescriptionFragment; an empty container starts
        // nothing.
        supportFragmentManager.findFragmentById(R.id.fragment_place)?.let {
            if (it is BaseFragment<*> &&
                it.viewModel is SyncSubscribe &&
                it !is CertDescriptionFragment
            ) syncManager.runSync()
        }

        // Prevents a second registration if onResume runs again before onPause clears the field.
        if (myBroadcastReceiver == null) {
            myBroadcastReceiver = UpdateFormByPushReceiver(this)
            val filter = IntentFilter()
            filter.addAction("com.example.zaltevio.feature.push.MY_NOTIFICATION")
            // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from within this app.
            ContextCompat.registerReceiver(this, myBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    private var myBroadcastReceiver: BroadcastReceiver? = null

    override fun initViewModel() {
        viewModel.afterInit(supportFragmentManager)
    }

    /**
     * Registered during construction, because the Activity Result API requires registration before
     * the activity starts. On denial it opens this app's system settings page.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (!isGranted) {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    override fun checkPostPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_DENIED
            )
                showAttentionDialog(
                    fragmentManager = supportFragmentManager,
                    text = getString(R.string.api_notification_alert_title),
                    confirmBtnText = getString(R.string.turn_on)
                ) {
                    // The system request is launched only from this confirm callback of the
                    // attention dialog.
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
        }
    }

    override fun onBackPressed() {
        // invoke returns Unit, which is non-null, so the run block below executes only when no
        // onSystemBackAction is set; the counter is still incremented when a handler consumes the
        // press.
        countOnBackPress++
        onSystemBackAction?.invoke() ?: run {
            // The app is closed only by a second press within two seconds
            if (Calendar.getInstance().timeInMillis -
                timeOnBackPress > 2000
            ) countOnBackPress = 1
            // Example: a first press at t=0 shows the toast and stores t; a press at t=1500 makes
            // the count 2 and exits; a press at t=2500 instead resets the count to 1 and shows the
            // toast again.
            if (countOnBackPress == 1) {
                timeOnBackPress = Calendar.getInstance().timeInMillis
                toast(getString(R.string.app_exit_info))
            } else if (countOnBackPress > 1) {
                countOnBackPress = 0
                hideProgress()
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place before any view or restored fragment
        // is inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        AppCenter.start(
            application,
            MAIN_ACTIVITY_APP_CENTER,
            Analytics::class.java, Crashes::class.java
        )
        startNavigate()

        // A tap first switches the fragment, then notifies onNavigationBarClickListener.
        binding.navigationBar.setOnNavigationBarClick {
            switchFragments(it)
            onNavigationBarClickListener?.invoke(it)
        }

        // View-model errors reuse the same dialog helpers that callShowErrorEvents uses for sync
        // errors.
        viewModel.showErrorModel.subscribe {
            showErrorDialog(supportFragmentManager, description = it.description)
        }
        viewModel.showUserDetachedError.subscribe { showUserDetachedError(it) }
        viewModel.showDeleteRepeatingAccountsAlert.subscribe { showDeleteRepeatingAccountsAlert(it) }
    }

    /**
     * A push payload in the intent takes precedence, and the deep link is parsed only when there
     * is none. Navigation by push also requires the SDK to be initialized; otherwise the splash
     * screen is shown even with a valid payload.
     */
    private fun startNavigate() {
        val requestData: ZalteVioPush? = run from@{
            intent?.getPushOrNull()?.let { return@from it }
            intent?.parseDeepLink(logManager)
        }

        if (requestData != null && ZalteVioDss.isInitialized()) {
            viewModel.navigateByPush(requestData)
        } else {
            viewModel.showSplashScreen()
        }
    }

    /**
     * Tabs other than SETTING skip the view-model call when their fragment is already shown, so
     * repeated taps keep the current screen. SETTING is set again on every tap, and any other tab
     * does nothing.
     */
    private fun switchFragments(tabs: NavigationBar.NavigationBarTabs) {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_place)
        when (tabs) {
            DOC -> {
                if (fragment !is DocsMainFragment) viewModel.setDocsFragment()
            }
            CERTS -> {
                if (fragment !is CertListFragment) viewModel.setCertListFragment()
            }
            HELP -> {
                if (fragment !is HelpFragment) viewModel.setHelpFragment()
            }
            SETTING -> viewModel.setSettingsFragment()
            DEBUG -> {
                if (fragment !is DebugFragment) viewModel.setDebugFragment()
            }
            else -> {}
        }
    }

    override fun hideNavigateBar() {
        if (binding.navigationBar.visibility == View.VISIBLE) {
            binding.navigationBar.visibility = View.GONE
        }
    }

    /**
     * The selected tab is updated on every call; visibility is written only when it changes.
     */
    override fun showNavigateBar(tabs: NavigationBar.NavigationBarTabs) {
        binding.navigationBar.setStartPosition(tabs)
        if (binding.navigationBar.visibility != View.VISIBLE) {
            binding.navigationBar.visibility = View.VISIBLE
        }
    }

    override fun setProgressState(isShow: Boolean) {
        binding.mainProgressView.setProgressState(isShow)
    }

    override fun showProgress() {
        binding.mainProgressView.showProgress()
    }

    override fun hideProgress() {
        binding.mainProgressView.hideProgress()
    }

    /**
     * Only two codes open a dialog, and all other codes are ignored here. A null message becomes
     * empty, which the dialog helpers treat as nothing to show.
     */
    override fun callShowErrorEvents(syncError: SyncError) {
        when (syncError.code) {
            20 -> {
                showUserDetachedError(syncError.message ?: "")
            }
            ErrorCodes.USER_REPEATING_CODE -> {
                showDeleteRepeatingAccountsAlert(syncError.message ?: "")
            }
        }
    }

    override fun onEndSuccessSync() {
        checkAccountBlockedTimers()
    }

    /**
     * The argument only decides whether the dialog appears. Its text is always the detached-device
     * string resource, and its callback is empty.
     */
    fun showUserDetachedError(error: String) {
        if (error.isNotEmpty()) {
            ConfirmOperationDialog.showDialogWithParams(
                supportFragmentManager,
                ConfirmOperationDialog.ConfirmOperationBaseModel.RedWarningNoBtnOperationModel(
                    getString(R.string.error_detached_device)
                ) {}
            )
        }

    }

    /**
     * Unlike showUserDetachedError, this dialog shows the message itself as its text.
     */
    fun showDeleteRepeatingAccountsAlert(error: String) {
        if (error.isNotEmpty()) {
            ConfirmOperationDialog.showDialogWithParams(
                supportFragmentManager,
                ConfirmOperationDialog.ConfirmOperationBaseModel.RedWarningNoBtnOperationModel(
                    error
                ) {}
            )
        }

    }

    /**
     * Both onEndSuccessSync and onEndErrorSync call this, so the check runs after every finished
     * sync, whatever the result.
     */
    fun checkAccountBlockedTimers() {
        viewModel.checkAccountBlockedTimers()
    }

    override fun onEndErrorSync(error: SyncError) {
        checkAccountBlockedTimers()
    }

    override fun onStartSync() {

    }
}
