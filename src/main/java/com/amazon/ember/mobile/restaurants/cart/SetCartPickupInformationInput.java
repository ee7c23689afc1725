/*
 * Carries the pickup name and pickup phone number to attach to a restaurant order cart, plus
 * whatever CommonInput holds. The setters store values without checking the length or pattern
 * annotations on the getters. hashCode, equals and compareTo cover both fields and then the
 * parent's implementation, and compareTo checks pickupName before pickupPhoneNumber.
 */
package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Documentation(
    "The input for adding pickup name and phone number to restaurant order cart.")
@Shape
@Wrapper
@XmlName("SetCartPickupInformationInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
public class SetCartPickupInformationInput extends CommonInput {

  private String  pickupName;

  private String  pickupPhoneNumber;

  /**
   * Under these annotations the name may be empty (the minimum is 0) and at most 1024 characters
   * long.
   */
  @Documentation("A short name suitable for displaying to a user in a single-line text box.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
  @MaxLength(1024)
  @MinLength(0)
  public String getPickupName() {
    return pickupName;
  }

  public void setPickupName(String pickupName) {
    this.pickupName = pickupName;
  }

  /**
   * The pattern's character class admits only digits, ')' and '-'.
   */
  @Documentation("Phone number")
  @Pattern(
             value = "^[0-9\\)\\-]*"
  )
  public String getPickupPhoneNumber() {
    return pickupPhoneNumber;
  }

  public void setPickupPhoneNumber(String pickupPhoneNumber) {
    this.pickupPhoneNumber = pickupPhoneNumber;
  }

  @Override
  public int hashCode() {
    // Adds both field hashes to 1, multiplies by 31 and adds the parent's hash. With both fields
    // null the result is 31 + super.hashCode().
    return (int)((1
             + (getPickupName() == null ? 0 : getPickupName().hashCode())
             + (getPickupPhoneNumber() == null ? 0 : getPickupPhoneNumber().hashCode())) * 31
             + super.hashCode());
  }

  @Override
  public boolean equals(Object that) {
    if (that == this) return true;
    if (!(that instanceof SetCartPickupInformationInput)) return false;
    // Equal only when compareTo returns 0, which needs both pickup fields and the parent
    // comparison to tie.
    return (((Comparable<CommonInput>)this).compareTo((SetCartPickupInformationInput)that) == 0);
  }

  /**
   * A CommonInput of another type compares as 1 and null as -1. Between two pickup inputs the
   * names decide first: "Al" against "Alex" returns 2 - 4 = -2, because one is a prefix of the
   * other and String.compareTo then returns the length difference.
   */
  public int compareTo(CommonInput another) {
    if (another == null) return -1;
    if (another == this) return 0;
    if (!(another instanceof SetCartPickupInformationInput)) return 1;
      SetCartPickupInformationInput that = (SetCartPickupInformationInput)another;

    int result;

    String thiz;
    String them;

    // PickupName
    thiz = getPickupName();
    them = ((SetCartPickupInformationInput)that).getPickupName();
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

    // PickupPhoneNumber
    thiz = getPickupPhoneNumber();
    them = ((SetCartPickupInformationInput)that).getPickupPhoneNumber();
    // Phone numbers break ties between equal names, and a null phone number sorts before a set
    // one.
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

    // Only after both pickup fields tie does the parent's comparison decide.
    result = super.compareTo(another);
    if (result != 0) return result;

    return 0;
  }
}
