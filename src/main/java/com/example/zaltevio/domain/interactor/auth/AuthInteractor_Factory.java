/*
 * Builds AuthInteractor objects for dependency injection. The constructor or the static create
 * method stores thirteen Provider handles. Each call to get pulls one value from every provider
 * and passes them to newInstance, which calls the AuthInteractor constructor. Building the factory
 * resolves nothing, so no repository, use case or scope is obtained until get runs. Callers that
 * already hold concrete dependencies can call newInstance directly and skip the providers
 * entirely.
 */
package com.example.zaltevio.domain.interactor.auth;

import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;
import com.example.zaltevio.domain.interactor.user.DeleteAccountUseCase;
import com.example.zaltevio.domain.interactor.user.DeleteOneAccountUseCase;
import com.example.zaltevio.domain.interactor.user.DetachUserDeviceUseCase;
import com.example.zaltevio.domain.interactor.user.GetAccountListDbUseCase;
import com.example.zaltevio.domain.interactor.user.SetProtectionTypeDBUseCase;
import com.example.zaltevio.domain.interactor.user.UpdateUserStateUseCase;
import com.example.zaltevio.domain.repos.AuthRepository;
import com.example.zaltevio.domain.repos.DeviceRepository;
import com.example.zaltevio.presentation.base.ContextResource;
import com.example.zaltevio.presentation.feature.push.IPushTokenResolverFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AuthInteractor_Factory implements Factory<AuthInteractor> {
  /**
   * Each field is the source for exactly one AuthInteractor constructor argument. The fields are
   * set once by the constructor and read only by get, which asks them for a value on every call.
   */
  public final Provider<DeviceRepository> deviceRepositoryProvider;

  public final Provider<AuthRepository> authRepositoryProvider;

  public final Provider<GetAccountListDbUseCase> getAccountListDbProvider;

  public final Provider<DeleteOneAccountUseCase> deleteOneAccountUseCaseProvider;

  public final Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;

  public final Provider<SetProtectionTypeDBUseCase> setProtectionTypeDBUseCaseProvider;

  public final Provider<UpdateUserStateUseCase> updateUserStateUseCaseProvider;

  public final Provider<DetachUserDeviceUseCase> detachUserDeviceUseCaseProvider;

  public final Provider<LogManager> logManagerProvider;

  public final Provider<ContextResource> contextProvider;

  public final Provider<PreferenceInteractor> prefsProvider;

  public final Provider<CoroutineScope> appCoroutineScopeProvider;

  public final Provider<IPushTokenResolverFactory> pushTokenResolverFactoryProvider;

  /**
   * Stores the providers as given, with no null checks, so a null provider only surfaces later as
   * a NullPointerException when get dereferences it.
   */
  public AuthInteractor_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GetAccountListDbUseCase> getAccountListDbProvider,
      Provider<DeleteOneAccountUseCase> deleteOneAccountUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider,
      Provider<SetProtectionTypeDBUseCase> setProtectionTypeDBUseCaseProvider,
      Provider<UpdateUserStateUseCase> updateUserStateUseCaseProvider,
      Provider<DetachUserDeviceUseCase> detachUserDeviceUseCaseProvider,
      Provider<LogManager> logManagerProvider, Provider<ContextResource> contextProvider,
      Provider<PreferenceInteractor> prefsProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<IPushTokenResolverFactory> pushTokenResolverFactoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.getAccountListDbProvider = getAccountListDbProvider;
    this.deleteOneAccountUseCaseProvider = deleteOneAccountUseCaseProvider;
    this.deleteAccountUseCaseProvider = deleteAccountUseCaseProvider;
    this.setProtectionTypeDBUseCaseProvider = setProtectionTypeDBUseCaseProvider;
    this.updateUserStateUseCaseProvider = updateUserStateUseCaseProvider;
    this.detachUserDeviceUseCaseProvider = detachUserDeviceUseCaseProvider;
    this.logManagerProvider = logManagerProvider;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
    this.pushTokenResolverFactoryProvider = pushTokenResolverFactoryProvider;
  }

  /**
   * Returns a new AuthInteractor on every call because it always goes through newInstance. Whether
   * two results share a repository, use case or coroutine scope depends on how each provider was
   * bound, not on this class.
   */
  @Override
  public AuthInteractor get() {
    // Java evaluates these arguments left to right, so the providers are consulted in parameter
    // order, from deviceRepositoryProvider to pushTokenResolverFactoryProvider. If one throws, the
    // later ones are never called and no interactor is built.
    return newInstance(deviceRepositoryProvider.get(), authRepositoryProvider.get(), getAccountListDbProvider.get(), deleteOneAccountUseCaseProvider.get(), deleteAccountUseCaseProvider.get(), setProtectionTypeDBUseCaseProvider.get(), updateUserStateUseCaseProvider.get(), detachUserDeviceUseCaseProvider.get(), logManagerProvider.get(), contextProvider.get(), prefsProvider.get(), appCoroutineScopeProvider.get(), pushTokenResolverFactoryProvider.get());
  }

  /**
   * Static entry point that is equivalent to calling the constructor with the same thirteen
   * providers in the same order.
   */
  public static AuthInteractor_Factory create(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GetAccountListDbUseCase> getAccountListDbProvider,
      Provider<DeleteOneAccountUseCase> deleteOneAccountUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider,
      Provider<SetProtectionTypeDBUseCase> setProtectionTypeDBUseCaseProvider,
      Provider<UpdateUserStateUseCase> updateUserStateUseCaseProvider,
      Provider<DetachUserDeviceUseCase> detachUserDeviceUseCaseProvider,
      Provider<LogManager> logManagerProvider, Provider<ContextResource> contextProvider,
      Provider<PreferenceInteractor> prefsProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<IPushTokenResolverFactory> pushTokenResolverFactoryProvider) {
    return new AuthInteractor_Factory(deviceRepositoryProvider, authRepositoryProvider, getAccountListDbProvider, deleteOneAccountUseCaseProvider, deleteAccountUseCaseProvider, setProtectionTypeDBUseCaseProvider, updateUserStateUseCaseProvider, detachUserDeviceUseCaseProvider, logManagerProvider, contextProvider, prefsProvider, appCoroutineScopeProvider, pushTokenResolverFactoryProvider);
  }

  /**
   * Builds the interactor directly from already resolved values. Because get relies on this
   * method, a change to the AuthInteractor constructor signature has to be mirrored here, in get,
   * in create and in the constructor above.
   */
  public static AuthInteractor newInstance(DeviceRepository deviceRepository,
      AuthRepository authRepository, GetAccountListDbUseCase getAccountListDbUseCase,
      DeleteOneAccountUseCase deleteOneAccountUseCase,
      DeleteAccountUseCase deleteAccountUseCase,
      SetProtectionTypeDBUseCase setProtectionTypeDBUseCase,
      UpdateUserStateUseCase updateUserStateUseCase,
      DetachUserDeviceUseCase detachUserDeviceUseCase, LogManager logManager,
      ContextResource context, PreferenceInteractor prefs, CoroutineScope appCoroutineScope,
      IPushTokenResolverFactory pushTokenResolverFactory) {
    // Arguments are matched by position. Exchanging two of them compiles only if one parameter
    // type is assignable to the other, so a mix-up between unrelated types is a compile error
    // rather than a wrong dependency.
    return new AuthInteractor(deviceRepository, authRepository, getAccountListDbUseCase, deleteOneAccountUseCase, deleteAccountUseCase, setProtectionTypeDBUseCase, updateUserStateUseCase, detachUserDeviceUseCase, logManager, context, prefs, appCoroutineScope, pushTokenResolverFactory);
  }
}
