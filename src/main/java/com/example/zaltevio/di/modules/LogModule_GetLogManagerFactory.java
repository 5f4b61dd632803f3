/*
 * Builds the LogManager from two dependencies, a Context and a PreferenceInteractor, each taken
 * from its own provider. get() resolves both, context first, and forwards them to the static
 * getLogManager, which delegates to LogModule.INSTANCE and rejects a null result.
 */
package com.example.zaltevio.di.modules;

import android.content.Context;

import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LogModule_GetLogManagerFactory implements Factory<LogManager> {
  public final Provider<Context> contextProvider;

  // Resolved on every get() along with the context; the factory stores providers, not instances,
  // so whatever this provider returns at call time is what LogModule receives.
  public final Provider<PreferenceInteractor> preferenceInteractorProvider;

  public LogModule_GetLogManagerFactory(Provider<Context> contextProvider,
      Provider<PreferenceInteractor> preferenceInteractorProvider) {
    this.contextProvider = contextProvider;
    this.preferenceInteractorProvider = preferenceInteractorProvider;
  }

  @Override
  public LogManager get() {
    // Java evaluates arguments left to right, so the context provider is queried before the
    // preference provider; if either throws, LogModule is never called.
    return getLogManager(contextProvider.get(), preferenceInteractorProvider.get());
  }

  public static LogModule_GetLogManagerFactory create(Provider<Context> contextProvider,
      Provider<PreferenceInteractor> preferenceInteractorProvider) {
    return new LogModule_GetLogManagerFactory(contextProvider, preferenceInteractorProvider);
  }

  public static LogManager getLogManager(Context context,
      PreferenceInteractor preferenceInteractor) {
    // A null LogManager throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(LogModule.INSTANCE.getLogManager(context, preferenceInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
