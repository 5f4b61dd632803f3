/*
 * Builds BindOverDeviceInteractor objects for Dagger from four use-case Providers and one
 * ContextResource Provider. The constructor or create stores these Providers. get() resolves each
 * one and passes the results to newInstance, which calls the BindOverDeviceInteractor constructor.
 * Every get() produces a new interactor, since nothing is cached here.
 */
package com.example.zaltevio.domain.interactor.registration;

import com.example.zaltevio.domain.interactor.auth.AuthWithKidUseCase;
import com.example.zaltevio.domain.interactor.auth.CheckStatusDeviceBindingUseCase;
import com.example.zaltevio.domain.interactor.auth.NewDeviceUseCase;
import com.example.zaltevio.domain.interactor.cert.CheckNeedCreateCertUseCase;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindOverDeviceInteractor_Factory implements Factory<BindOverDeviceInteractor> {
  public final Provider<CheckStatusDeviceBindingUseCase> checkStatusDeviceBindingUseCaseProvider;

  public final Provider<AuthWithKidUseCase> authWithKidUseCaseProvider;

  public final Provider<NewDeviceUseCase> newDeviceUseCaseProvider;

  public final Provider<CheckNeedCreateCertUseCase> checkNeedCreateCertProvider;

  public final Provider<ContextResource> contextProvider;

  public BindOverDeviceInteractor_Factory(
      Provider<CheckStatusDeviceBindingUseCase> checkStatusDeviceBindingUseCaseProvider,
      Provider<AuthWithKidUseCase> authWithKidUseCaseProvider,
      Provider<NewDeviceUseCase> newDeviceUseCaseProvider,
      Provider<CheckNeedCreateCertUseCase> checkNeedCreateCertProvider,
      Provider<ContextResource> contextProvider) {
    // The Providers are stored without being called, so the use cases are resolved only at get()
    // time; a null Provider is accepted here and fails only in get().
    this.checkStatusDeviceBindingUseCaseProvider = checkStatusDeviceBindingUseCaseProvider;
    this.authWithKidUseCaseProvider = authWithKidUseCaseProvider;
    this.newDeviceUseCaseProvider = newDeviceUseCaseProvider;
    this.checkNeedCreateCertProvider = checkNeedCreateCertProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BindOverDeviceInteractor get() {
    // Providers are queried left to right in constructor order; if one throws, the later ones are
    // never called and no interactor is built.
    return newInstance(checkStatusDeviceBindingUseCaseProvider.get(), authWithKidUseCaseProvider.get(), newDeviceUseCaseProvider.get(), checkNeedCreateCertProvider.get(), contextProvider.get());
  }

  /**
   * Static shortcut that forwards the five Providers to the constructor unchanged.
   */
  public static BindOverDeviceInteractor_Factory create(
      Provider<CheckStatusDeviceBindingUseCase> checkStatusDeviceBindingUseCaseProvider,
      Provider<AuthWithKidUseCase> authWithKidUseCaseProvider,
      Provider<NewDeviceUseCase> newDeviceUseCaseProvider,
      Provider<CheckNeedCreateCertUseCase> checkNeedCreateCertProvider,
      Provider<ContextResource> contextProvider) {
    return new BindOverDeviceInteractor_Factory(checkStatusDeviceBindingUseCaseProvider, authWithKidUseCaseProvider, newDeviceUseCaseProvider, checkNeedCreateCertProvider, contextProvider);
  }

  public static BindOverDeviceInteractor newInstance(
      CheckStatusDeviceBindingUseCase checkStatusDeviceBindingUseCase,
      AuthWithKidUseCase authWithKidUseCase, NewDeviceUseCase newDeviceUseCase,
      CheckNeedCreateCertUseCase checkNeedCreateCert, ContextResource context) {
    // Argument order mirrors the BindOverDeviceInteractor constructor. If that constructor
    // changes, newInstance, get(), create and the factory constructor must be kept in step.
    return new BindOverDeviceInteractor(checkStatusDeviceBindingUseCase, authWithKidUseCase, newDeviceUseCase, checkNeedCreateCert, context);
  }
}
