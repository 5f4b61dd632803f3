/*
 * Builds KeysRepositoryImpl objects for Dagger from a single ContextResource provider; get
 * resolves it and newInstance passes the value to the constructor.
 */
package com.example.zaltevio.data.repos;

import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KeysRepositoryImpl_Factory implements Factory<KeysRepositoryImpl> {
  public final Provider<ContextResource> contextProvider;

  public KeysRepositoryImpl_Factory(Provider<ContextResource> contextProvider) {
    this.contextProvider = contextProvider;
  }

  // Asks the provider again on every call and returns a fresh KeysRepositoryImpl rather than a
  // cached one.
  @Override
  public KeysRepositoryImpl get() {
    return newInstance(contextProvider.get());
  }

  public static KeysRepositoryImpl_Factory create(Provider<ContextResource> contextProvider) {
    return new KeysRepositoryImpl_Factory(contextProvider);
  }

  public static KeysRepositoryImpl newInstance(ContextResource context) {
    return new KeysRepositoryImpl(context);
  }
}
