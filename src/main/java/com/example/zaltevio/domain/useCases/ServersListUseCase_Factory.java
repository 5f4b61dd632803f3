/*
 * Supplies ServersListUseCase instances for Dagger. It holds an ApiService provider, reads it on
 * each get(), and passes the result to newInstance, which calls the constructor and returns a new
 * use case every call.
 */
package com.example.zaltevio.domain.useCases;

import com.example.zaltevio.data.remote.retrofit.ApiService;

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
public final class ServersListUseCase_Factory implements Factory<ServersListUseCase> {
  public final Provider<ApiService> apiProvider;

  public ServersListUseCase_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  // The ApiService is fetched at call time, so its lifetime follows the provider's binding, not
  // this factory.
  @Override
  public ServersListUseCase get() {
    return newInstance(apiProvider.get());
  }

  public static ServersListUseCase_Factory create(Provider<ApiService> apiProvider) {
    return new ServersListUseCase_Factory(apiProvider);
  }

  public static ServersListUseCase newInstance(ApiService api) {
    return new ServersListUseCase(api);
  }
}
