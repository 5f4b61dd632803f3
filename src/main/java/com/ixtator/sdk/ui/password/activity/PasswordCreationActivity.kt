/*
 * Collects a new password or PIN in a hosted fragment, checks it through a
 * PasswordCreationInteractor and reports the outcome through a static PasswordCallback. Callers
 * enter through one of the companion startActivity overloads, which store the callback and put the
 * policy, and optionally a kid, a creation time and a biometrics flag, into the intent. onCreate
 * builds the interactor from the intent before choosing and opening the fragment. Fragments push
 * typed text through updatePassword and updateConfirmationPassword and call validatePassword,
 * whose status and message go back to the current fragment. finishPasswordCreation either returns
 * the password at once or first runs biometric authentication and checks a cipher round-trip.
 */
package com.ixtator.sdk.ui.password.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.biometric.BiometricPrompt
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.Fragment
import com.ixtator.sdk.R
import com.ixtator.sdk.auth.biometricUtils.Biometric
import com.ixtator.sdk.auth.biometricUtils.CryptoUtils
import com.ixtator.sdk.interfaces.BiometricCallback
import com.ixtator.sdk.interfaces.PasswordCallback
import com.ixtator.sdk.ui.base.activity.changeStatusBarIconsColorDependingOnTheme
import com.ixtator.sdk.ui.base.activity.setStatusBarColorResourceId
import com.ixtator.sdk.ui.base.activity.DssSdkFragmentActivity
import com.ixtator.sdk.ui.password.fragment.PasswordCreationFragment
import com.ixtator.sdk.ui.password.fragment.PinCreationFragment
import com.ixtator.sdk.ui.password.interactor.PasswordCreationInteractor
import com.ixtator.sdk.ui.password.interactor.model.PasswordValidationStatus
import javax.crypto.Cipher
import kotlin.jvm.JvmStatic

/**
 * activity used to create a new password, optionally protecting it with biometrics
 */
class PasswordCreationActivity : DssSdkFragmentActivity(), IPasswordCreationActivity {

    /**
     * Set only by initPasswordCreationInteractor and only when the intent is non-null; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var passwordCreationInteractor: PasswordCreationInteractor
    /**
     * Kept in a field so that a retry in finishFailedBiometricsAction reuses the same callback
     * object; onDestroy clears it.
     */
    var biometricsCallback: BiometricCallback? = null

    /**
     * The extra keys are read back in initPasswordCreationInteractor, createFragment and
     * finishPasswordCreation.
     */
    companion object {
        const val PASSWORD_POLICY_TAG_EXTRA = "PASSWORD_POLICY_TAG_EXTRA"
        const val KID_TAG_EXTRA = "KID_TAG_EXTRA"
        const val CREATION_TIME_TAG_EXTRA = "CREATION_TIME_TAG_EXTRA"
        const val BIOMETRICS_AVAILABILITY_TAG_EXTRA = "BIOMETRICS_AVAILABILITY_TAG_EXTRA"
        const val PASSWORD_POLICY_HELP_TEXT_TAG_EXTRA = "PASSWORD_POLICY_HELP_TEXT_TAG_EXTRA"
        const val ALT_PASSWORD_CREATION_AVAILABILITY_TAG_EXTRA = "ALT_PASSWORD_CREATION_AVAILABILITY_TAG_EXTRA"

        /**
         * Shared by every instance: each startActivity call overwrites it, so only the most recent
         * caller receives results.
         */
        @JvmStatic
        var callback: PasswordCallback? = null

        /**
         * use this method to open the activity
         *
         * @param context activity from which users start the activity
         * @param passwordPolicy an optional policy
         * @param callback a mandatory password callback
         */
        @JvmStatic
        fun startActivity(context: Context, passwordPolicy: Int = 0, callback: PasswordCallback) {
            /**
             * define the activity intent
             */
            val activity = Intent(context, PasswordCreationActivity::class.java).apply {
                // Android requires NEW_TASK when the context is not an Activity, such as an
                // application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(PASSWORD_POLICY_TAG_EXTRA, passwordPolicy)
            }

            // Stored before the launch so that it is already in place when the new activity
            // reports a result.
            Companion.callback = callback

            /**
             * start the activity
             */
            context.startActivity(activity)
        }

        /**
         * use this method to open the activity
         *
         * @param context activity from which users start the activity
         * @param passwordPolicy an optional policy
         * @param callback a mandatory password callback
         */
        @JvmStatic
        fun startActivity(context: Context, kid: String, creationTime: Long, passwordPolicy: Int = 0, callback: PasswordCallback) {
            /**
             * define the activity intent
             */
            with(Intent(context, PasswordCreationActivity::class.java)) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(PASSWORD_POLICY_TAG_EXTRA, passwordPolicy)
                putExtra(KID_TAG_EXTRA, kid)
                putExtra(CREATION_TIME_TAG_EXTRA, creationTime)
                // This overload always enables biometrics, while the other leaves the extra
                // absent, so createFragment then reads false.
                putExtra(BIOMETRICS_AVAILABILITY_TAG_EXTRA, true)
                Companion.callback = callback

                /**
                 * start the activity
                 */
                context.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColorResourceId(R.color.transparent)
        changeStatusBarIconsColorDependingOnTheme()

        initPasswordCreationInteractor()

        // Alternate creation available means the PIN fragment is opened; otherwise the password
        // fragment is opened.
        openPasswordCreationFragment(
                when (passwordCreationInteractor.isAltPasswordCreationAvailable()) {
                    true -> "PIN_CREATION_FRAGMENT_TAG"
                    else -> "PASSWORD_CREATION_FRAGMENT_TAG"
                },
                savedInstanceState
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the anonymous callback, which holds a reference to this activity, so that a retry
        // can no longer reach it.
        biometricsCallback = null
    }

    /**
     * cancel the password creation operation
     */
    fun cancelOperation() {
        // The confirmation password is passed on only when the pair validates; any other status
        // sends an empty string.
        val password = when (passwordCreationInteractor.validatePassword()) {
            PasswordValidationStatus.SUCCESS -> passwordCreationInteractor.confirmationPassword
            else -> ""
        }

        callback?.onOperationCancelled(password)
    }

    override fun getCurrentFragment(): Fragment? {
        /*
         determine the current fragment
         */
        val passwordCreationFragment = supportFragmentManager.findFragmentByTag("PASSWORD_CREATION_FRAGMENT_TAG")
        // The password fragment is checked first, so if both tags were present it would win over
        // the PIN fragment.
        if (passwordCreationFragment != null) return passwordCreationFragment
        return supportFragmentManager.findFragmentByTag("PIN_CREATION_FRAGMENT_TAG")
    }

    override fun createFragment(tag: String, bundle: Bundle?): Fragment? {
        // Defaults to false when the activity was started through the overload without a kid.
        val biometricsIsAvailable: Boolean = intent.getBooleanExtra(
                BIOMETRICS_AVAILABILITY_TAG_EXTRA,
                false
        )

        val altPasswordCreationIsAvailable: Boolean = passwordCreationInteractor.isAltPasswordCreationAvailable()

        return if (tag == "PASSWORD_CREATION_FRAGMENT_TAG") {
            val helpText = passwordCreationInteractor.getHelpMessage(this)
            PasswordCreationFragment.newInstance(helpText, biometricsIsAvailable, altPasswordCreationIsAvailable)
        } else {
            PinCreationFragment.newInstance(biometricsIsAvailable, altPasswordCreationIsAvailable)
        }
    }

    override fun openPasswordCreationFragment(tag: String, bundle: Bundle?) {
        openFragment(tag, bundle)
    }

    /**
     * sets the activity content view
     */
    override fun createView(savedInstanceState: Bundle?): View {
        /**
         * create a frame layout to host the dss sdk activity's current fragment
         */
        val container = FrameLayout(this).apply {
            // A generated id gives fragment transactions a container they can target.
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        createFragmentViewContainer(container, savedInstanceState)

        return container
    }

    /**
     * initialize the password creation interactor
     */
    fun initPasswordCreationInteractor() {
        // With a null intent the interactor stays unset, and the first later access throws.
        intent?.let {
            passwordCreationInteractor = PasswordCreationInteractor(
                    passwordPolicy = it.getIntExtra(
                            PASSWORD_POLICY_TAG_EXTRA,
                            0
                    )
            )
        }
    }


    /**
     * validates the password and reports the result to the current fragment
     */
    override fun validatePassword() {
        /**
         * determine the password status
         */
        val passwordValidationStatus =
                passwordCreationInteractor.validatePassword()

        val message =
                passwordCreationInteractor.getValidationStatusMessage(passwordValidationStatus, this)

        /*
         determine the current fragment
         */
        val currentFragment = getCurrentFragment()
        // Only a fragment that implements CallbackListener receives the result; any other
        // fragment, or none, leaves it unreported.
        if (currentFragment is IPasswordCreationActivity.CallbackListener) currentFragment.onValidate(
                passwordValidationStatus,
                message
        )
    }

    override fun updatePassword(password: String) {
        passwordCreationInteractor.password = password
    }

    override fun updateConfirmationPassword(password: String) {
        passwordCreationInteractor.confirmationPassword = password
    }

    /**
     * overridden to inform the callback about the operation cancellation
     */
    override fun onBackPressed() {
        // The base handling runs first, and then the callback is told of the cancellation together
        // with any validated password.
        super.onBackPressed()

        /**
         * cancel the operation
         */
        cancelOperation()
    }

    /**
     * called to finish the activity with an optional biometrics support
     */
    override fun finishPasswordCreation(offerBiometrics: Boolean) {
        val password = passwordCreationInteractor.password
        // Missing extras fall back to an empty kid and a creation time of 0.
        val kid: String = intent?.getStringExtra(KID_TAG_EXTRA) ?: ""
        val creationTime: Long = intent?.getLongExtra(CREATION_TIME_TAG_EXTRA, 0) ?: 0

        when (offerBiometrics) {

            true -> {
                // Any previous callback is dropped before the new one, which captures this call's
                // password, kid and creationTime.
                biometricsCallback = null
                biometricsCallback = object : BiometricCallback {
                    override fun onOperationFailed(resultCode: Int) {
                        finishFailedBiometricsAction(resultCode, kid, creationTime)
                    }

                    // The fingerprint and BiometricPrompt results both end up in the same success
                    // path, carrying their cipher if present.
                    override fun onOperationSuccessfully(result: FingerprintManagerCompat.AuthenticationResult?) {
                        finishSuccessfulBiometricsAction(password, kid, creationTime, result?.cryptoObject?.cipher)
                    }

                    override fun onOperationSuccessfully(result: BiometricPrompt.AuthenticationResult?) {
                        finishSuccessfulBiometricsAction(password, kid, creationTime, result?.cryptoObject?.cipher)
                    }
                }

                // The field was assigned just above, so the assertion holds at this point.
                Biometric.auth(this, kid, creationTime, false, false, biometricsCallback!!)
            }

            else -> {
                callback?.onPasswordEntered(password, null)
                finish()
            }
        }
    }

    fun finishFailedBiometricsAction(resultCode: Int, kid: String, creationTime: Long) {
        /*
         react depending on the biometric result code
         */
        when (resultCode) {
            // Code 1 is handled as a cancellation: the callback gets onOperationCancelled and the
            // activity closes.
            1 -> {
                cancelOperation()
                finish()
            }

            // retry the biometric authentication
            3, 4 -> {
                // Codes 3 and 4 restart authentication with the stored callback; if onDestroy has
                // already cleared it, nothing happens.
                biometricsCallback?.let { Biometric.auth(this, kid, creationTime, false, false, it) }
            }

            else -> {
                // For any other code the callback receives onOperationFailed followed by
                // onOperationCancelled, and only then does the activity close.
                callback?.onOperationFailed(
                        resultCode,
                        "authentication failed",
                        null
                )
                cancelOperation()
                finish()
            }
        }
    }

    fun finishSuccessfulBiometricsAction(password: String, kid: String, creationTime: Long, cipher: Cipher?) {
        // The key is built by string concatenation, so kid "k1" with creationTime 1700 gives
        // "k11700"; the encoded value is then decoded with the cipher from authentication.
        val encodedCipherValue = CryptoUtils.encode(password, kid + creationTime)
        val newPassword = CryptoUtils.decode(encodedCipherValue, cipher)

        // Only a round-trip that yields the original password returns it along with the encoded
        // value; a mismatch reports failure code 9993 instead.
        when (password == newPassword) {
            true -> callback?.onPasswordEntered(newPassword, encodedCipherValue)
            else -> callback?.onOperationFailed(
                    9993,
                    "authentication failed",
                    null
            )
        }

        /*
         close the activity
         */
        finish()
    }
}
