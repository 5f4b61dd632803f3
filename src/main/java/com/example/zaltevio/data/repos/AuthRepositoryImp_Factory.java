/*
 * Builds AuthRepositoryImp objects for Dagger from three providers: a LogManager, an AppDatabase
 * and a ContextResource. create wraps the providers in a factory, get resolves each one and passes
 * the values to newInstance, and newInstance calls the AuthRepositoryImp constructor with the
 * arguments in that same order.
 */
package com.example.zaltevio.data.repos;

import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.data.db.AppDatabase;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthRepositoryImp_Factory implements Factory<AuthRepositoryImp> {
  public final Provider<LogManager> logManagerProvider;

  public final Provider<AppDatabase> databaseProvider;

  public final Provider<ContextResource> contextProvider;

  public AuthRepositoryImp_Factory(Provider<LogManager> logManagerProvider,
      Provider<AppDatabase> databaseProvider, Provider<ContextResource> contextProvider) {
    this.logManagerProvider = logManagerProvider;
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
  }

  // Queries the providers on every call, left to right, and always constructs a new
  // AuthRepositoryImp; whether the dependencies themselves are shared is up to the providers.
  @Override
  public AuthRepositoryImp get() {
    return newInstance(logManagerProvider.get(), databaseProvider.get(), contextProvider.get());
  }

  public static AuthRepositoryImp_Factory create(Provider<LogManager> logManagerProvider,
      Provider<AppDatabase> databaseProvider, Provider<ContextResource> contextProvider) {
    return new AuthRepositoryImp_Factory(logManagerProvider, databaseProvider, contextProvider);
  }

  public static AuthRepositoryImp newInstance(LogManager logManager, AppDatabase database,
      ContextResource context) {
    return new AuthRepositoryImp(logManager, database, context);
  }
}
