/*
 * Builds ChangeNameViewModel objects in two steps. First newInstance calls the constructor with
 * context, user interactor and cert interactor. Then get() assigns the navigator field from a
 * fourth provider. Code that calls newInstance directly gets a view model whose navigator this
 * class has not set. ChangeNameViewModel_MembersInjector can fill that field later.
 */
package com.example.zaltevio.presentation.base.dialog.viewModel;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.cert.CertInteractor;
import com.example.zaltevio.domain.interactor.user.UserInteractor;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ChangeNameViewModel_Factory implements Factory<ChangeNameViewModel> {
  public final Provider<ContextResource> contextProvider;

  public final Provider<UserInteractor> userInteractorProvider;

  public final Provider<CertInteractor> certInteractorProvider;

  public final Provider<Navigator> navigatorProvider;

  public ChangeNameViewModel_Factory(Provider<ContextResource> contextProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<CertInteractor> certInteractorProvider, Provider<Navigator> navigatorProvider) {
    this.contextProvider = contextProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.certInteractorProvider = certInteractorProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ChangeNameViewModel get() {
    // Only three of the four providers feed the constructor, and navigatorProvider is read
    // separately afterwards.
    ChangeNameViewModel instance = newInstance(contextProvider.get(), userInteractorProvider.get(), certInteractorProvider.get());
    // Set after the constructor returns, so the view model's constructor code cannot rely on this
    // value being assigned by this factory.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static ChangeNameViewModel_Factory create(Provider<ContextResource> contextProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<CertInteractor> certInteractorProvider, Provider<Navigator> navigatorProvider) {
    return new ChangeNameViewModel_Factory(contextProvider, userInteractorProvider, certInteractorProvider, navigatorProvider);
  }

  // Does not touch navigator. The caller must assign it, for example through
  // ChangeNameViewModel_MembersInjector.
  public static ChangeNameViewModel newInstance(ContextResource context,
      UserInteractor userInteractor, CertInteractor certInteractor) {
    return new ChangeNameViewModel(context, userInteractor, certInteractor);
  }
}
