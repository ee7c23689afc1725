/*
 * Carries no fields of its own for a successful registration, so hashing, equality and ordering
 * defer to CommonOutput after a type check.
 */
package com.amazon.ember.mobile.pushregistration;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

/**
 * Nothing is returned to the client on successful registration.
 */
@Documentation("Nothing is returned to the client on successful registration.")
@Shape
@Wrapper
@XmlName("RegisterPushTokenOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.pushregistration/")
public class RegisterPushTokenOutput extends CommonOutput {
  
  @Override
  public int hashCode() {
    int x = 1;
    // With no fields of its own, the hash is 31 plus the CommonOutput hash.
    x *= 31;
    x += super.hashCode();
    return x;
  }
  
  @Override
  public boolean equals(Object x) {
    return x == this || (x instanceof RegisterPushTokenOutput && compareTo((RegisterPushTokenOutput)x) == 0);
  }
  
  @Override
  public int compareTo(CommonOutput other) {
    if (other == null) return -1;
    if (other == this) return 0;
    // Another CommonOutput type sorts before this one, and null sorts after it.
    if (!(other instanceof RegisterPushTokenOutput)) return 1;
    return super.compareTo(other);
  }
}
