/*
 * Creates KeyListViewModel instances for Dagger. The server-keys use case is the only constructor
 * argument. The navigator is assigned on the new object afterwards, and both providers are queried
 * on each get() call.
 */
package com.example.zaltevio.presentation.feature.setting.keys.keyslist;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.key.GetServerKeysUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyListViewModel_Factory implements Factory<KeyListViewModel> {
  public final Provider<GetServerKeysUseCase> getServerKeysUseCaseProvider;

  public final Provider<Navigator> navigatorProvider;

  public KeyListViewModel_Factory(Provider<GetServerKeysUseCase> getServerKeysUseCaseProvider,
      Provider<Navigator> navigatorProvider) {
    this.getServerKeysUseCaseProvider = getServerKeysUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public KeyListViewModel get() {
    // Construction happens before the navigator assignment on the next line, so the constructor
    // runs with navigator unset.
    KeyListViewModel instance = newInstance(getServerKeysUseCaseProvider.get());
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static KeyListViewModel_Factory create(
      Provider<GetServerKeysUseCase> getServerKeysUseCaseProvider,
      Provider<Navigator> navigatorProvider) {
    return new KeyListViewModel_Factory(getServerKeysUseCaseProvider, navigatorProvider);
  }

  /**
   * Returns a view model whose navigator is still unassigned.
   */
  public static KeyListViewModel newInstance(GetServerKeysUseCase getServerKeysUseCase) {
    return new KeyListViewModel(getServerKeysUseCase);
  }
}
