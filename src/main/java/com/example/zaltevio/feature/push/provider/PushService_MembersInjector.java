/*
 * Fills the messageHandler field of a PushService that already exists. The provider is stored at
 * creation. Each injectMembers call reads it once and writes the result through
 * injectMessageHandler.
 */
package com.example.zaltevio.feature.push.provider;

import com.example.zaltevio.presentation.feature.push.IPushMessageHandler;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class PushService_MembersInjector implements MembersInjector<PushService> {
  public final Provider<IPushMessageHandler> messageHandlerProvider;

  public PushService_MembersInjector(Provider<IPushMessageHandler> messageHandlerProvider) {
    this.messageHandlerProvider = messageHandlerProvider;
  }

  public static MembersInjector<PushService> create(
      Provider<IPushMessageHandler> messageHandlerProvider) {
    return new PushService_MembersInjector(messageHandlerProvider);
  }

  // Must be called after the PushService exists. The handler is assigned to a field rather than
  // passed to a constructor, so it is unset until this runs.
  @Override
  public void injectMembers(PushService instance) {
    injectMessageHandler(instance, messageHandlerProvider.get());
  }

  // Writes the field directly, so PushService.messageHandler must stay visible to this package.
  // Making it private would break this assignment.
  @InjectedFieldSignature("com.example.zaltevio.feature.push.provider.PushService.messageHandler")
  public static void injectMessageHandler(PushService instance,
      IPushMessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }
}
