/*
 * Holds the request for registering a device push token: a domain, the token and a registration
 * type, plus the fields inherited from CommonInput. Annotations on the getters declare the limits
 * on each field, and the setters store values as given. Hashing, equality and ordering read the
 * same three fields and then defer to CommonInput, so a new field must be added to all three
 * methods to keep them in step.
 */
package com.amazon.ember.mobile.pushregistration;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.EnumValues;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

/**
 * The input for registering a push token for a device.
 */
@Documentation("")
@Shape
@Wrapper
@XmlName("RegisterPushTokenInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.pushregistration/")
public class RegisterPushTokenInput extends CommonInput {

  /**
   * Declared as 1 to 256 characters but not required, so it may be left null.
   */
  private String domain;
  /**
   * The only field marked required, limited to 1 to 1536 characters.
   */
  private String token;
  /**
   * Declared to take CONSUMER or MERCHANT, but the setter does not check the value against that
   * list.
   */
  private String registrationType;
  
  /**
   * @return domain The vendor of the push notification service that the token is obtained from.
   */
  @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
  @MaxLength(256)
  @MinLength(1)
  public String getDomain() {
    return this.domain;
  }
  
  /**
   * @param domain The vendor of the push notification service that the token is obtained from.
   */
  public void setDomain(String domain) {
    this.domain = domain;
  }
  
    /**
   * @return token The device push token obtained from the platform.
   */
  @Documentation("A string representing a push token from various messaging providers (Google Cloud Messaging, Amazon Device Messaging, etc).\n      ADM documentation says that the tokens will never be larger than 1536 characters and all other providers have smaller token sizes.")
  @MaxLength(1536)
  @MinLength(1)
  @Required
  public String getToken() {
    return this.token;
  }
  
  /**
   * @param token The device push token obtained from the platform.
   */
  public void setToken(String token) {
    this.token = token;
  }


  /**
   * @return The registration type for a push notification
   * */
  @Documentation("Used to distinguish between consumer and merchant facing push registrations.")
  @EnumValues({"CONSUMER","MERCHANT"})
  public String getRegistrationType() {
    return this.registrationType;
  }
  
  /**
  * @param registrationType The registration type for a push notification
  */
  public void setRegistrationType(String registrationType) {
    this.registrationType = registrationType;
  }
  
  @Override
  public int hashCode() {
    // Adds each field's hash, with null counted as 0, then multiplies by 31 and adds the parent
    // hash. For example, a null domain, token "a" (hash 97) and a null type give (1 + 97) * 31 =
    // 3038 plus the parent hash.
    int x = 1;
    x += domain == null ? 0 : domain.hashCode();
    x += token == null ? 0 : token.hashCode();
    x += registrationType == null ? 0 : registrationType.hashCode();
    x *= 31;
    x += super.hashCode();
    return x;
  }
  
  @Override
  public boolean equals(Object x) {
    // Equal means compareTo returns 0, so the inherited fields count as well.
    return x == this || (x instanceof RegisterPushTokenInput && compareTo((RegisterPushTokenInput)x) == 0);
  }
  
  @Override
  public int compareTo(CommonInput other) {
    // A null argument sorts after this object, and a CommonInput of another type sorts before it.
    if (other == null) return -1;
    if (other == this) return 0;
    if (!(other instanceof RegisterPushTokenInput)) return 1;
    RegisterPushTokenInput x = (RegisterPushTokenInput)other;
    int r;
    Object o1,o2;
    // Compares domain, then token, then registration type, and the first difference decides. Null
    // sorts first, and strings compare lexicographically, so domain "a" against "b" returns -1
    // without the token being read.
    o1 = this.getDomain(); o2 = x.getDomain();
    if (o1 != o2) {
      if (o1 == null) return -1;
      if (o2 == null) return 1;
      if (o1 instanceof Comparable) {
        r = ((Comparable)o1).compareTo(o2);
        if (r != 0) return r;
      } else if (!o1.equals(o2)) {
        int h1 = o1.hashCode(), h2 = o2.hashCode();
        if (h1 < h2) return -1;
        if (h1 > h2) return 1;
      }
    }
    o1 = this.getToken(); o2 = x.getToken();
    if (o1 != o2) {
      if (o1 == null) return -1;
      if (o2 == null) return 1;
      if (o1 instanceof Comparable) {
        r = ((Comparable)o1).compareTo(o2);
        if (r != 0) return r;
      } else if (!o1.equals(o2)) {
        int h1 = o1.hashCode(), h2 = o2.hashCode();
        if (h1 < h2) return -1;
        if (h1 > h2) return 1;
      }
    }
    o1 = this.getRegistrationType(); o2 = x.getRegistrationType();
    if (o1 != o2) {
      if (o1 == null) return -1;
      if (o2 == null) return 1;
      if (o1 instanceof Comparable) {
        r = ((Comparable)o1).compareTo(o2);
        if (r != 0) return r;
      } else if (!o1.equals(o2)) {
        int h1 = o1.hashCode(), h2 = o2.hashCode();
        if (h1 < h2) return -1;
        if (h1 > h2) return 1;
      }
    }
    // If all three fields tie, the CommonInput comparison decides.
    return super.compareTo(other);
  }
}
