/*
 * Sets the navigator field on an existing BaseViewModel. create() wraps a Navigator provider, and
 * injectMembers reads it once per call before handing the value to injectNavigator.
 */
package com.example.zaltevio.presentation.base;

import com.example.zaltevio.app.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  public final Provider<Navigator> navigatorProvider;

  public BaseViewModel_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<BaseViewModel> create(Provider<Navigator> navigatorProvider) {
    return new BaseViewModel_MembersInjector(navigatorProvider);
  }

  // Each call reads the provider again, so injecting two view models may give them different
  // Navigator objects if the binding is unscoped.
  @Override
  public void injectMembers(BaseViewModel instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  // Assigns the field directly, which needs BaseViewModel.navigator to be reachable from this
  // package.
  @InjectedFieldSignature("com.example.zaltevio.presentation.base.BaseViewModel.navigator")
  public static void injectNavigator(BaseViewModel instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
