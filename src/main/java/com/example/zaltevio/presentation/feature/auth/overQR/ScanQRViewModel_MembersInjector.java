/*
 * Fills the navigator field of an existing ScanQRViewModel from the held Provider, the same step
 * ScanQRViewModel_Factory.get() performs after construction; constructor dependencies are
 * untouched.
 */
package com.example.zaltevio.presentation.feature.auth.overQR;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanQRViewModel_MembersInjector implements MembersInjector<ScanQRViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public ScanQRViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ScanQRViewModel> create(Provider<Navigator> navigatorProvider) {
    return new ScanQRViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ScanQRViewModel instance) {
    // Overwrites whatever navigator the instance already holds.
    instance.navigator = navigatorProvider.get();
  }
}
