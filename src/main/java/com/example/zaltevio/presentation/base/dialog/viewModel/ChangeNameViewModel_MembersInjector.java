/*
 * Sets the navigator field on an existing ChangeNameViewModel. It writes the same field that
 * ChangeNameViewModel_Factory.get() fills, so a view model built through newInstance can be
 * completed here.
 */
package com.example.zaltevio.presentation.base.dialog.viewModel;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ChangeNameViewModel_MembersInjector implements MembersInjector<ChangeNameViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public ChangeNameViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ChangeNameViewModel> create(Provider<Navigator> navigatorProvider) {
    return new ChangeNameViewModel_MembersInjector(navigatorProvider);
  }

  // Reads the provider on every call and overwrites any navigator already assigned.
  @Override
  public void injectMembers(ChangeNameViewModel instance) {
    instance.navigator = navigatorProvider.get();
  }
}
