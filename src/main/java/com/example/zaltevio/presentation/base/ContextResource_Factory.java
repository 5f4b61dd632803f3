/*
 * Builds ContextResource objects for Dagger from an Android Context and a LocaleRepository. Both
 * providers are read on every get() and passed in that order to newInstance, which calls the
 * constructor.
 */
package com.example.zaltevio.presentation.base;

import android.content.Context;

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
public final class ContextResource_Factory implements Factory<ContextResource> {
  public final Provider<Context> contextProvider;

  public final Provider<LocaleRepository> localeRepositoryProvider;

  public ContextResource_Factory(Provider<Context> contextProvider,
      Provider<LocaleRepository> localeRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.localeRepositoryProvider = localeRepositoryProvider;
  }

  // A new ContextResource is returned each call. The Context instance it wraps is whatever
  // contextProvider returns at that moment.
  @Override
  public ContextResource get() {
    return newInstance(contextProvider.get(), localeRepositoryProvider.get());
  }

  public static ContextResource_Factory create(Provider<Context> contextProvider,
      Provider<LocaleRepository> localeRepositoryProvider) {
    return new ContextResource_Factory(contextProvider, localeRepositoryProvider);
  }

  // Argument order is Context then LocaleRepository, matching the ContextResource constructor.
  public static ContextResource newInstance(Context context, LocaleRepository localeRepository) {
    return new ContextResource(context, localeRepository);
  }
}
