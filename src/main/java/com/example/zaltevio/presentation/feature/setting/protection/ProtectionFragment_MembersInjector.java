/*
 * Injects a LocaleRepository into a ProtectionFragment's locale field. injectMembers fetches the
 * repository from the stored provider and delegates the assignment to the static injectLocale.
 */
package com.example.zaltevio.presentation.feature.setting.protection;

import com.example.zaltevio.presentation.base.LocaleRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProtectionFragment_MembersInjector implements MembersInjector<ProtectionFragment> {
  public final Provider<LocaleRepository> localeProvider;

  public ProtectionFragment_MembersInjector(Provider<LocaleRepository> localeProvider) {
    this.localeProvider = localeProvider;
  }

  public static MembersInjector<ProtectionFragment> create(
      Provider<LocaleRepository> localeProvider) {
    return new ProtectionFragment_MembersInjector(localeProvider);
  }

  @Override
  public void injectMembers(ProtectionFragment instance) {
    // The provider is queried on each call, so injecting the same fragment twice assigns whatever
    // the provider returns the second time.
    injectLocale(instance, localeProvider.get());
  }

  /**
   * The annotation names the exact field this method writes. Because the method is public and
   * static, a locale can be set on a fragment without an injector instance.
   */
  @InjectedFieldSignature("com.example.zaltevio.presentation.feature.setting.protection.ProtectionFragment.locale")
  public static void injectLocale(ProtectionFragment instance, LocaleRepository locale) {
    instance.locale = locale;
  }
}
