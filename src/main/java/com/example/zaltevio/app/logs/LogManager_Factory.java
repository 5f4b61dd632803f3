/*
 * Supplies LogManager objects for dependency injection. get() pulls a Context and a
 * PreferenceInteractor from the stored providers and builds a new LogManager on every call, while
 * newInstance builds one straight from values the caller already holds.
 */
package com.example.zaltevio.app.logs;

import android.content.Context;

import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogManager_Factory implements Factory<LogManager> {
  public final Provider<Context> contextProvider;

  public final Provider<PreferenceInteractor> preferenceProvider;

  public LogManager_Factory(Provider<Context> contextProvider,
      Provider<PreferenceInteractor> preferenceProvider) {
    this.contextProvider = contextProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public LogManager get() {
    // Both providers are asked at call time rather than at construction, so each get() uses
    // whatever they currently return.
    return new LogManager(contextProvider.get(), preferenceProvider.get());
  }

  public static LogManager_Factory create(
      Provider<Context> contextProvider,
      Provider<PreferenceInteractor> preferenceProvider) {
    return new LogManager_Factory(contextProvider, preferenceProvider);
  }

  public static LogManager newInstance(Context context, PreferenceInteractor preference) {
    return new LogManager(context, preference);
  }
}
