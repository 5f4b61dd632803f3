/*
 * Assembles a SyncManager from five collaborators: Context, UserInteractor, Navigator,
 * PreferenceInteractor and ServerErrorsHolder. The constructor only stores the five providers.
 * They are asked for values inside get(), so each get() call builds a new SyncManager from
 * whatever the providers yield at that moment. create() wraps the providers in a factory, and
 * newInstance() skips providers when the caller already has the five objects.
 */
package com.example.zaltevio.app.sync;

import android.content.Context;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;
import com.example.zaltevio.domain.interactor.user.UserInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncManager_Factory implements Factory<SyncManager> {
  public final Provider<Context> contextProvider;

  public final Provider<UserInteractor> userInteractorProvider;

  public final Provider<Navigator> navigatorProvider;

  public final Provider<PreferenceInteractor> prefsProvider;

  public final Provider<ServerErrorsHolder> serverErrorsHolderProvider;

  public SyncManager_Factory(Provider<Context> contextProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<PreferenceInteractor> prefsProvider,
      Provider<ServerErrorsHolder> serverErrorsHolderProvider) {
    this.contextProvider = contextProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.navigatorProvider = navigatorProvider;
    this.prefsProvider = prefsProvider;
    this.serverErrorsHolderProvider = serverErrorsHolderProvider;
  }

  @Override
  public SyncManager get() {
    // Argument order follows the SyncManager constructor: context, user interactor, navigator,
    // preferences, errors holder. The five types all differ, so a swapped slot fails to compile.
    return new SyncManager(
        contextProvider.get(),
        userInteractorProvider.get(),
        navigatorProvider.get(),
        prefsProvider.get(),
        serverErrorsHolderProvider.get());
  }

  public static SyncManager_Factory create(
      Provider<Context> contextProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<PreferenceInteractor> prefsProvider,
      Provider<ServerErrorsHolder> serverErrorsHolderProvider) {
    return new SyncManager_Factory(
        contextProvider,
        userInteractorProvider,
        navigatorProvider,
        prefsProvider,
        serverErrorsHolderProvider);
  }

  /**
   * Same construction as get(), minus the providers, for values that are already resolved.
   */
  public static SyncManager newInstance(Context context, UserInteractor userInteractor,
      Navigator navigator, PreferenceInteractor prefs, ServerErrorsHolder serverErrorsHolder) {
    return new SyncManager(context, userInteractor, navigator, prefs, serverErrorsHolder);
  }
}
