/*
 * Builds SignRepositoryImpl objects for Dagger from a ContextResource provider and a LogManager
 * provider. get resolves them with the context first, and newInstance passes the values in that
 * same order to the SignRepositoryImpl constructor. create is the static entry point that wraps
 * the providers.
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
public final class SignRepositoryImpl_Factory implements Factory<SignRepositoryImpl> {
  public final Provider<ContextResource> contextProvider;

  public final Provider<LogManager> logManagerProvider;

  public SignRepositoryImpl_Factory(Provider<ContextResource> contextProvider,
      Provider<LogManager> logManagerProvider) {
    this.contextProvider = contextProvider;
    this.logManagerProvider = logManagerProvider;
  }

  // Constructs a new SignRepositoryImpl on each call after resolving both providers again.
  @Override
  public SignRepositoryImpl get() {
    return newInstance(contextProvider.get(), logManagerProvider.get());
  }

  public static SignRepositoryImpl_Factory create(Provider<ContextResource> contextProvider,
      Provider<LogManager> logManagerProvider) {
    return new SignRepositoryImpl_Factory(contextProvider, logManagerProvider);
  }

  public static SignRepositoryImpl newInstance(ContextResource context, LogManager logManager) {
    return new SignRepositoryImpl(context, logManager);
  }
}
