/*
 * Assembles DocsViewModel objects from three providers: a DocsInteractor and a ContextResource go
 * into the constructor, and a Navigator is written into the public field afterwards. create()
 * wraps all three providers into a factory, while newInstance() takes ready values and runs just
 * the constructor. The constructor therefore always runs before the navigator is present.
 */
package com.example.zaltevio.presentation.feature.documents.viewmodels;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.docs.DocsInteractor;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocsViewModel_Factory implements Factory<DocsViewModel> {
  public final Provider<DocsInteractor> docsInteractorProvider;

  /**
   * Supplies the ContextResource type from the presentation base package, not an Android Context.
   */
  public final Provider<ContextResource> contextProvider;

  public final Provider<Navigator> navigatorProvider;

  public DocsViewModel_Factory(Provider<DocsInteractor> docsInteractorProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    this.docsInteractorProvider = docsInteractorProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public DocsViewModel get() {
    // Arguments follow the constructor order, interactor then context; both providers are asked
    // anew on each get(), and a new view model results every time.
    DocsViewModel instance = newInstance(docsInteractorProvider.get(), contextProvider.get());
    // Filling the field here means callers of get() need no separate DocsViewModel_MembersInjector
    // pass.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static DocsViewModel_Factory create(Provider<DocsInteractor> docsInteractorProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    return new DocsViewModel_Factory(docsInteractorProvider, contextProvider, navigatorProvider);
  }

  /**
   * No navigator is set, so an object returned from here holds none until someone assigns the
   * field.
   */
  public static DocsViewModel newInstance(DocsInteractor docsInteractor,
      ContextResource context) {
    return new DocsViewModel(docsInteractor, context);
  }
}
