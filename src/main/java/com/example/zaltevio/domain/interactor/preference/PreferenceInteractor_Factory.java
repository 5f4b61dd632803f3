/*
 * Supplies PreferenceInteractor objects to Dagger from a single SharedPreferenceRepository
 * Provider. get() resolves that Provider and passes the value to newInstance, creating a new
 * PreferenceInteractor on each call.
 */
package com.example.zaltevio.domain.interactor.preference;

import com.example.zaltevio.domain.repos.SharedPreferenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceInteractor_Factory implements Factory<PreferenceInteractor> {
  public final Provider<SharedPreferenceRepository> shPRepositoryProvider;

  public PreferenceInteractor_Factory(Provider<SharedPreferenceRepository> shPRepositoryProvider) {
    this.shPRepositoryProvider = shPRepositoryProvider;
  }

  @Override
  public PreferenceInteractor get() {
    // The repository is fetched on every get(), so whether PreferenceInteractors share one
    // repository depends on the Provider passed in.
    return newInstance(shPRepositoryProvider.get());
  }

  public static PreferenceInteractor_Factory create(
      Provider<SharedPreferenceRepository> shPRepositoryProvider) {
    return new PreferenceInteractor_Factory(shPRepositoryProvider);
  }

  public static PreferenceInteractor newInstance(SharedPreferenceRepository shPRepository) {
    return new PreferenceInteractor(shPRepository);
  }
}
