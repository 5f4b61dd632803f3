/*
 * Fills in navigator, the one dependency left out of the NewTemplateViewModel constructor, on an
 * existing instance. Each injectMembers call reads the provider again.
 */
package com.example.zaltevio.presentation.feature.setting.templates;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewTemplateViewModel_MembersInjector implements MembersInjector<NewTemplateViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public NewTemplateViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<NewTemplateViewModel> create(
      Provider<Navigator> navigatorProvider) {
    return new NewTemplateViewModel_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(NewTemplateViewModel instance) {
    // Overwrites any earlier navigator value; passing a null instance throws NullPointerException.
    instance.navigator = navigatorProvider.get();
  }
}
