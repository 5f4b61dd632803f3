/*
 * Builds UserInteractor objects for Dagger from seven providers. The providers are held as given,
 * and each get() call reads all seven in order and passes the results to newInstance, which calls
 * the UserInteractor constructor. Besides repositories, the interactor also receives another
 * interactor, PreferenceInteractor, so building it pulls in that interactor's own dependency chain
 * through preferenceInteractorProvider. Nothing is cached here: every get() yields a new
 * UserInteractor.
 */
package com.example.zaltevio.domain.interactor.user;

import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor;
import com.example.zaltevio.domain.repos.AuthRepository;
import com.example.zaltevio.domain.repos.DeviceRepository;
import com.example.zaltevio.domain.repos.UserRepository;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class UserInteractor_Factory implements Factory<UserInteractor> {
  public final Provider<CoroutineScope> appCoroutineScopeProvider;

  public final Provider<DeviceRepository> deviceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  // Supplies a second interactor rather than a repository, so each get() may also build or fetch a
  // PreferenceInteractor, depending on that provider's binding.
  public final Provider<PreferenceInteractor> preferenceInteractorProvider;

  public final Provider<AuthRepository> authRepositoryProvider;

  // Context comes before logManager here, which is the reverse of TemplateInteractor_Factory.
  // Reordering arguments to match would break the constructor call.
  public final Provider<ContextResource> contextProvider;

  public final Provider<LogManager> logManagerProvider;

  public UserInteractor_Factory(Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceInteractor> preferenceInteractorProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<ContextResource> contextProvider,
      Provider<LogManager> logManagerProvider) {
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.preferenceInteractorProvider = preferenceInteractorProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.contextProvider = contextProvider;
    this.logManagerProvider = logManagerProvider;
  }

  // Reads providers in field order. Any exception thrown by a provider stops construction, and no
  // partial UserInteractor is returned.
  @Override
  public UserInteractor get() {
    return newInstance(appCoroutineScopeProvider.get(), deviceRepositoryProvider.get(), userRepositoryProvider.get(), preferenceInteractorProvider.get(), authRepositoryProvider.get(), contextProvider.get(), logManagerProvider.get());
  }

  // Stores the providers without reading them, so dependency creation waits until get().
  public static UserInteractor_Factory create(Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceInteractor> preferenceInteractorProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<ContextResource> contextProvider,
      Provider<LogManager> logManagerProvider) {
    return new UserInteractor_Factory(appCoroutineScopeProvider, deviceRepositoryProvider, userRepositoryProvider, preferenceInteractorProvider, authRepositoryProvider, contextProvider, logManagerProvider);
  }

  // Builds the interactor from values the caller already holds, and get() also goes through this
  // method. The parameter order must stay aligned with UserInteractor's constructor.
  public static UserInteractor newInstance(CoroutineScope appCoroutineScope,
      DeviceRepository deviceRepository, UserRepository userRepository,
      PreferenceInteractor preferenceInteractor, AuthRepository authRepository,
      ContextResource context, LogManager logManager) {
    return new UserInteractor(appCoroutineScope, deviceRepository, userRepository, preferenceInteractor, authRepository, context, logManager);
  }
}
