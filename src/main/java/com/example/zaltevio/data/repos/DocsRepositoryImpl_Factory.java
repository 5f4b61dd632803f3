/*
 * Builds DocsRepositoryImpl objects for Dagger from a ContextResource provider and a LogManager
 * provider. create stores the two providers, get resolves them with the context first, and
 * newInstance passes the values to the DocsRepositoryImpl constructor in that order.
 */
package com.example.zaltevio.data.repos;

import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DocsRepositoryImpl_Factory implements Factory<DocsRepositoryImpl> {
  public final Provider<ContextResource> contextProvider;

  public final Provider<LogManager> logManagerProvider;

  public DocsRepositoryImpl_Factory(Provider<ContextResource> contextProvider,
      Provider<LogManager> logManagerProvider) {
    this.contextProvider = contextProvider;
    this.logManagerProvider = logManagerProvider;
  }

  // Returns a new DocsRepositoryImpl on each call; no instance is cached here.
  @Override
  public DocsRepositoryImpl get() {
    return newInstance(contextProvider.get(), logManagerProvider.get());
  }

  public static DocsRepositoryImpl_Factory create(Provider<ContextResource> contextProvider,
      Provider<LogManager> logManagerProvider) {
    return new DocsRepositoryImpl_Factory(contextProvider, logManagerProvider);
  }

  // Callable with already-built dependencies, without going through providers.
  public static DocsRepositoryImpl newInstance(ContextResource context, LogManager logManager) {
    return new DocsRepositoryImpl(context, logManager);
  }
}
