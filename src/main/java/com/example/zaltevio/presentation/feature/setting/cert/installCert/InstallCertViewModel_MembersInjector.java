/*
 * Assigns the navigator field of an InstallCertViewModel that already exists from a stored
 * provider, so instances built outside the factory can receive it.
 */
package com.example.zaltevio.presentation.feature.setting.cert.installCert;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstallCertViewModel_MembersInjector implements MembersInjector<InstallCertViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public InstallCertViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<InstallCertViewModel> create(
      Provider<Navigator> navigatorProvider) {
    return new InstallCertViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(InstallCertViewModel instance) {
    // Overwrites any navigator already set, using the provider's current result.
    instance.navigator = navigatorProvider.get();
  }
}
