/*
 * Carries the request for setting how a restaurant cart is fulfilled: a name, the restaurant's
 * ASIN, a fulfillment type, an Address and a phone number, on top of what CommonInput holds. The
 * setters store values without checking the annotations on the getters. hashCode, equals and
 * compareTo each combine these five fields with the parent's own implementation, so two inputs
 * match only when every field ties and the parent comparison also returns 0.
 */
package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.EnumValues;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;
import com.amazon.ember.mobile.model.deal.Address;

@Shape
@Wrapper
@XmlName("SetCartFulfillmentInfoInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
public class SetCartFulfillmentInfoInput extends CommonInput {

  private String  name;

  private String  restaurantAsin;

  /**
   * The getter's annotation lists Delivery and Takeout, but the setter accepts any string,
   * including null.
   */
  private String  fulfillmentType;

  private Address  address;

  private String  phoneNumber;

  @Documentation("A short name suitable for displaying to a user in a single-line text box.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
  @MaxLength(1024)
  @MinLength(0)
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Documentation("Amazon Standard Item Number\n\n        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
  @Pattern(
             value = "^[A-Z0-9]{10}$"
  )
  public String getRestaurantAsin() {
    return restaurantAsin;
  }

  public void setRestaurantAsin(String restaurantAsin) {
    this.restaurantAsin = restaurantAsin;
  }

  @EnumValues(
                    value = {"Delivery","Takeout"}
  )
  public String getFulfillmentType() {
    return fulfillmentType;
  }

  public void setFulfillmentType(String fulfillmentType) {
    this.fulfillmentType = fulfillmentType;
  }

  public Address getAddress() {
    return address;
  }

  public void setAddress(Address address) {
    this.address = address;
  }

  /**
   * The pattern's character class admits digits, ')' and '-', so a value like 12-34 uses only
   * allowed characters, while a space or '+' falls outside the class.
   */
  @Documentation("Phone number")
  @Pattern(
             value = "^[0-9\\)\\-]*"
  )
  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  @Override
  public int hashCode() {
    // Adds the five field hashes to 1 (null adds 0), multiplies by 31 and adds the parent's hash.
    // With every field null this gives 31 plus super.hashCode().
    return (int)((1
             + (getName() == null ? 0 : getName().hashCode())
             + (getRestaurantAsin() == null ? 0 : getRestaurantAsin().hashCode())
             + (getFulfillmentType() == null ? 0 : getFulfillmentType().hashCode())
             + (getAddress() == null ? 0 : getAddress().hashCode())
             + (getPhoneNumber() == null ? 0 : getPhoneNumber().hashCode())) * 31
             + super.hashCode());
  }

  @Override
  public boolean equals(Object that) {
    if (that == this) return true;
    if (!(that instanceof SetCartFulfillmentInfoInput)) return false;
    // Delegates to compareTo through the CommonInput view, so equality needs all five fields and
    // the parent comparison to tie.
    return (((Comparable<CommonInput>)this).compareTo((SetCartFulfillmentInfoInput)that) == 0);
  }

  /**
   * Accepts any CommonInput: null gives -1, the same object gives 0, and an input of another type
   * gives 1, so from this side this type sorts after other CommonInput types.
   */
  public int compareTo(CommonInput another) {
    if (another == null) return -1;
    if (another == this) return 0;
    if (!(another instanceof SetCartFulfillmentInfoInput)) return 1;
      SetCartFulfillmentInfoInput that = (SetCartFulfillmentInfoInput)another;

    int result;

    String thiz;
    String them;

    // Name
    thiz = getName();
    them = ((SetCartFulfillmentInfoInput)that).getName();
    // For each field, null sorts before non-null and strings compare lexicographically, so the
    // name "Ann" against "Bob" returns 'A' - 'B' = -1.
    if (thiz != them) {
        if (thiz == null) return -1;
        if (them == null) return 1;
        if (thiz instanceof Comparable) {
            result = ((Comparable<String>)thiz).compareTo(them);
            if (result != 0) return result;
        } else if (!thiz.equals(them)) {
            int thizHash = thiz.hashCode();
            int themHash = them.hashCode();
            if (thizHash < themHash) return -1;
            if (thizHash > themHash) return 1;
        }
    }

    // RestaurantAsin
    thiz = getRestaurantAsin();
    them = ((SetCartFulfillmentInfoInput)that).getRestaurantAsin();
    if (thiz != them) {
        if (thiz == null) return -1;
        if (them == null) return 1;
        if (thiz instanceof Comparable) {
            result = ((Comparable<String>)thiz).compareTo(them);
            if (result != 0) return result;
        } else if (!thiz.equals(them)) {
            int thizHash = thiz.hashCode();
            int themHash = them.hashCode();
            if (thizHash < themHash) return -1;
            if (thizHash > themHash) return 1;
        }
    }

    // FulfillmentType
    thiz = getFulfillmentType();
    them = ((SetCartFulfillmentInfoInput)that).getFulfillmentType();
    if (thiz != them) {
        if (thiz == null) return -1;
        if (them == null) return 1;
        if (thiz instanceof Comparable) {
            result = ((Comparable<String>)thiz).compareTo(them);
            if (result != 0) return result;
        } else if (!thiz.equals(them)) {
            int thizHash = thiz.hashCode();
            int themHash = them.hashCode();
            if (thizHash < themHash) return -1;
            if (thizHash > themHash) return 1;
        }
    }

    // Address
    Address objectThiz = getAddress();
    Address objectThem = ((SetCartFulfillmentInfoInput)that).getAddress();
    // Address is compared by its own compareTo when it is Comparable, and otherwise by equals and
    // then by hash code.
    if (objectThiz != objectThem) {
        if (objectThiz == null) return -1;
        if (objectThem == null) return 1;
        if (objectThiz instanceof Comparable) {
            result = ((Comparable<Address>)objectThiz).compareTo(objectThem);
            if (result != 0) return result;
        } else if (!objectThiz.equals(objectThem)) {
            int thizHash = objectThiz.hashCode();
            int themHash = objectThem.hashCode();
            if (thizHash < themHash) return -1;
            if (thizHash > themHash) return 1;
        }
    }

    // PhoneNumber
    thiz = getPhoneNumber();
    them = ((SetCartFulfillmentInfoInput)that).getPhoneNumber();
    if (thiz != them) {
        if (thiz == null) return -1;
        if (them == null) return 1;
        if (thiz instanceof Comparable) {
            result = ((Comparable<String>)thiz).compareTo(them);
            if (result != 0) return result;
        } else if (!thiz.equals(them)) {
            int thizHash = thiz.hashCode();
            int themHash = them.hashCode();
            if (thizHash < themHash) return -1;
            if (thizHash > themHash) return 1;
        }
    }

    // Reached only when all five fields tie, so the parent's comparison decides the rest.
    result = super.compareTo(another);
    if (result != 0) return result;

    return 0;
  }
}
