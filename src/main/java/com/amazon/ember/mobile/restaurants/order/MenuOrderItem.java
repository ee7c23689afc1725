/*
 * Holds one menu item of a restaurant order as a mutable bean of fourteen fields: identifiers, a
 * name, a size, special instructions, a quantity, an option list, four Currency amounts and two
 * image URLs, each reached through a plain getter and setter. The getters carry annotation
 * metadata for documentation, length bounds, patterns and XML naming, while the setters store
 * whatever they are given without checks. hashCode, equals and compareTo all read the fields
 * through the getters. equals delegates to compareTo, which walks the fields in declaration order
 * and stops at the first difference, so that one order defines both sorting and equality.
 */
package com.amazon.ember.mobile.restaurants.order;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.embershared.Currency;

import java.util.List;

/**
 * Structure which defines a menu item added to the restaurant order for display.
 *
 */
@Documentation("Structure which defines a menu item added to the restaurant order for display.")
@Shape
@Wrapper
@XmlName("MenuOrderItem")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.order/")
public class MenuOrderItem implements Comparable < MenuOrderItem > {
    /**
     * Backs getAsin and is the first key in compareTo, so items sort by it before any other field
     * is consulted.
     */
    private String asin;
    
    private String name;
    
    /**
     * Held separately from size, which is free text; both take part in hashing, ordering and
     * equality.
     */
    private String sizeAsin;
    
    private String specialInstructions;
    
    /**
     * One of four Currency amounts. This class never computes one from another, so any relation
     * among tax, price, taxTotal and itemTotal is set only by whoever calls the setters.
     */
    private Currency tax;
    
    /**
     * Primitive, so it starts at 0 and is never null. compareTo compares it numerically and
     * hashCode adds it directly.
     */
    private int quantity;
    
    /**
     * Holds whatever list reference the setter was given. Hashing and ordering depend on that
     * list's own equals and hashCode.
     */
    private List < MenuOrderItemOption > options;
    
    private String menuItemId;
    
    private Currency price;
    
    private Currency taxTotal;
    
    private Currency itemTotal;
    
    private String size;
    
    private String imageUrl;
    
    private String thumbnailImageUrl;

    /**
     * Amazon Standard Item Number
     *
     * An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z.
     */
    @Documentation("Amazon Standard Item Number\n\n        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    public String getAsin() {
        // Returns the stored value unchanged, possibly null. The pattern above is declared on this
        // getter, and nothing in this class checks it when the value is set.
        return asin;
    }
    
    /**
     * The value is the ASIN.
     */
    public void setAsin(String asin) {
        // Accepts any string, including null. In compareTo a null ASIN sorts before every non-null
        // one.
        this.asin = asin;
    }

    /**
     * A short name suitable for displaying to a user in a single-line text box.
     *
     * Upper bounded at 1024 characters as a "reasonable limit".
     */
    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getName() {
        // The declared minimum length is 0, so an empty name fits the shape, unlike special
        // instructions whose minimum is 1.
        return name;
    }
    
    /**
     * The value is the name of the menu item.
     */
    public void setName(String name) {
        // Second key in compareTo. It is consulted only when both ASINs are equal or both are
        // null.
        this.name = name;
    }

    /**
     * Amazon Standard Item Number
     *
     * An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z.
     */
    @Documentation("Amazon Standard Item Number\n\n        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    public String getSizeAsin() {
        // Carries the same ten-character pattern as getAsin, declared separately on this getter.
        return sizeAsin;
    }
    
    /**
     * The value is the size ASIN.
     */
    public void setSizeAsin(String sizeAsin) {
        // Third key in compareTo, read only after the ASIN and name have tied.
        this.sizeAsin = sizeAsin;
    }

    /**
     * A string representing any special instructions applicable to ordering food from a restaurant.
     */
    @Documentation("A string representing any special instructions applicable to ordering food from a restaurant.")
    @MaxLength(2048)
    @MinLength(1)
    public String getSpecialInstructions() {
        // The declared range is 1 to 2048 characters, so an empty string falls outside it even
        // though the setter stores one.
        return specialInstructions;
    }
    
    /**
     * The value is the special instructions.
     */
    public void setSpecialInstructions(String specialInstructions) {
        // Fourth key in compareTo; null sorts before any text.
        this.specialInstructions = specialInstructions;
    }

    /**
     * The value is the tax.
     */
    public Currency getTax() {
        // Returns the stored Currency reference, possibly null; no amount is derived here.
        return tax;
    }
    
    /**
     * The value is the tax.
     */
    public void setTax(Currency tax) {
        // Fifth key in compareTo; how two non-null amounts compare depends on the Currency
        // instance, as described in compareTo.
        this.tax = tax;
    }

    /**
     * An integer value representing a quantity of some thing.
     */
    @Documentation("An integer value representing a quantity of some thing.")
    public int getQuantity() {
        // No bounds are declared, so zero or negative quantities are stored, hashed and compared
        // like any other int.
        return quantity;
    }
    
    /**
     * The value is the quantity.
     */
    public void setQuantity(int quantity) {
        // Sixth key in compareTo, compared numerically.
        this.quantity = quantity;
    }

    /**
     * List of order item options.
     */
    @Documentation("List of order item options.")
    public List < MenuOrderItemOption > getOptions() {
        // Returns the very list held in the field, so edits made through it change this item's
        // hash code and its ordering against other items.
        return options;
    }
    
    /**
     * The value is the order item options.
     */
    public void setOptions(List < MenuOrderItemOption > options) {
        // Stores the reference, not a copy. Mutating the list after placing this item in a
        // hash-based or sorted collection changes hashCode and compareTo results while the item
        // sits there.
        this.options = options;
    }

    /**
     * A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed
     * to be at least one character long and upper-bounded at 256.
     *
     * If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need
     * giant identifiers.
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getMenuItemId() {
        // Declared length is 1 to 256. Compared seventh, after the option list, so two items that
        // tie on ASIN, name, size ASIN, instructions, tax, quantity and options are told apart by
        // it.
        return menuItemId;
    }
    
    /**
     * The value is the menu item identifier.
     */
    public void setMenuItemId(String menuItemId) {
        // Accepts any string, including null or empty; the declared bounds are not checked here.
        this.menuItemId = menuItemId;
    }

    /**
     * The value is the price.
     */
    public Currency getPrice() {
        // Returns the stored amount as is; nothing here relates it to quantity or to itemTotal.
        return price;
    }
    
    /**
     * The value is the price.
     */
    public void setPrice(Currency price) {
        // Eighth key in compareTo.
        this.price = price;
    }

    /**
     * The value is the tax total.
     */
    public Currency getTaxTotal() {
        // Returns the stored amount; it is not computed from tax or quantity in this class.
        return taxTotal;
    }
    
    /**
     * The value is the tax total.
     */
    public void setTaxTotal(Currency taxTotal) {
        // Ninth key in compareTo.
        this.taxTotal = taxTotal;
    }

    /**
     * The value is the item total.
     */
    public Currency getItemTotal() {
        // Returns the stored amount; it is not summed from price, tax or options in this class.
        return itemTotal;
    }
    
    /**
     * The value is the item total.
     */
    public void setItemTotal(Currency itemTotal) {
        // Tenth key in compareTo.
        this.itemTotal = itemTotal;
    }

    /**
     * Free form text of unbounded length. Useful for descriptions, fine print, etc.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getSize() {
        // Free-text size label with no declared length bound, kept apart from the sizeAsin
        // identifier.
        return size;
    }
    
    /**
     * The value is the size.
     */
    public void setSize(String size) {
        // Eleventh key in compareTo.
        this.size = size;
    }

    /**
     * A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL
     * matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this
     * is actually a URL, simply that it looks like one.
     */
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getImageUrl() {
        // The pattern only asks for a letter, then letters, digits or the punctuation in the
        // bracket class, then a colon and anything after it. For example a value starting "https:"
        // matches, while one starting with a digit does not.
        return imageUrl;
    }
    
    /**
     * The value is the image url.
     */
    public void setImageUrl(String imageUrl) {
        // Stores the string as given; the pattern on the getter is not applied here. Twelfth key
        // in compareTo.
        this.imageUrl = imageUrl;
    }

    /**
     * A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL
     * matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this
     * is actually a URL, simply that it looks like one.
     */
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getThumbnailImageUrl() {
        // Uses the same loose URL pattern as getImageUrl.
        return thumbnailImageUrl;
    }
    
    /**
     * The value is the thumbnail image url.
     */
    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        // Stores the string as given. Last key in compareTo.
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    /**
     * Sums the hash of every field into a start value of 1. Null fields add 0, quantity adds its
     * own value, and int overflow wraps silently. Example: an item with quantity 2 and every other
     * field null hashes to 1 + 2 = 3. Because the parts are added, the result does not depend on
     * which field holds which value; swapping the asin and sizeAsin strings gives the same hash.
     */
    @Override
    public int hashCode() {
        int hash = 1;
        // The null test keeps an absent field from throwing; it simply adds nothing.
        hash += (getAsin() == null) ? 0 : getAsin().hashCode();
        hash += (getName() == null) ? 0 : getName().hashCode();
        hash += (getSizeAsin() == null) ? 0 : getSizeAsin().hashCode();
        hash += (getSpecialInstructions() == null) ? 0 : getSpecialInstructions().hashCode();
        hash += (getTax() == null) ? 0 : getTax().hashCode();
        // Added as is, so a quantity of 0 contributes exactly what an absent reference field does.
        hash += getQuantity();
        // Uses the list's own hashCode, which for java.util lists combines each element's hashCode
        // in order, so reordering options usually changes the sum.
        hash += (getOptions() == null) ? 0 : getOptions().hashCode();
        hash += (getMenuItemId() == null) ? 0 : getMenuItemId().hashCode();
        hash += (getPrice() == null) ? 0 : getPrice().hashCode();
        hash += (getTaxTotal() == null) ? 0 : getTaxTotal().hashCode();
        hash += (getItemTotal() == null) ? 0 : getItemTotal().hashCode();
        hash += (getSize() == null) ? 0 : getSize().hashCode();
        hash += (getImageUrl() == null) ? 0 : getImageUrl().hashCode();
        hash += (getThumbnailImageUrl() == null) ? 0 : getThumbnailImageUrl().hashCode();
        return hash;
    }

    /**
     * Identity gives true at once. Any object that is not a MenuOrderItem, including null, gives
     * false. Otherwise the answer is whether compareTo returns 0, so equality covers all fourteen
     * fields exactly as ordering does.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj != this) {
            if (obj instanceof MenuOrderItem) {
                MenuOrderItem other = (MenuOrderItem) obj;
                // Delegating here means equals and compareTo never disagree about whether two
                // items are equal.
                result = (compareTo(other) == 0);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Compares field by field in declaration order, and the first field that differs decides the
     * result. Null and hash-code cases return -1 or 1, but string fields return String.compareTo's
     * value, which can be any negative or positive int, so callers should test only its sign.
     */
    @Override
    public int compareTo(MenuOrderItem other) {
        int result = 0;
        // A loop that runs once, so each decided case can break straight to the single return.
        do {
            // A null argument yields -1, placing this item before null, instead of throwing.
            if (other == null) {
                result = -1;
                break;
            }
            // The same instance is equal to itself without reading any field.
            if (other == this) {
                result = 0;
                break;
            }
            MenuOrderItem that = ((MenuOrderItem) other);
            String thisAsin = getAsin();
            String thatAsin = that.getAsin();
            // The reference test lets two nulls, or one shared String object, skip this field.
            // Only then are nulls ordered, with a null value sorting before any non-null one.
            if (thisAsin != thatAsin) {
                if (thisAsin == null) {
                    result = -1;
                    break;
                }
                if (thatAsin == null) {
                    result = 1;
                    break;
                }
                // String implements Comparable, so this branch does the lexicographic comparison
                // and returns any nonzero value unchanged. Example: "B000000000" against
                // "A000000000" gives 1.
                if (thisAsin instanceof Comparable) {
                    result = (((Comparable < String >)thisAsin).compareTo(thatAsin));
                    if (result  != 0) {
                        break;
                    }
                } else {
                    // For values that are not Comparable, equal values continue to the next field
                    // and unequal values are ordered by hash code. If their hash codes also match,
                    // the comparison moves on to the next field.
                    if (!thisAsin.equals(thatAsin)) {
                        int thisHash = thisAsin.hashCode();
                        int thatHash = thatAsin.hashCode();
                        if (thisHash  < thatHash ) {
                            result = -1;
                            break;
                        } else {
                            if (thisHash  > thatHash ) {
                                result = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // Same null-first, lexicographic pattern, reached only when the ASINs tie. Example:
            // "apple" against "apricot" first differs at the third character, and 'p' minus 'r'
            // gives -2.
            String thisName = getName();
            String thatName = that.getName();
            if (thisName != thatName) {
                if (thisName == null) {
                    result = -1;
                    break;
                }
                if (thatName == null) {
                    result = 1;
                    break;
                }
                if (thisName instanceof Comparable) {
                    result = (((Comparable < String >)thisName).compareTo(thatName));
                    if (result  != 0) {
                        break;
                    }
                } else {
                    if (!thisName.equals(thatName)) {
                        int thisHash = thisName.hashCode();
                        int thatHash = thatName.hashCode();
                        if (thisHash  < thatHash ) {
                            result = -1;
                            break;
                        } else {
                            if (thisHash  > thatHash ) {
                                result = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // Third key, following the same null-first and lexicographic rules as the ASIN.
            String thisSizeAsin = getSizeAsin();
            String thatSizeAsin = that.getSizeAsin();
            if (thisSizeAsin != thatSizeAsin) {
                if (thisSizeAsin == null) {
                    result = -1;
                    break;
                }
                if (thatSizeAsin == null) {
                    result = 1;
                    break;
                }
                if (thisSizeAsin instanceof Comparable) {
                    result = (((Comparable < String >)thisSizeAsin).compareTo(thatSizeAsin));
                    if (result  != 0) {
                        break;
                    }
                } else {
                    if (!thisSizeAsin.equals(thatSizeAsin)) {
                        int thisHash = thisSizeAsin.hashCode();
                        int thatHash = thatSizeAsin.hashCode();
                        if (thisHash  < thatHash ) {
                            result = -1;
                            break;
                        } else {
                            if (thisHash  > thatHash ) {
                                result = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // Fourth key. Two empty strings tie here, while an empty string sorts before any
            // non-empty one.
            String thisSpecialInstructions = getSpecialInstructions();
            String thatSpecialInstructions = that.getSpecialInstructions();
            if (thisSpecialInstructions != thatSpecialInstructions) {
                if (thisSpecialInstructions == null) {
                    result = -1;
                    break;
                }
                if (thatSpecialInstructions == null) {
                    result = 1;
                    break;
                }
                if (thisSpecialInstructions instanceof Comparable) {
                    result = (((Comparable < String >)thisSpecialInstructions).compareTo(thatSpecialInstructions));
                    if (result  != 0) {
                        break;
                    }
                } else {
                    if (!thisSpecialInstructions.equals(thatSpecialInstructions)) {
                        int thisHash = thisSpecialInstructions.hashCode();
                        int thatHash = thatSpecialInstructions.hashCode();
                        if (thisHash  < thatHash ) {
                            result = -1;
                            break;
                        } else {
                            if (thisHash  > thatHash ) {
                                result = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // A non-null Currency uses its own compareTo when the instance implements Comparable.
            // Otherwise equals and then hash codes decide, as for the ASIN.
            Currency thisTax = getTax();
            Currency thatTax = that.getTax();
            if (thisTax != thatTax) {
                if (thisTax == null) {
                    result = -1;
                    break;
                }
                if (thatTax == null) {
                    result = 1;
                    break;
                }
                if (thisTax instanceof Comparable) {
                    result = (((Comparable < Currency >)thisTax).compareTo(thatTax));
                    if (result  != 0) {
                        break;
                    }
                } else {
                    if (!thisTax.equals(thatTax)) {
                        int thisHash = thisTax.hashCode();
                        int thatHash = thatTax.hashCode();
                        if (thisHash  < thatHash ) {
                            result = -1;
                            break;
                        } else {
                            if (thisHash  > thatHash ) {
                                result = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // Uses < and > rather than subtraction, so extreme values cannot overflow;
            // Integer.MIN_VALUE against 1 still gives -1. Example: 2 against 5 gives -1.
            int thisQuantity = getQuantity();
            int thatQuantity = that.getQuantity();
            if (thisQuantity < thatQuantity) {
                result = -1;
                break;
            } else {
                if (thisQuantity > thatQuantity) {
                    result = 1;
                    break;
                }
            }
            // java.util list classes such as ArrayList do not implement Comparable, so with them
            // this field is settled by List.equals, which compares elements pairwise in order.
            // Unequal lists are then ordered by their hash codes.
            List < MenuOrderItemOption > thisOptions = getOptions();
            List < MenuOrderItemOption > thatOptions = that.getOptions();
            if (thisOptions != thatOptions) {
                if (thisOptions == null) {
                    result = -1;
                    break;
                }
                if (thatOptions == null) {
                    result = 1;
                    break;
                }
                if (thisOptions instanceof Comparable) {
                    result = (((Comparable < List < MenuOrderItemOption >>)thisOptions).compareTo(thatOptions));
                    if (result  != 0) {
                        break;
                    }
                } else {
                    if (!thisOptions.equals(thatOptions)) {
                        int thisHash = thisOptions.hashCode();
                        int thatHash = thatOptions.hashCode();
                        if (thisHash  < thatHash ) {
                            result = -1;
                            break;
                        } else {
                            if (thisHash  > thatHash ) {
                                result = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // Seventh key. Null sorts first; otherwise the identifiers compare lexicographically.
            String thisMenuItemId = getMenuItemId();
            String thatMenuItemId = that.getMenuItemId();
            if (thisMenuItemId != thatMenuItemId) {
                if (thisMenuItemId == null) {
                    result = -1;
                    break;
                }
                if (thatMenuItemId == null) {
                    result = 1;
                    break;
                }
                if (thisMenuItemId instanceof Comparable) {
                    result = (((Comparable < String >)thisMenuItemId).compareTo(thatMenuItemId));
                    if (result  != 0) {
                        break;
                    }
                } else {
                    if (!thisMenuItemId.equals(thatMenuItemId)) {
                        int thisHash = thisMenuItemId.hashCode();
                        int thatHash = thatMenuItemId.hashCode();
                        if (thisHash  < thatHash ) {
                            result = -1;
                            break;
                        } else {
                            if (thisHash  > thatHash ) {
                                result = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // Eighth key, compared like tax: through Comparable when available, otherwise through
            // equals and hash codes.
            Currency thisPrice = getPrice();
            Currency thatPrice = that.getPrice();
            if (thisPrice != thatPrice) {
                if (thisPrice == null) {
                    result = -1;
                    break;
                }
                if (thatPrice == null) {
                    result = 1;
                    break;
                }
                if (thisPrice instanceof Comparable) {
                    result = (((Comparable < Currency >)thisPrice).compareTo(thatPrice));
                    if (result  != 0) {
                        break;
                    }
                } else {
                    if (!thisPrice.equals(thatPrice)) {
                        int thisHash = thisPrice.hashCode();
                        int thatHash = thatPrice.hashCode();
                        if (thisHash  < thatHash ) {
                            result = -1;
                            break;
                        } else {
                            if (thisHash  > thatHash ) {
                                result = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // Ninth key, using the same Currency rules as tax and price.
            Currency thisTaxTotal = getTaxTotal();
            Currency thatTaxTotal = that.getTaxTotal();
            if (thisTaxTotal != thatTaxTotal) {
                if (thisTaxTotal == null) {
                    result = -1;
                    break;
                }
                if (thatTaxTotal == null) {
                    result = 1;
                    break;
                }
                if (thisTaxTotal instanceof Comparable) {
                    result = (((Comparable < Currency >)thisTaxTotal).compareTo(thatTaxTotal));
                    if (result  != 0) {
                        break;
                    }
                } else {
                    if (!thisTaxTotal.equals(thatTaxTotal)) {
                        int thisHash = thisTaxTotal.hashCode();
                        int thatHash = thatTaxTotal.hashCode();
                        if (thisHash  < thatHash ) {
                            result = -1;
                            break;
                        } else {
                            if (thisHash  > thatHash ) {
                                result = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // Tenth key, using the same Currency rules.
            Currency thisItemTotal = getItemTotal();
            Currency thatItemTotal = that.getItemTotal();
            if (thisItemTotal != thatItemTotal) {
                if (thisItemTotal == null) {
                    result = -1;
                    break;
                }
                if (thatItemTotal == null) {
                    result = 1;
                    break;
                }
                if (thisItemTotal instanceof Comparable) {
                    result = (((Comparable < Currency >)thisItemTotal).compareTo(thatItemTotal));
                    if (result  != 0) {
                        break;
                    }
                } else {
                    if (!thisItemTotal.equals(thatItemTotal)) {
                        int thisHash = thisItemTotal.hashCode();
                        int thatHash = thatItemTotal.hashCode();
                        if (thisHash  < thatHash ) {
                            result = -1;
                            break;
                        } else {
                            if (thisHash  > thatHash ) {
                                result = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // Eleventh key; free-text sizes compare lexicographically, so "Large" sorts before
            // "Medium".
            String thisSize = getSize();
            String thatSize = that.getSize();
            if (thisSize != thatSize) {
                if (thisSize == null) {
                    result = -1;
                    break;
                }
                if (thatSize == null) {
                    result = 1;
                    break;
                }
                if (thisSize instanceof Comparable) {
                    result = (((Comparable < String >)thisSize).compareTo(thatSize));
                    if (result  != 0) {
                        break;
                    }
                } else {
                    if (!thisSize.equals(thatSize)) {
                        int thisHash = thisSize.hashCode();
                        int thatHash = thatSize.hashCode();
                        if (thisHash  < thatHash ) {
                            result = -1;
                            break;
                        } else {
                            if (thisHash  > thatHash ) {
                                result = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // Twelfth key, compared as plain strings; no URL normalisation happens, so case or
            // trailing differences make items unequal.
            String thisImageUrl = getImageUrl();
            String thatImageUrl = that.getImageUrl();
            if (thisImageUrl != thatImageUrl) {
                if (thisImageUrl == null) {
                    result = -1;
                    break;
                }
                if (thatImageUrl == null) {
                    result = 1;
                    break;
                }
                if (thisImageUrl instanceof Comparable) {
                    result = (((Comparable < String >)thisImageUrl).compareTo(thatImageUrl));
                    if (result  != 0) {
                        break;
                    }
                } else {
                    if (!thisImageUrl.equals(thatImageUrl)) {
                        int thisHash = thisImageUrl.hashCode();
                        int thatHash = thatImageUrl.hashCode();
                        if (thisHash  < thatHash ) {
                            result = -1;
                            break;
                        } else {
                            if (thisHash  > thatHash ) {
                                result = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // Last key. If it also ties, control falls through to the final reset.
            String thisThumbnailImageUrl = getThumbnailImageUrl();
            String thatThumbnailImageUrl = that.getThumbnailImageUrl();
            if (thisThumbnailImageUrl != thatThumbnailImageUrl) {
                if (thisThumbnailImageUrl == null) {
                    result = -1;
                    break;
                }
                if (thatThumbnailImageUrl == null) {
                    result = 1;
                    break;
                }
                if (thisThumbnailImageUrl instanceof Comparable) {
                    result = (((Comparable < String >)thisThumbnailImageUrl).compareTo(thatThumbnailImageUrl));
                    if (result  != 0) {
                        break;
                    }
                } else {
                    if (!thisThumbnailImageUrl.equals(thatThumbnailImageUrl)) {
                        int thisHash = thisThumbnailImageUrl.hashCode();
                        int thatHash = thatThumbnailImageUrl.hashCode();
                        if (thisHash  < thatHash ) {
                            result = -1;
                            break;
                        } else {
                            if (thisHash  > thatHash ) {
                                result = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // Reached only after every field tied, so the two items count as equal and equals
            // returns true for them.
            result = 0;
        } while (false);
        return result;
    }
}
