/*
 * Sets the navigator field of an EditPinCodeViewModel that is already constructed, using the held
 * Provider, and leaves constructor dependencies alone; this matches the assignment
 * EditPinCodeViewModel_Factory.get() makes after construction.
 */
package com.example.zaltevio.presentation.feature.auth.editPitCode;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditPinCodeViewModel_MembersInjector implements MembersInjector<EditPinCodeViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public EditPinCodeViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<EditPinCodeViewModel> create(Provider<Navigator> navigatorProvider) {
    return new EditPinCodeViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(EditPinCodeViewModel instance) {
    // Each call reads the provider again and overwrites any navigator already set.
    instance.navigator = navigatorProvider.get();
  }
}
