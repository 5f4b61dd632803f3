/*
 * Builds LocaleRepository objects from a SharedPreferenceRepository provider. get() reads the
 * provider once per call and passes the value to newInstance, so each call returns a new
 * repository around the current settings object.
 */
package com.example.zaltevio.presentation.base;

import com.example.zaltevio.domain.repos.SharedPreferenceRepository;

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
public final class LocaleRepository_Factory implements Factory<LocaleRepository> {
  public final Provider<SharedPreferenceRepository> settingsProvider;

  public LocaleRepository_Factory(Provider<SharedPreferenceRepository> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  // Nothing is cached. Two calls produce two LocaleRepository objects, which may share one
  // settings store if the provider is scoped.
  @Override
  public LocaleRepository get() {
    return newInstance(settingsProvider.get());
  }

  public static LocaleRepository_Factory create(
      Provider<SharedPreferenceRepository> settingsProvider) {
    return new LocaleRepository_Factory(settingsProvider);
  }

  public static LocaleRepository newInstance(SharedPreferenceRepository settings) {
    return new LocaleRepository(settings);
  }
}
