/*
 * Sets the navigator field on a CertInstallationConfirmViewModel that already exists, reading it
 * from a stored provider. create() and the constructor only store that provider.
 */
package com.example.zaltevio.presentation.feature.setting.cert.installCert;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertInstallationConfirmViewModel_MembersInjector implements MembersInjector<CertInstallationConfirmViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public CertInstallationConfirmViewModel_MembersInjector(
      Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<CertInstallationConfirmViewModel> create(
      Provider<Navigator> navigatorProvider) {
    return new CertInstallationConfirmViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(CertInstallationConfirmViewModel instance) {
    // Replaces any navigator already on the instance with whatever the provider returns at this
    // call.
    instance.navigator = navigatorProvider.get();
  }
}
