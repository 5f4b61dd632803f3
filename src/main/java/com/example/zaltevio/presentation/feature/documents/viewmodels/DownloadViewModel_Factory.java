/*
 * Creates DownloadViewModel objects: get() hands a DocsInteractor and a ContextResource, each
 * fetched from its provider, to the constructor, then sets the navigator field from a third
 * provider. create() builds the factory from the three providers, and newInstance() constructs a
 * view model from given values with no navigator. The same DocsInteractor and ContextResource
 * types feed the sibling Docs and Share view models in this package.
 */
package com.example.zaltevio.presentation.feature.documents.viewmodels;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.docs.DocsInteractor;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadViewModel_Factory implements Factory<DownloadViewModel> {
  public final Provider<DocsInteractor> docsInteractorProvider;

  public final Provider<ContextResource> contextProvider;

  /**
   * Used only after construction, in get(); newInstance() never reads it.
   */
  public final Provider<Navigator> navigatorProvider;

  public DownloadViewModel_Factory(Provider<DocsInteractor> docsInteractorProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    this.docsInteractorProvider = docsInteractorProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public DownloadViewModel get() {
    // Interactor is fetched before context, matching the constructor parameter order; each get()
    // yields a new DownloadViewModel.
    DownloadViewModel instance = newInstance(docsInteractorProvider.get(), contextProvider.get());
    // Until this line runs, the new object carries no navigator from this factory.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static DownloadViewModel_Factory create(
      Provider<DocsInteractor> docsInteractorProvider, Provider<ContextResource> contextProvider,
      Provider<Navigator> navigatorProvider) {
    return new DownloadViewModel_Factory(docsInteractorProvider, contextProvider, navigatorProvider);
  }

  /**
   * Leaves navigator unset; pair it with DownloadViewModel_MembersInjector or assign the field
   * directly.
   */
  public static DownloadViewModel newInstance(DocsInteractor docsInteractor,
      ContextResource context) {
    return new DownloadViewModel(docsInteractor, context);
  }
}
