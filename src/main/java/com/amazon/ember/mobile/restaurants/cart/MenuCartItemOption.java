/*
 * Holds one option chosen for a menu item in a restaurant cart: its id, option group name, display
 * name, size, an ASIN and a size ASIN as strings, and price and tax as Currency values. The
 * setters store values without checking the length and pattern annotations on the getters. equals
 * and compareTo share one field-by-field ordering, with id first and sizeAsin last, in which a
 * null field sorts before a non-null one. hashCode sums the hashes of the same eight fields.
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
import com.amazon.embershared.Currency;

@Documentation(
    "Structure which defines an option added to a menu item in a restaurant order for display.")
@Shape
@Wrapper
@XmlName("MenuCartItemOption")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
public class MenuCartItemOption implements Comparable<MenuCartItemOption> {

  /**
   * The id, names, size and both ASINs are plain strings, and nothing in this class checks them
   * against their getter annotations, so any value, including null, can be stored.
   */
  private String  id;

  private String  optionGroupName;

  /**
   * Price and tax are the two Currency fields. compareTo orders them by Currency's own compareTo
   * when Currency is Comparable, and otherwise by equals and then by hash code.
   */
  private Currency  price;

  private String  name;

  private String  asin;

  private String  size;

  private Currency  tax;

  private String  sizeAsin;

  /**
   * Under these annotations the id must be 1 to 256 characters long. An empty string fits the
   * field but falls below the declared minimum of one.
   */
  @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
  @MaxLength(256)
  @MinLength(1)
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
  public String getOptionGroupName() {
    return optionGroupName;
  }

  public void setOptionGroupName(String optionGroupName) {
    this.optionGroupName = optionGroupName;
  }

  public Currency getPrice() {
    return price;
  }

  public void setPrice(Currency price) {
    this.price = price;
  }

  @Documentation("A short name suitable for displaying to a user in a single-line text box.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
  @MaxLength(1024)
  @MinLength(0)
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * The pattern accepts exactly ten uppercase letters or digits, such as ABC1234567. A lowercase
   * letter, or only nine characters, fails it.
   */
  @Documentation("Amazon Standard Item Number\n\n        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
  @Pattern(
             value = "^[A-Z0-9]{10}$"
  )
  public String getAsin() {
    return asin;
  }

  public void setAsin(String asin) {
    this.asin = asin;
  }

  @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
  public String getSize() {
    return size;
  }

  public void setSize(String size) {
    this.size = size;
  }

  public Currency getTax() {
    return tax;
  }

  public void setTax(Currency tax) {
    this.tax = tax;
  }

  /**
   * Uses the same ten-character pattern as asin but is a separate field, and compareTo checks it
   * last.
   */
  @Documentation("Amazon Standard Item Number\n\n        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
  @Pattern(
             value = "^[A-Z0-9]{10}$"
  )
  public String getSizeAsin() {
    return sizeAsin;
  }

  public void setSizeAsin(String sizeAsin) {
    this.sizeAsin = sizeAsin;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and adds each field's hash, with null counting as 0, so an option with every
    // field null hashes to 1. The sum wraps on int overflow, and unlike compareTo it does not
    // depend on the order of the fields.
    return (int)(1
             + (getId() == null ? 0 : getId().hashCode())
             + (getOptionGroupName() == null ? 0 : getOptionGroupName().hashCode())
             + (getPrice() == null ? 0 : getPrice().hashCode())
             + (getName() == null ? 0 : getName().hashCode())
             + (getAsin() == null ? 0 : getAsin().hashCode())
             + (getSize() == null ? 0 : getSize().hashCode())
             + (getTax() == null ? 0 : getTax().hashCode())
             + (getSizeAsin() == null ? 0 : getSizeAsin().hashCode()));
  }

  @Override
  public boolean equals(Object that) {
    // The same reference returns true at once. Anything that is not a MenuCartItemOption,
    // including null, is unequal because instanceof is false for null.
    if (that == this) return true;
    if (!(that instanceof MenuCartItemOption)) return false;
    // Equality is defined as compareTo returning 0, so equals and the sort order agree, and
    // changing which fields compareTo checks changes equality as well.
    return (((Comparable<MenuCartItemOption>)this).compareTo((MenuCartItemOption)that) == 0);
  }

  /**
   * Compares fields in declaration order (id, optionGroupName, price, name, asin, size, tax,
   * sizeAsin) and returns at the first one that differs, so later fields only break ties. A null
   * argument gives -1, which puts this option before it.
   */
  public int compareTo(MenuCartItemOption that) {
    if (that == null) return -1;
    if (that == this) return 0;

    int result;

    String thiz;
    String them;

    // Id
    thiz = getId();
    them = ((MenuCartItemOption)that).getId();
    // The reference check skips the work when both values are null or are the same string.
    // Otherwise a null side sorts first: a null id against "A1" gives -1.
    if (thiz != them) {
        if (thiz == null) return -1;
        if (them == null) return 1;
        // String is always Comparable, so ids order lexicographically by String.compareTo. For
        // example, "A" against "C" gives 65 - 67 = -2, and the method returns that.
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

    // OptionGroupName
    thiz = getOptionGroupName();
    them = ((MenuCartItemOption)that).getOptionGroupName();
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

    // Price
    Currency currencyThiz = getPrice();
    Currency currencyThem = ((MenuCartItemOption)that).getPrice();
    // When Currency is not Comparable, unequal prices are ordered by their hash codes.
    if (currencyThiz != currencyThem) {
        if (currencyThiz == null) return -1;
        if (currencyThem == null) return 1;
        if (currencyThiz instanceof Comparable) {
            result = ((Comparable<Currency>)currencyThiz).compareTo(currencyThem);
            if (result != 0) return result;
        } else if (!currencyThiz.equals(currencyThem)) {
            int thizHash = currencyThiz.hashCode();
            int themHash = currencyThem.hashCode();
            if (thizHash < themHash) return -1;
            if (thizHash > themHash) return 1;
        }
    }

    // Name
    thiz = getName();
    them = ((MenuCartItemOption)that).getName();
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

    // Asin
    thiz = getAsin();
    them = ((MenuCartItemOption)that).getAsin();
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

    // Size
    thiz = getSize();
    them = ((MenuCartItemOption)that).getSize();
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

    // Tax
    currencyThiz = getTax();
    currencyThem = ((MenuCartItemOption)that).getTax();
    if (currencyThiz != currencyThem) {
        if (currencyThiz == null) return -1;
        if (currencyThem == null) return 1;
        if (currencyThiz instanceof Comparable) {
            result = ((Comparable<Currency>)currencyThiz).compareTo(currencyThem);
            if (result != 0) return result;
        } else if (!currencyThiz.equals(currencyThem)) {
            int thizHash = currencyThiz.hashCode();
            int themHash = currencyThem.hashCode();
            if (thizHash < themHash) return -1;
            if (thizHash > themHash) return 1;
        }
    }

    // SizeAsin
    thiz = getSizeAsin();
    them = ((MenuCartItemOption)that).getSizeAsin();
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

    // Every field matched, so the options count as equal and equals returns true.
    return 0;
  }
}
