/*
 * Generic create, read, update and delete contract; reads take a string id.
 */
package com.amazon.ember.android.repositories;

public interface Repository<T> {
  void create(T item);

  T read(String id);

  void update(T item);

  void delete(T item);
}
