/*
 * Assigns the navigator field of an existing QrCodeScannerViewModel from the stored provider,
 * filling the field that the factory's newInstance() leaves unset.
 */
package com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeScanner;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrCodeScannerViewModel_MembersInjector implements MembersInjector<QrCodeScannerViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public QrCodeScannerViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<QrCodeScannerViewModel> create(
      Provider<Navigator> navigatorProvider) {
    return new QrCodeScannerViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(QrCodeScannerViewModel instance) {
    // Replaces whatever navigator the instance already holds.
    instance.navigator = navigatorProvider.get();
  }
}
