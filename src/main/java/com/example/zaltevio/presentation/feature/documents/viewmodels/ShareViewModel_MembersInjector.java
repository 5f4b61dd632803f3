/*
 * Supplies the navigator field of an existing ShareViewModel from a provider stored at
 * construction, for objects that did not come from ShareViewModel_Factory.get().
 */
package com.example.zaltevio.presentation.feature.documents.viewmodels;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareViewModel_MembersInjector implements MembersInjector<ShareViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public ShareViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ShareViewModel> create(Provider<Navigator> navigatorProvider) {
    return new ShareViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ShareViewModel instance) {
    // Fetches from the provider on each call and overwrites the field, so injecting twice replaces
    // the first value.
    instance.navigator = navigatorProvider.get();
  }
}
