/*
 * Holds a gateway entry that adds a title, a scheme URL and a list of CategoryGroupItem objects to
 * the type inherited from GatewayItem, with length and pattern constraints declared on the getters
 * rather than enforced by the setters. Equality, ordering and hashing all rest on the same four
 * values. equals delegates to compareTo, which checks title, then scheme URL, then the item list,
 * and only then hands off to GatewayItem to compare the type. hashCode mixes the same three fields
 * with the inherited hash. The list is stored and returned by reference, so a caller that changes
 * it changes this item.
 */
package com.amazon.ember.mobile.gateway;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

@Shape
@Wrapper
@XmlName("CategoryGroupGatewayItem")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.gateway/")
public class CategoryGroupGatewayItem extends GatewayItem 
{
    /**
     * Declared by its getter as 1 to 256 characters long; the setter stores whatever it is given,
     * including null.
     */
    private String title;

    /**
     * The getter's pattern asks for a letter, then letters, digits or punctuation, then a colon;
     * for example "app:home" matches while "1x:y" does not.
     */
    private String schemeUrl;

    /**
     * Compared and hashed as a whole list, so both element order and each CategoryGroupItem's own
     * equals affect whether two gateway items are equal.
     */
    private List<CategoryGroupItem> categoryGroupItems;

    /**
     * @return title
     */
    @MaxLength(256)
    @MinLength(1)
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * @return schemeUrl
     */
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    public String getSchemeUrl() {
        return schemeUrl;
    }

    /**
     * @param schemeUrl the schemeUrl to set
     */
    public void setSchemeUrl(final String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    /**
     * @return categoryGroupItems
     */
    public List<CategoryGroupItem> getCategoryGroupItems() {
        return categoryGroupItems;
    }

    /**
     * @param categoryGroupItems the categoryGroupItems to set
     */
    public void setCategoryGroupItems(final List<CategoryGroupItem> categoryGroupItems) {
        this.categoryGroupItems = categoryGroupItems;
    }

    @Override
    public int hashCode() {
        // Adds the three field hashes, counting null as 0, multiplies by 31 and adds GatewayItem's
        // hash of the type. With every field and the type null this gives 1 * 31 + 1 = 32. Because
        // the field hashes are added, swapping the title and scheme URL strings leaves the hash
        // unchanged.
        int hc = 1;
        hc += getTitle() == null ? 0 : getTitle().hashCode();
        hc += getSchemeUrl() == null ? 0 : getSchemeUrl().hashCode();
        hc += getCategoryGroupItems() == null ? 0 : getCategoryGroupItems().hashCode();
        hc *= 31;
        return hc + super.hashCode();
    }

    @Override
    public boolean equals(final Object object) {
        // Two items are equal exactly when compareTo returns 0, so changing which fields compareTo
        // reads also changes equality, and hashCode has to keep to the same fields.
        return object == this || object instanceof CategoryGroupGatewayItem && compareTo((CategoryGroupGatewayItem) object) == 0;
    }

    @Override
    public int compareTo(final GatewayItem gatewayItem) {
        // This item ranks before a null argument (-1) and after any GatewayItem that is not a
        // CategoryGroupGatewayItem (1); both cases return before any field is read.
        if (gatewayItem == null) {
            return -1;
        } else if (gatewayItem == this) {
            return 0;
        } else if (!(gatewayItem instanceof CategoryGroupGatewayItem)) {
            return 1;
        }

        // The cast cannot fail, because every other type has already returned above.
        final CategoryGroupGatewayItem cggi = (CategoryGroupGatewayItem) gatewayItem;
        int cmp;

        // Titles decide first. When both are the same reference or both are null, the block is
        // skipped. A null title ranks before a non-null one, and two strings go to
        // String.compareTo, so "Apple" against "Banana" returns a negative value without reading
        // the later fields.
        Object thisField = getTitle();
        Object thatField = cggi.getTitle();
        if (thisField != thatField) {
            if (null == thisField) {
                return -1;
            } else if (null == thatField) {
                return 1;
            } else if (thisField instanceof Comparable<?>) {
                if (0 != (cmp = ((Comparable<Object>) thisField).compareTo(thatField))) {
                    return cmp;
                }
            } else if (!thisField.equals(thatField)) {
                int hashOne = thisField.hashCode();
                int hashTwo = thatField.hashCode();
                if (hashOne < hashTwo) {
                    return -1;
                } else if (hashOne > hashTwo) {
                    return 1;
                }
            }
        }

        // Scheme URLs break ties between equal titles, using the same null-first rule.
        thisField = getSchemeUrl();
        thatField = cggi.getSchemeUrl();
        if (thisField != thatField) {
            if (null == thisField) {
                return -1;
            } else if (null == thatField) {
                return 1;
            } else if (thisField instanceof Comparable<?>) {
                if (0 != (cmp = ((Comparable<Object>) thisField).compareTo(thatField))) {
                    return cmp;
                }
            } else if (!thisField.equals(thatField)) {
                int hashOne = thisField.hashCode();
                int hashTwo = thatField.hashCode();
                if (hashOne < hashTwo) {
                    return -1;
                } else if (hashOne > hashTwo) {
                    return 1;
                }
            }
        }

        // The item lists come third, with the same null-first rule.
        List<CategoryGroupItem> categoryGroupThis = getCategoryGroupItems();
        List<CategoryGroupItem> categoryGroupThat = cggi.getCategoryGroupItems();
        if (categoryGroupThis != categoryGroupThat) {
            if (null == categoryGroupThis) {
                return -1;
            } else if (null == categoryGroupThat) {
                return 1;
            } else if (categoryGroupThis instanceof Comparable<?>) {
                if (0 != (cmp = ((Comparable<Object>) categoryGroupThis).compareTo(categoryGroupThat))) {
                    return cmp;
                }
            } else if (!categoryGroupThis.equals(categoryGroupThat)) {
                // Unequal lists that do not implement Comparable are ordered by their hashCode
                // values. If the two hashes are equal, neither branch returns and the comparison
                // moves on to the inherited type.
                int hashOne = categoryGroupThis.hashCode();
                int hashTwo = categoryGroupThat.hashCode();
                if (hashOne < hashTwo) {
                    return -1;
                } else if (hashOne > hashTwo) {
                    return 1;
                }
            }
        }
        // Once title, scheme URL and list all tie, GatewayItem's comparison of the type decides,
        // so two items that differ only in type are not equal.
        return super.compareTo(gatewayItem);
    }
}
