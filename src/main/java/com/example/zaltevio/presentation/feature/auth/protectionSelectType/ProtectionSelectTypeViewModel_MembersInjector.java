/*
 * Assigns a Navigator to the navigator field of an existing ProtectionSelectTypeViewModel, for
 * objects built by newInstance or some other path that leaves that field empty.
 */
package com.example.zaltevio.presentation.feature.auth.protectionSelectType;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProtectionSelectTypeViewModel_MembersInjector implements MembersInjector<ProtectionSelectTypeViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public ProtectionSelectTypeViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ProtectionSelectTypeViewModel> create(
      Provider<Navigator> navigatorProvider) {
    return new ProtectionSelectTypeViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ProtectionSelectTypeViewModel instance) {
    // Overwrites any navigator already held by the instance, with a value fetched from the
    // provider again on each call.
    instance.navigator = navigatorProvider.get();
  }
}
