/*
 * Builds the SyncManager from four dependencies: a Context, a UserInteractor, a Navigator and a
 * PreferenceInteractor. Each is held as a provider and resolved only when get() runs, in the order
 * context, user interactor, navigator, preferences, so constructing the factory triggers none of
 * them. The static getSyncManager passes the four values to SyncModule.INSTANCE and turns a null
 * result into a NullPointerException.
 */
package com.example.zaltevio.di.modules;

import android.content.Context;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.app.sync.SyncManager;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;
import com.example.zaltevio.domain.interactor.user.UserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SyncModule_GetSyncManagerFactory implements Factory<SyncManager> {
  public final Provider<Context> contextProvider;

  public final Provider<UserInteractor> userInteractorProvider;

  public final Provider<Navigator> navigatorProvider;

  // Supplies the PreferenceInteractor; it is passed last, matching the prefs parameter of
  // getSyncManager.
  public final Provider<PreferenceInteractor> prefsProvider;

  public SyncModule_GetSyncManagerFactory(Provider<Context> contextProvider,
      Provider<UserInteractor> userInteractorProvider, Provider<Navigator> navigatorProvider,
      Provider<PreferenceInteractor> prefsProvider) {
    this.contextProvider = contextProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.navigatorProvider = navigatorProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SyncManager get() {
    // The providers are queried left to right in field order; a provider that throws ends the call
    // before SyncModule is reached, and nothing resolved earlier is kept.
    return getSyncManager(contextProvider.get(), userInteractorProvider.get(), navigatorProvider.get(), prefsProvider.get());
  }

  public static SyncModule_GetSyncManagerFactory create(Provider<Context> contextProvider,
      Provider<UserInteractor> userInteractorProvider, Provider<Navigator> navigatorProvider,
      Provider<PreferenceInteractor> prefsProvider) {
    return new SyncModule_GetSyncManagerFactory(contextProvider, userInteractorProvider, navigatorProvider, prefsProvider);
  }

  public static SyncManager getSyncManager(Context context, UserInteractor userInteractor,
      Navigator navigator, PreferenceInteractor prefs) {
    // Arguments go to SyncModule in the same order they were resolved; a null SyncManager fails
    // with the message below.
    return Preconditions.checkNotNull(SyncModule.INSTANCE.getSyncManager(context, userInteractor, navigator, prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
