/*
 * Supplies LocalRepository instances that need no dependencies: get builds a new one on every
 * call, while create hands out one shared factory object.
 */
package com.prisavik.teamwork.dmmessage.data;

import dagger.internal.Factory;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class LocalRepository_Factory implements Factory<LocalRepository> {
  @Override
  public LocalRepository get() {
    return newInstance();
  }

  public static LocalRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalRepository newInstance() {
    return new LocalRepository();
  }

  // The holder class defers creating the single factory until create first reads INSTANCE.
  private static final class InstanceHolder {
    private static final LocalRepository_Factory INSTANCE = new LocalRepository_Factory();
  }
}
