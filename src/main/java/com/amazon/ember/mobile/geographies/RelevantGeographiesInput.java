/*
 * Request model with no fields of its own. Its equality, hashing and ordering all rest on the
 * CommonInput parent, with a type check in front so that only another RelevantGeographiesInput
 * reaches the parent comparison.
 */
package com.amazon.ember.mobile.geographies;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

/**
 * <p>An authenticated customer is
 *         required.
 */
@Documentation("An authenticated customer is\n        required.")
@Shape
@Wrapper
@XmlName("RelevantGeographiesInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.geographies/")
public class RelevantGeographiesInput extends CommonInput {

  @Override
  public int hashCode() {
    int hash = 1;
    // With no fields of its own the local hash stays 1, giving 31 plus the parent hash.
    return hash * 31 + super.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    boolean eq = true;

    if ((obj != this)) {
      if ((obj instanceof RelevantGeographiesInput)) {
        eq = (0 == compareTo((RelevantGeographiesInput) obj));
      } else {
        return false;
      }
    }

    return eq;
  }

  @Override
  public int compareTo(CommonInput obj) {
    int result;

    if (obj == null) {
      result = -1;
    } else if (obj == this) {
      result = 0;
    } else if (!(obj instanceof RelevantGeographiesInput)) {
      result = 1;
    } else {
      result = super.compareTo(obj);
    }

    return result;
  }
}
