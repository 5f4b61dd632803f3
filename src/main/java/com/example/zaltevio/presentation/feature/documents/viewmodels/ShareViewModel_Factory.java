/*
 * Builds ShareViewModel objects by constructing each with a DocsInteractor and a ContextResource
 * pulled from providers, then assigning a Navigator from a third provider to its navigator field.
 * create() wraps the providers in a factory; newInstance() does only the constructor call with
 * values given directly. Objects from get() are fully wired, while those from newInstance() still
 * need their navigator.
 */
package com.example.zaltevio.presentation.feature.documents.viewmodels;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.docs.DocsInteractor;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareViewModel_Factory implements Factory<ShareViewModel> {
  public final Provider<DocsInteractor> docsInteractorProvider;

  /**
   * Carries the presentation-layer ContextResource, which the constructor receives as its second
   * argument.
   */
  public final Provider<ContextResource> contextProvider;

  public final Provider<Navigator> navigatorProvider;

  public ShareViewModel_Factory(Provider<DocsInteractor> docsInteractorProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    this.docsInteractorProvider = docsInteractorProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ShareViewModel get() {
    // Both constructor providers are queried on every get(), so no ShareViewModel is reused
    // between calls.
    ShareViewModel instance = newInstance(docsInteractorProvider.get(), contextProvider.get());
    // Set after the constructor finishes, so the constructor itself runs without a navigator.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static ShareViewModel_Factory create(Provider<DocsInteractor> docsInteractorProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    return new ShareViewModel_Factory(docsInteractorProvider, contextProvider, navigatorProvider);
  }

  /**
   * Builds without injection of navigator; ShareViewModel_MembersInjector can supply it later.
   */
  public static ShareViewModel newInstance(DocsInteractor docsInteractor, ContextResource context) {
    return new ShareViewModel(docsInteractor, context);
  }
}
