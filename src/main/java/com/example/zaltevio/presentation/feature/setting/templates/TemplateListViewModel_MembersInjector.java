/*
 * Sets navigator on an already constructed TemplateListViewModel, covering the one dependency its
 * constructor leaves out. Each injectMembers call reads the provider again.
 */
package com.example.zaltevio.presentation.feature.setting.templates;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemplateListViewModel_MembersInjector implements MembersInjector<TemplateListViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public TemplateListViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<TemplateListViewModel> create(
      Provider<Navigator> navigatorProvider) {
    return new TemplateListViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(TemplateListViewModel instance) {
    // Replaces whatever navigator was there before; a null instance throws NullPointerException.
    instance.navigator = navigatorProvider.get();
  }
}
