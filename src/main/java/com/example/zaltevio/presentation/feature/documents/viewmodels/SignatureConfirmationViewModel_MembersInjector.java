/*
 * Assigns a Navigator, obtained from the stored provider, to the navigator field of an already
 * built SignatureConfirmationViewModel, doing the same field step that
 * SignatureConfirmationViewModel_Factory.get() performs after construction.
 */
package com.example.zaltevio.presentation.feature.documents.viewmodels;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignatureConfirmationViewModel_MembersInjector implements MembersInjector<SignatureConfirmationViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public SignatureConfirmationViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SignatureConfirmationViewModel> create(
      Provider<Navigator> navigatorProvider) {
    return new SignatureConfirmationViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(SignatureConfirmationViewModel instance) {
    // Each call asks the provider again and overwrites the field; a null instance throws
    // NullPointerException.
    instance.navigator = navigatorProvider.get();
  }
}
