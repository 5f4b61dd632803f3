/*
 * Runs a password or PIN confirmation screen. The companion's startActivity stores the
 * PasswordCallback in a static field and passes Keys and a password policy as intent extras.
 * onCreate builds the PasswordConfirmationInteractor from those extras, then opens the PIN
 * fragment or the password fragment depending on whether alternative password creation is
 * available. Passwords that are typed or decrypted by biometrics go into the interactor through
 * updatePassword, and validatePassword reports the resulting status to the visible fragment.
 * finishPasswordConfirmation hands the stored password to the callback and closes the screen.
 */
package com.ixtator.sdk.ui.password.activity

import android.content.Context
import android.content.Intent
import android.os.Build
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
import com.ixtator.sdk.auth.keysUtils.Keys
import com.ixtator.sdk.interfaces.BiometricCallback
import com.ixtator.sdk.interfaces.PasswordCallback
import com.ixtator.sdk.ui.base.activity.changeStatusBarIconsColorDependingOnTheme
import com.ixtator.sdk.ui.base.activity.setStatusBarColorResourceId
import com.ixtator.sdk.ui.base.activity.DssSdkFragmentActivity
import com.ixtator.sdk.ui.password.fragment.PasswordConfirmationFragment
import com.ixtator.sdk.ui.password.fragment.PinConfirmationFragment
import com.ixtator.sdk.ui.password.interactor.PasswordConfirmationInteractor
import com.ixtator.sdk.utils.SharedPreferenceHolder

import javax.crypto.Cipher

class PasswordConfirmationActivity : DssSdkFragmentActivity(), IPasswordConfirmationActivity {

    /**
     * Holds the callback built in showBiometricsScreen, so it can be replaced on each prompt and
     * dropped in onDestroy.
     */
    var biometricsCallback: BiometricCallback? = null
    /**
     * Filled from shared preferences in onCreate before the first fragment opens, because
     * createFragment passes it into the fragment.
     */
    var isUseForgotPasswordBtn = false

    /**
     * Any tag other than the password tag yields a PIN fragment, so
     * "PIN_CONFIRMATION_FRAGMENT_TAG" lands in the else branch. Both availability flags are read
     * from the interactor again on every call.
     */
    override fun createFragment(tag: String, bundle: Bundle?): Fragment {
        val biometricsAvailable = passwordConfirmationInteractor.isBiometricsAvailable(this)
        val altPasswordCreationAvailable = passwordConfirmationInteractor.isAltPasswordCreationAvailable()

        return when (tag) {
            "PASSWORD_CONFIRMATION_FRAGMENT_TAG" ->
                PasswordConfirmationFragment.newInstance(
                    biometricsAvailable,
                    altPasswordCreationAvailable,
                    isUseForgotPasswordBtn,
                )

            else -> PinConfirmationFragment.newInstance(
                biometricsAvailable,
                altPasswordCreationAvailable,
                isUseForgotPasswordBtn,
            )
        }
    }

    override fun createView(savedInstanceState: Bundle?): View {
        val fragmentViewContainer = FrameLayout(this).apply {
            // The container gets a generated id so that fragment transactions can target this
            // view, which is created in code rather than from a layout.
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        createFragmentViewContainer(fragmentViewContainer, savedInstanceState)

        return fragmentViewContainer
    }

    /**
     * Shared by both biometric success paths. It decrypts the stored encoded password with the
     * cipher that authentication unlocked, then sends the result through the same
     * update-and-validate path as a typed password. A null cipher or a null decode result is
     * reported through onOperationFailed with different codes, and the screen stays open.
     */
    fun decodePasswordByBiometricsCipher(cipher: Cipher?, encodedPassword: String) {
        if (cipher != null) {
            val decodedValidatePassword = CryptoUtils.decode(encodedPassword, cipher)

            if (decodedValidatePassword != null) {
                updatePassword(decodedValidatePassword)
                validatePassword()
            } else {
                callback?.onOperationFailed(
                    9997,
                    "Error decode",
                    null,
                )
            }
        } else {
            callback?.onOperationFailed(
                9998,
                "Cipher is null",
                null,
            )
        }
    }

    override fun finishPasswordConfirmation() {
        callback?.onPasswordEntered(passwordConfirmationInteractor.getPassword(), null)
        finish()
    }

    /**
     * The password tag is checked first. The result is null when neither fragment is attached.
     */
    override fun getCurrentFragment(): Fragment? {
        return this.supportFragmentManager.findFragmentByTag("PASSWORD_CONFIRMATION_FRAGMENT_TAG")
            ?: this.supportFragmentManager.findFragmentByTag("PIN_CONFIRMATION_FRAGMENT_TAG")
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // The cancellation reports whatever password the interactor holds at that moment, which
        // may be empty or partly typed.
        callback?.onOperationCancelled(passwordConfirmationInteractor.getPassword())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPasswordConfirmationInteractor()

        setStatusBarColorResourceId(R.color.transparent)
        changeStatusBarIconsColorDependingOnTheme()

        // This must run before openFragment, because createFragment reads isUseForgotPasswordBtn.
        isUseForgotPasswordBtn = SharedPreferenceHolder(this).getBoolean("USE_FORGOT_PASSWORD_BUTTON")

        // Uses the same availability check as createFragment. The PIN screen wins when alternative
        // password creation is available.
        if (passwordConfirmationInteractor.isAltPasswordCreationAvailable()) {
            openFragment("PIN_CONFIRMATION_FRAGMENT_TAG", savedInstanceState)
        } else {
            openFragment("PASSWORD_CONFIRMATION_FRAGMENT_TAG", savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops this activity's reference to the anonymous callback, which itself captures the
        // activity.
        biometricsCallback = null
    }

    override fun openPasswordConfirmationFragment(tag: String, bundle: Bundle?) {
        openFragment(tag, bundle)
    }

    override fun showBiometricsScreen() {
        // While biometrics are blocked, this method does nothing, and no callback is invoked.
        if (!passwordConfirmationInteractor.isBiometricsBlocked()) {
            // These values are read once here, so the success handlers decode the encoded password
            // as it was when the prompt was shown.
            val encodedPassword = passwordConfirmationInteractor.getEncodedPassword()
            val timeCreation = passwordConfirmationInteractor.getTimeCreation()
            val kid = passwordConfirmationInteractor.getKid()

            biometricsCallback = null
            biometricsCallback = object : BiometricCallback {
                override fun onOperationFailed(resultCode: Int) {
                    // Ошибка с кодом 1 не регистрируется как ошибка биометрии
                    if (resultCode != 1) {
                        // Each counted failure is recorded through the interactor, with this
                        // activity as the context.
                        passwordConfirmationInteractor.registerBiometricsError(this@PasswordConfirmationActivity)
                    }
                }

                override fun onOperationSuccessfully(result: FingerprintManagerCompat.AuthenticationResult) {
                    handleSuccessfulBiometricsAction(result, encodedPassword)
                }

                override fun onOperationSuccessfully(result: BiometricPrompt.AuthenticationResult) {
                    handleSuccessfulBiometricsAction(result, encodedPassword)
                }
            }

            // The non-null assertion holds because the field was assigned just above.
            Biometric.auth(this, kid, timeCreation, true, false, biometricsCallback!!)
        }
    }

    override fun updatePassword(password: String) {
        passwordConfirmationInteractor.setPassword(password)
    }

    override fun userForgotPasswordClick() {
        // Forgot-password is reported as a failure with code 286 and an empty message. The screen
        // then closes without calling onPasswordEntered.
        callback?.onOperationFailed(
            286,
            "",
            null,
        )

        finish()
    }

    override fun validatePassword() {
        // The status comes from the password currently stored in the interactor, and its message
        // is derived from that status. Only a current fragment that implements CallbackListener
        // receives both.
        val status = passwordConfirmationInteractor.validatePassword(this)
        val statusDescription = passwordConfirmationInteractor.getValidationStatusMessage(status, this)

        (getCurrentFragment() as? IPasswordConfirmationActivity.CallbackListener)?.onValidate(status, statusDescription)
    }

    fun handleSuccessfulBiometricsAction(
        fingerprintManagerCompatResult: FingerprintManagerCompat.AuthenticationResult,
        encodedPassword: String,
    ) {
        // A missing cryptoObject gives a null cipher, which takes the "Cipher is null" branch.
        decodePasswordByBiometricsCipher(fingerprintManagerCompatResult.cryptoObject?.cipher, encodedPassword)
    }

    fun handleSuccessfulBiometricsAction(
        biometricPromptAuthenticationResult: BiometricPrompt.AuthenticationResult,
        encodedPassword: String,
    ) {
        decodePasswordByBiometricsCipher(biometricPromptAuthenticationResult.cryptoObject?.cipher, encodedPassword)
    }

    /**
     * On Android 13 and later, Keys is read with the type-safe overload; on older versions it is
     * read with a cast. getIntExtra defaults to 0, so value is null only when there is no intent.
     * If keys is missing, the lateinit field stays unset and the first access to it throws.
     */
    fun initPasswordConfirmationInteractor() {
        val keys = intent?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent?.getSerializableExtra(PASSWORD_CONFIRMATION_KEYS_TAG, Keys::class.java)
            else {
                @Suppress("DEPRECATION")
                intent?.getSerializableExtra(PASSWORD_CONFIRMATION_KEYS_TAG) as? Keys
            }
        }

        val value = intent?.getIntExtra(PASSWORD_CONFIRMATION_PASSWORD_POLICY_EXTRA, 0)

        if (keys != null && value != null) {
            passwordConfirmationInteractor = PasswordConfirmationInteractor(keys, value)
        }
    }

    /**
     * Assigned only in initPasswordConfirmationInteractor, which onCreate calls before anything
     * else reads this field.
     */
    lateinit var passwordConfirmationInteractor: PasswordConfirmationInteractor

    companion object {
        const val PASSWORD_CONFIRMATION_PASSWORD_POLICY_EXTRA = "PASSWORD_CONFIRMATION_PASSWORD_POLICY_EXTRA"
        const val PASSWORD_CONFIRMATION_KEYS_TAG = "PASSWORD_CONFIRMATION_KEYS_TAG"

        @JvmStatic
        var callback: PasswordCallback? = null

        @JvmStatic
        fun startActivity(
            context: Context,
            keys: Keys,
            passwordPolicy: Int,
            callback: PasswordCallback,
        ) {
            // The callback is stored statically before launch because it cannot travel in the
            // intent.
            this.callback = callback

            Intent(
                context,
                PasswordConfirmationActivity::class.java,
            ).apply {
                // FLAG_ACTIVITY_NEW_TASK lets the launch succeed from a context that is not an
                // activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(PASSWORD_CONFIRMATION_KEYS_TAG, keys)
                putExtra(PASSWORD_CONFIRMATION_PASSWORD_POLICY_EXTRA, passwordPolicy)
            }.also { context.startActivity(it) }
        }
    }
}
