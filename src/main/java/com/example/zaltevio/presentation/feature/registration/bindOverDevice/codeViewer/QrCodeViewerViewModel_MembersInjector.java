/*
 * Assigns the navigator field of a QrCodeViewerViewModel that already exists, using a stored
 * Provider. This is the same step the factory's get() performs after construction, and it can
 * finish an instance built through newInstance.
 */
package com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeViewer;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrCodeViewerViewModel_MembersInjector implements MembersInjector<QrCodeViewerViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public QrCodeViewerViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<QrCodeViewerViewModel> create(Provider<Navigator> navigatorProvider) {
    return new QrCodeViewerViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(QrCodeViewerViewModel instance) {
    // The provider is asked again on each call, so injecting twice can replace the navigator
    // unless the provider returns a shared object.
    instance.navigator = navigatorProvider.get();
  }
}
