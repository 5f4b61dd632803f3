/*
 * Builds ServerListViewModel objects for Dagger from four providers. get() resolves the
 * PreferenceInteractor, the ServersListUseCase and an Android Context in that order, and passes
 * them to the constructor through newInstance. It then assigns the navigator field on the new
 * object. create() and the constructor only keep the providers, so nothing is resolved until get()
 * is called.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList;

import android.content.Context;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;
import com.example.zaltevio.domain.useCases.ServersListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerListViewModel_Factory implements Factory<ServerListViewModel> {
  public final Provider<PreferenceInteractor> prefsProvider;

  public final Provider<ServersListUseCase> serversListUseCaseProvider;

  /**
   * Supplies the Android Context handed to the view model's constructor; it is fetched anew on
   * every get() call.
   */
  public final Provider<Context> contextProvider;

  public final Provider<Navigator> navigatorProvider;

  public ServerListViewModel_Factory(Provider<PreferenceInteractor> prefsProvider,
      Provider<ServersListUseCase> serversListUseCaseProvider, Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider) {
    this.prefsProvider = prefsProvider;
    this.serversListUseCaseProvider = serversListUseCaseProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ServerListViewModel get() {
    ServerListViewModel instance = newInstance(prefsProvider.get(), serversListUseCaseProvider.get(), contextProvider.get());
    // Set only after construction, so the constructor sees its three arguments but not this
    // navigator.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static ServerListViewModel_Factory create(Provider<PreferenceInteractor> prefsProvider,
      Provider<ServersListUseCase> serversListUseCaseProvider, Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider) {
    return new ServerListViewModel_Factory(prefsProvider, serversListUseCaseProvider, contextProvider, navigatorProvider);
  }

  public static ServerListViewModel newInstance(PreferenceInteractor prefs,
      ServersListUseCase serversListUseCase, Context context) {
    return new ServerListViewModel(prefs, serversListUseCase, context);
  }
}
