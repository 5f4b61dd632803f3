/*
 * Builds NavigatorImpl objects, which take no dependencies; get() and newInstance each return a
 * new one.
 */
package com.example.zaltevio.app.navigation;

import dagger.internal.Factory;

public final class NavigatorImpl_Factory implements Factory<NavigatorImpl> {

  @Override
  public NavigatorImpl get() {
    return new NavigatorImpl();
  }

  public static NavigatorImpl_Factory create() {
    // Every caller gets one shared factory, since it holds no state; the holder class creates it
    // on first access.
    return InstanceHolder.INSTANCE;
  }

  public static NavigatorImpl newInstance() {
    return new NavigatorImpl();
  }

  public static final class InstanceHolder {
    public static final NavigatorImpl_Factory INSTANCE = new NavigatorImpl_Factory();
  }
}
