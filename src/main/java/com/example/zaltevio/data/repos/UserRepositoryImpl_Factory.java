/*
 * Builds UserRepositoryImpl objects for Dagger from an AppDatabase provider and a ContextResource
 * provider. get resolves them with the database first, and newInstance passes the two values to
 * the UserRepositoryImpl constructor in that order. create and the factory constructor take the
 * providers in the same order.
 */
package com.example.zaltevio.data.repos;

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
public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  public final Provider<AppDatabase> databaseProvider;

  public final Provider<ContextResource> contextProvider;

  public UserRepositoryImpl_Factory(Provider<AppDatabase> databaseProvider,
      Provider<ContextResource> contextProvider) {
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
  }

  // Returns a new UserRepositoryImpl for every call.
  @Override
  public UserRepositoryImpl get() {
    return newInstance(databaseProvider.get(), contextProvider.get());
  }

  public static UserRepositoryImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<ContextResource> contextProvider) {
    return new UserRepositoryImpl_Factory(databaseProvider, contextProvider);
  }

  public static UserRepositoryImpl newInstance(AppDatabase database, ContextResource context) {
    return new UserRepositoryImpl(database, context);
  }
}
