/*
 * Writes a Navigator from its provider into the navigator field of a DownloadViewModel that
 * already exists, matching the step DownloadViewModel_Factory.get() performs after construction.
 */
package com.example.zaltevio.presentation.feature.documents.viewmodels;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadViewModel_MembersInjector implements MembersInjector<DownloadViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public DownloadViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<DownloadViewModel> create(Provider<Navigator> navigatorProvider) {
    return new DownloadViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(DownloadViewModel instance) {
    // Replaces any previous navigator, and a null instance makes this throw NullPointerException.
    instance.navigator = navigatorProvider.get();
  }
}
