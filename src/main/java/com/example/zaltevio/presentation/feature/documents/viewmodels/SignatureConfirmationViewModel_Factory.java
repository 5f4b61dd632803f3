/*
 * Creates SignatureConfirmationViewModel objects from four providers: an Android Context, a
 * PreferenceInteractor and a DocsInteractor are passed to the constructor in that order, and a
 * Navigator is written into the navigator field afterwards. create() builds the factory from all
 * four providers, while newInstance() calls the constructor alone with values the caller already
 * holds. This is the only view model in this package whose constructor takes both preference and
 * document interactors and an Android Context rather than ContextResource.
 */
package com.example.zaltevio.presentation.feature.documents.viewmodels;

import android.content.Context;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.docs.DocsInteractor;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignatureConfirmationViewModel_Factory implements Factory<SignatureConfirmationViewModel> {
  /**
   * Holds an android.content.Context provider, unlike the ContextResource used by the Docs,
   * Download and Share factories.
   */
  public final Provider<Context> contextProvider;

  /**
   * Supplies the PreferenceInteractor that the constructor receives as prefs, its second argument.
   */
  public final Provider<PreferenceInteractor> prefsProvider;

  public final Provider<DocsInteractor> docsInteractorProvider;

  public final Provider<Navigator> navigatorProvider;

  public SignatureConfirmationViewModel_Factory(Provider<Context> contextProvider,
      Provider<PreferenceInteractor> prefsProvider,
      Provider<DocsInteractor> docsInteractorProvider, Provider<Navigator> navigatorProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.docsInteractorProvider = docsInteractorProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public SignatureConfirmationViewModel get() {
    // Providers are called left to right: context, then prefs, then docsInteractor; an exception
    // in one skips the rest, and each successful get() yields a new instance.
    SignatureConfirmationViewModel instance = newInstance(contextProvider.get(), prefsProvider.get(), docsInteractorProvider.get());
    // The navigator is absent during construction and set only here, so the constructor cannot use
    // it.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static SignatureConfirmationViewModel_Factory create(
      Provider<Context> contextProvider, Provider<PreferenceInteractor> prefsProvider,
      Provider<DocsInteractor> docsInteractorProvider, Provider<Navigator> navigatorProvider) {
    // Argument order must match the constructor: context, prefs, docsInteractor, then navigator.
    return new SignatureConfirmationViewModel_Factory(contextProvider, prefsProvider, docsInteractorProvider, navigatorProvider);
  }

  /**
   * Returns an object without a navigator; a caller must set it or use
   * SignatureConfirmationViewModel_MembersInjector.
   */
  public static SignatureConfirmationViewModel newInstance(Context context,
      PreferenceInteractor prefs, DocsInteractor docsInteractor) {
    return new SignatureConfirmationViewModel(context, prefs, docsInteractor);
  }
}
