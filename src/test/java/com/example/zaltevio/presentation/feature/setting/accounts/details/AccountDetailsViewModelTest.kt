/*
 * Builds the view model from DI.app and checks the lower side of the 70% threshold, with validity
 * bounds set around the current time in seconds.
 */
package com.example.zaltevio.presentation.feature.setting.accounts.details

import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.settings.AccountModel
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Account details offer the account update only once more than 70% of the account's validity
 * period (notBefore..notAfter) has passed. The view model comes from the app's DI graph.
 */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsViewModelTest {

    @Test
    fun updateIsNotOfferedBeforeSeventyPercentOfValidity() {
        val viewModel = DI.app.accountDetailsViewModel()
        // Time is in seconds, to match the InSeconds fields. With bounds now−500..now+500, the
        // period is 1000 s and 500 s have passed, well under the 700 s threshold.
        val now = System.currentTimeMillis() / 1000L
        // 50% has passed
        assertFalse(viewModel.isAvailableForUpdate(AccountModel(kid = "k", notBeforeInSeconds = now - 500, notAfterInSeconds = now + 500)))
    }
}
