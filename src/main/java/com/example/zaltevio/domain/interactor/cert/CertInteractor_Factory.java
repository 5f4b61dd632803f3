/*
 * Builds CertInteractor objects for dependency injection. Ten Provider handles are stored by the
 * constructor or by create. Each get call resolves all ten and hands the results to newInstance,
 * which invokes the CertInteractor constructor. Building the factory resolves nothing, so the
 * repositories, use cases and coroutine scope are obtained only when get runs. Callers holding
 * concrete dependencies can call newInstance directly and bypass the providers.
 */
package com.example.zaltevio.domain.interactor.cert;

import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.domain.interactor.user.DetachUserDeviceUseCase;
import com.example.zaltevio.domain.interactor.user.GetAccountByKidUseCase;
import com.example.zaltevio.domain.interactor.user.GetAccountByUserFilterUseCase;
import com.example.zaltevio.domain.interactor.user.GetAccountListDbUseCase;
import com.example.zaltevio.domain.interactor.user.UpdateUserStateUseCase;
import com.example.zaltevio.domain.repos.CertificateRepository;
import com.example.zaltevio.domain.repos.KeysRepository;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CertInteractor_Factory implements Factory<CertInteractor> {
  /**
   * Each public final field supplies one CertInteractor constructor argument and is read only by
   * get, once per call.
   */
  public final Provider<CertificateRepository> certRepositoryProvider;

  public final Provider<KeysRepository> keysRepositoryProvider;

  public final Provider<CoroutineScope> appCoroutineScopeProvider;

  public final Provider<GetAccountListDbUseCase> getAccountListProvider;

  public final Provider<GetAccountByKidUseCase> getAccountByKidProvider;

  public final Provider<DetachUserDeviceUseCase> detachUserDeviceProvider;

  public final Provider<UpdateUserStateUseCase> updateUserStateUseCaseProvider;

  public final Provider<GetAccountByUserFilterUseCase> getAccountByUserFilterUseCaseProvider;

  public final Provider<LogManager> logManagerProvider;

  public final Provider<ContextResource> contextProvider;

  /**
   * No null checks are made here. A null provider fails, with a NullPointerException, only when
   * get dereferences it.
   */
  public CertInteractor_Factory(Provider<CertificateRepository> certRepositoryProvider,
      Provider<KeysRepository> keysRepositoryProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<GetAccountListDbUseCase> getAccountListProvider,
      Provider<GetAccountByKidUseCase> getAccountByKidProvider,
      Provider<DetachUserDeviceUseCase> detachUserDeviceProvider,
      Provider<UpdateUserStateUseCase> updateUserStateUseCaseProvider,
      Provider<GetAccountByUserFilterUseCase> getAccountByUserFilterUseCaseProvider,
      Provider<LogManager> logManagerProvider, Provider<ContextResource> contextProvider) {
    this.certRepositoryProvider = certRepositoryProvider;
    this.keysRepositoryProvider = keysRepositoryProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
    this.getAccountListProvider = getAccountListProvider;
    this.getAccountByKidProvider = getAccountByKidProvider;
    this.detachUserDeviceProvider = detachUserDeviceProvider;
    this.updateUserStateUseCaseProvider = updateUserStateUseCaseProvider;
    this.getAccountByUserFilterUseCaseProvider = getAccountByUserFilterUseCaseProvider;
    this.logManagerProvider = logManagerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Every call yields a new CertInteractor via newInstance. Whether the results share their
   * repositories, use cases or scope depends on the providers' own bindings.
   */
  @Override
  public CertInteractor get() {
    // Arguments are evaluated left to right, so certRepositoryProvider is consulted first and
    // contextProvider last. An exception from any provider stops the remaining ones, and no
    // interactor is returned.
    return newInstance(certRepositoryProvider.get(), keysRepositoryProvider.get(), appCoroutineScopeProvider.get(), getAccountListProvider.get(), getAccountByKidProvider.get(), detachUserDeviceProvider.get(), updateUserStateUseCaseProvider.get(), getAccountByUserFilterUseCaseProvider.get(), logManagerProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; the ten providers must be passed in the same
   * order.
   */
  public static CertInteractor_Factory create(
      Provider<CertificateRepository> certRepositoryProvider,
      Provider<KeysRepository> keysRepositoryProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<GetAccountListDbUseCase> getAccountListProvider,
      Provider<GetAccountByKidUseCase> getAccountByKidProvider,
      Provider<DetachUserDeviceUseCase> detachUserDeviceProvider,
      Provider<UpdateUserStateUseCase> updateUserStateUseCaseProvider,
      Provider<GetAccountByUserFilterUseCase> getAccountByUserFilterUseCaseProvider,
      Provider<LogManager> logManagerProvider, Provider<ContextResource> contextProvider) {
    return new CertInteractor_Factory(certRepositoryProvider, keysRepositoryProvider, appCoroutineScopeProvider, getAccountListProvider, getAccountByKidProvider, detachUserDeviceProvider, updateUserStateUseCaseProvider, getAccountByUserFilterUseCaseProvider, logManagerProvider, contextProvider);
  }

  /**
   * This parameter order, with the coroutine scope third, must match the CertInteractor
   * constructor exactly. Both get and create depend on the same order.
   */
  public static CertInteractor newInstance(CertificateRepository certRepository,
      KeysRepository keysRepository, CoroutineScope appCoroutineScope,
      GetAccountListDbUseCase getAccountListDbUseCase,
      GetAccountByKidUseCase getAccountByKidUseCase,
      DetachUserDeviceUseCase detachUserDeviceUseCase,
      UpdateUserStateUseCase updateUserStateUseCase,
      GetAccountByUserFilterUseCase getAccountByUserFilterUseCase, LogManager logManager,
      ContextResource context) {
    // Arguments are positional. Exchanging two of them compiles only if one type is assignable to
    // the other, so a mismatch between unrelated types is a compile error rather than misrouted
    // wiring.
    return new CertInteractor(certRepository, keysRepository, appCoroutineScope, getAccountListDbUseCase, getAccountByKidUseCase, detachUserDeviceUseCase, updateUserStateUseCase, getAccountByUserFilterUseCase, logManager, context);
  }
}
