/*
 * Fills the navigator field of an existing DocsViewModel from a stored Navigator provider, for
 * view models built without DocsViewModel_Factory.get().
 */
package com.example.zaltevio.presentation.feature.documents.viewmodels;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocsViewModel_MembersInjector implements MembersInjector<DocsViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public DocsViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<DocsViewModel> create(Provider<Navigator> navigatorProvider) {
    return new DocsViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(DocsViewModel instance) {
    // Asked again on each call, so repeated injection may replace the navigator with a different
    // object if the provider yields one.
    instance.navigator = navigatorProvider.get();
  }
}
