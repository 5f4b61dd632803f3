/*
 * Builds NewTemplateViewModel objects from six providers. get() asks the five constructor
 * providers for values in parameter order: add, list, update, get-by-id, context. It passes them
 * to newInstance, and only then assigns navigator from the sixth provider. The constructor and
 * create just store the providers, so no provider is called before the first get(). Each get()
 * returns a new view model.
 */
package com.example.zaltevio.presentation.feature.setting.templates;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.template.AddNewTemplateDBUseCase;
import com.example.zaltevio.domain.interactor.template.GetTemplateByIdDbUseCase;
import com.example.zaltevio.domain.interactor.template.GetTemplateModelsDBUseCase;
import com.example.zaltevio.domain.interactor.template.UpdateTemplateUseCase;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewTemplateViewModel_Factory implements Factory<NewTemplateViewModel> {
  /**
   * Each provider is read on every get() call rather than once here, so whether view models share
   * a dependency depends on what each provider returns.
   */
  public final Provider<AddNewTemplateDBUseCase> addNewTemplateDBUseCaseProvider;

  public final Provider<GetTemplateModelsDBUseCase> getTemplateModelsDBUseCaseProvider;

  public final Provider<UpdateTemplateUseCase> updateTemplateUseCaseProvider;

  public final Provider<GetTemplateByIdDbUseCase> getTemplateByIdDbUseCaseProvider;

  public final Provider<ContextResource> contextProvider;

  public final Provider<Navigator> navigatorProvider;

  public NewTemplateViewModel_Factory(Provider<AddNewTemplateDBUseCase> addNewTemplateDBUseCaseProvider,
      Provider<GetTemplateModelsDBUseCase> getTemplateModelsDBUseCaseProvider,
      Provider<UpdateTemplateUseCase> updateTemplateUseCaseProvider,
      Provider<GetTemplateByIdDbUseCase> getTemplateByIdDbUseCaseProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    this.addNewTemplateDBUseCaseProvider = addNewTemplateDBUseCaseProvider;
    this.getTemplateModelsDBUseCaseProvider = getTemplateModelsDBUseCaseProvider;
    this.updateTemplateUseCaseProvider = updateTemplateUseCaseProvider;
    this.getTemplateByIdDbUseCaseProvider = getTemplateByIdDbUseCaseProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NewTemplateViewModel get() {
    // Java evaluates these arguments left to right, so the providers are called in parameter
    // order. If one throws, the providers after it are not called and no view model is returned.
    NewTemplateViewModel instance = newInstance(addNewTemplateDBUseCaseProvider.get(), getTemplateModelsDBUseCaseProvider.get(), updateTemplateUseCaseProvider.get(), getTemplateByIdDbUseCaseProvider.get(), contextProvider.get());
    // Assigned after construction because the constructor takes no Navigator; the constructor body
    // therefore cannot rely on this field.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static NewTemplateViewModel_Factory create(
      Provider<AddNewTemplateDBUseCase> addNewTemplateDBUseCaseProvider,
      Provider<GetTemplateModelsDBUseCase> getTemplateModelsDBUseCaseProvider,
      Provider<UpdateTemplateUseCase> updateTemplateUseCaseProvider,
      Provider<GetTemplateByIdDbUseCase> getTemplateByIdDbUseCaseProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    return new NewTemplateViewModel_Factory(addNewTemplateDBUseCaseProvider, getTemplateModelsDBUseCaseProvider, updateTemplateUseCaseProvider, getTemplateByIdDbUseCaseProvider, contextProvider, navigatorProvider);
  }

  /**
   * Builds the view model without setting navigator; callers using this path must assign it
   * themselves, as NewTemplateViewModel_MembersInjector does.
   */
  public static NewTemplateViewModel newInstance(
      AddNewTemplateDBUseCase addNewTemplateDBUseCase,
      GetTemplateModelsDBUseCase getTemplateModelsDBUseCase,
      UpdateTemplateUseCase updateTemplateUseCase,
      GetTemplateByIdDbUseCase getTemplateByIdDbUseCase, ContextResource context) {
    return new NewTemplateViewModel(addNewTemplateDBUseCase, getTemplateModelsDBUseCase, updateTemplateUseCase, getTemplateByIdDbUseCase, context);
  }
}
