/*
 * Holds the display data for one item: title, merchant, location text, identifier, presentation
 * style, navigation, thumbnail and details URLs, a rating with its rating count, and a list of
 * locations. The getters carry length and URL-pattern annotations that describe each value, while
 * the setters store whatever they are given without checking. Items define their own natural
 * order: compareTo walks eleven fields in a fixed sequence and returns the first difference,
 * equals is true when that walk ends in 0, and hashCode adds up per-field hashes. There is no
 * supertype state, so the fields below are the whole of what is compared.
 */
package com.amazon.ember.mobile.items;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

/**
 * Annotations give the XML name and namespace used when this item is serialized.
 */
@Documentation(value = "A brief summary describing an item.")
@Shape
@XmlName("ItemSummary")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.ember.mobile.items/")
@Wrapper

public class ItemSummary
        implements Comparable<ItemSummary>
{

    /**
     * The three URL fields are annotated with a pattern that wants a leading scheme and colon,
     * such as https:, but the setters accept any string, so the pattern is metadata only.
     */
    private String detailsUrl;

    /**
     * Free-form string with no length or pattern annotation, unlike the neighboring text fields.
     */
    private String presentationStyle;

    /**
     * Merchant display text, annotated as 0 to 1024 characters.
     */
    private String merchant;

    private String thumbnailUrl;

    /**
     * Primitive long, 0 until set; it is the first key in compareTo, so the rating count outranks
     * every other field in ordering.
     */
    private long numRatings;

    /**
     * Primitive double, 0.0 until set; hashCode keeps only its integer part.
     */
    private double rating;

    private String title;

    private String navigationUrl;

    /**
     * Annotated as 1 to 256 characters; it is the last key in compareTo, so two items with the
     * same identifier but different rating counts still compare as unequal.
     */
    private String identifier;

    private String location;

    /**
     * Stored by reference; null is allowed and orders before any list.
     */
    private List<com.amazon.ember.mobile.items.Location> locations;

    @Documentation(value = "A long value representing number without decimals")
    public long getNumRatings() {
        return numRatings;
    }

    /**
     * Negative values are accepted; hashCode uses only the low 32 bits of this value.
     */
    public void setNumRatings(long numRatings) {
        this.numRatings = numRatings;
    }

    @MaxLength(1024)
    @MinLength(0)
    @Documentation(value = "A title suitable for displaying to a user in a single-line heading.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    public String getLocation() {
        return location;
    }

    /**
     * No length check happens here; the 0 to 1024 bounds on the getter are annotation metadata
     * only.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    @Pattern(value = "^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation(value = "A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    public String getNavigationUrl() {
        return navigationUrl;
    }

    public void setNavigationUrl(String navigationUrl) {
        this.navigationUrl = navigationUrl;
    }

    @Documentation(value = "Clients filter out subverticlas\n        with presentation styles that they don't understand.")
    public String getPresentationStyle() {
        return presentationStyle;
    }

    public void setPresentationStyle(String presentationStyle) {
        this.presentationStyle = presentationStyle;
    }

    @MaxLength(1024)
    @MinLength(0)
    @Documentation(value = "A title suitable for displaying to a user in a single-line heading.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public List<com.amazon.ember.mobile.items.Location> getLocations() {
        return locations;
    }

    /**
     * Keeps the caller's list, so later edits to it change this item's hash and ordering.
     */
    public void setLocations(List<com.amazon.ember.mobile.items.Location> locations) {
        this.locations = locations;
    }

    @Documentation(value = "A \"double\" value representing number with decimals. e.g) latitude/longitude")
    public double getRating() {
        return rating;
    }

    /**
     * Any double is accepted, including NaN, which compareTo treats as tied with every rating.
     */
    public void setRating(double rating) {
        this.rating = rating;
    }

    @MaxLength(1024)
    @MinLength(0)
    @Documentation(value = "A title suitable for displaying to a user in a single-line heading.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Pattern(value = "^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation(value = "A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Pattern(value = "^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation(value = "A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    @MaxLength(256)
    @MinLength(1)
    @Documentation(value = "A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds each field's hash, with 0 for null; int addition wraps silently on
        // overflow. An item with numRatings 3, rating 4.5 and every string and list null hashes to
        // 1 + 3 + 4 = 8.
        int hashCode = 1;
        // The long-to-int cast keeps only the low 32 bits: a count of 4294967297 (2^32 + 1) adds
        // 1, the same as a count of 1.
        hashCode = hashCode + (int)(getNumRatings());
        hashCode = hashCode + (getLocation() == null ? 0 : getLocation().hashCode());
        hashCode = hashCode + (getNavigationUrl() == null ? 0 : getNavigationUrl().hashCode());
        hashCode = hashCode + (getPresentationStyle() == null ? 0 : getPresentationStyle().hashCode());
        hashCode = hashCode + (getMerchant() == null ? 0 : getMerchant().hashCode());
        hashCode = hashCode + (getLocations() == null ? 0 : getLocations().hashCode());
        // The double-to-int cast truncates toward zero, so ratings 4.2 and 4.9 both add 4, and NaN
        // adds 0.
        hashCode = hashCode + (int)(getRating());
        hashCode = hashCode + (getTitle() == null ? 0 : getTitle().hashCode());
        hashCode = hashCode + (getThumbnailUrl() == null ? 0 : getThumbnailUrl().hashCode());
        hashCode = hashCode + (getDetailsUrl() == null ? 0 : getDetailsUrl().hashCode());
        hashCode = hashCode + (getIdentifier() == null ? 0 : getIdentifier().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object o) {
        // True for the same reference or for an ItemSummary whose compareTo result is 0; null
        // fails the instanceof test and yields false.
        return (o == this)
                || ((o instanceof ItemSummary)
                && (compareTo((ItemSummary)o) == 0));
    }

    @Override
    public int compareTo(ItemSummary o) {
        // Result holder for String and list comparisons; the long and double fields return their
        // -1 or 1 directly.
        int _result = 0;
        // Null orders after any item: compareTo(null) returns -1.
        if (o == null)
            return -1;
        if (o == this)
            return 0;
        // No type check is needed, because the parameter is already typed as ItemSummary.
        ItemSummary _other = o;
        {
            // Rating count decides first: 10 against 2 returns 1 whatever the other fields hold,
            // and only equal counts move on to location.
            long _this_getNumRatings_value = getNumRatings();
            long _other_getNumRatings_value = _other.getNumRatings();
            if (_this_getNumRatings_value < _other_getNumRatings_value) {
                return -1;
            } else if (_this_getNumRatings_value > _other_getNumRatings_value) {
                return 1;
            }
        }
        {
            // Each object field uses the same steps: identical references, including two nulls,
            // tie; a null on this side returns -1 and on the other side 1; a Comparable value such
            // as a String decides by its own compareTo; otherwise unequal values are ordered by
            // hashCode, and equal hashes count as a tie.
            String _this_getLocation_value = getLocation();
            String _other_getLocation_value = _other.getLocation();
            if (_this_getLocation_value != _other_getLocation_value) {
                if (_this_getLocation_value == null) {
                    return -1;
                }
                if (_other_getLocation_value == null) {
                    return 1;
                }
                if (_this_getLocation_value instanceof Comparable<?>) {
                    Comparable<String> _comparable = (Comparable<String>)_this_getLocation_value;
                    // String order is lexicographic and yields the raw character difference: "ab"
                    // against "ad" returns 'b' - 'd' = -2.
                    _result = _comparable.compareTo(_other_getLocation_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getLocation_value.equals(_other_getLocation_value)) {
                    int _this_getLocation_value_hash = _this_getLocation_value.hashCode();
                    int _other_getLocation_value_hash = _other_getLocation_value.hashCode();
                    if (_this_getLocation_value_hash < _other_getLocation_value_hash) {
                        return -1;
                    } else if (_this_getLocation_value_hash > _other_getLocation_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            String _this_getNavigationUrl_value = getNavigationUrl();
            String _other_getNavigationUrl_value = _other.getNavigationUrl();
            if (_this_getNavigationUrl_value != _other_getNavigationUrl_value) {
                if (_this_getNavigationUrl_value == null) {
                    return -1;
                }
                if (_other_getNavigationUrl_value == null) {
                    return 1;
                }
                if (_this_getNavigationUrl_value instanceof Comparable<?>) {
                    Comparable<String> _comparable = (Comparable<String>)_this_getNavigationUrl_value;
                    _result = _comparable.compareTo(_other_getNavigationUrl_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getNavigationUrl_value.equals(_other_getNavigationUrl_value)) {
                    int _this_getNavigationUrl_value_hash = _this_getNavigationUrl_value.hashCode();
                    int _other_getNavigationUrl_value_hash = _other_getNavigationUrl_value.hashCode();
                    if (_this_getNavigationUrl_value_hash < _other_getNavigationUrl_value_hash) {
                        return -1;
                    } else if (_this_getNavigationUrl_value_hash > _other_getNavigationUrl_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            String _this_getPresentationStyle_value = getPresentationStyle();
            String _other_getPresentationStyle_value = _other.getPresentationStyle();
            if (_this_getPresentationStyle_value != _other_getPresentationStyle_value) {
                if (_this_getPresentationStyle_value == null) {
                    return -1;
                }
                if (_other_getPresentationStyle_value == null) {
                    return 1;
                }
                if (_this_getPresentationStyle_value instanceof Comparable<?>) {
                    Comparable<String> _comparable = (Comparable<String>)_this_getPresentationStyle_value;
                    _result = _comparable.compareTo(_other_getPresentationStyle_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getPresentationStyle_value.equals(_other_getPresentationStyle_value)) {
                    int _this_getPresentationStyle_value_hash = _this_getPresentationStyle_value.hashCode();
                    int _other_getPresentationStyle_value_hash = _other_getPresentationStyle_value.hashCode();
                    if (_this_getPresentationStyle_value_hash < _other_getPresentationStyle_value_hash) {
                        return -1;
                    } else if (_this_getPresentationStyle_value_hash > _other_getPresentationStyle_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            String _this_getMerchant_value = getMerchant();
            String _other_getMerchant_value = _other.getMerchant();
            if (_this_getMerchant_value != _other_getMerchant_value) {
                if (_this_getMerchant_value == null) {
                    return -1;
                }
                if (_other_getMerchant_value == null) {
                    return 1;
                }
                if (_this_getMerchant_value instanceof Comparable<?>) {
                    Comparable<String> _comparable = (Comparable<String>)_this_getMerchant_value;
                    _result = _comparable.compareTo(_other_getMerchant_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getMerchant_value.equals(_other_getMerchant_value)) {
                    int _this_getMerchant_value_hash = _this_getMerchant_value.hashCode();
                    int _other_getMerchant_value_hash = _other_getMerchant_value.hashCode();
                    if (_this_getMerchant_value_hash < _other_getMerchant_value_hash) {
                        return -1;
                    } else if (_this_getMerchant_value_hash > _other_getMerchant_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            // List types such as ArrayList are not Comparable, so two distinct location lists are
            // ordered by equals and then List.hashCode; unequal lists with the same hash count as
            // tied, and the rating decides.
            List<com.amazon.ember.mobile.items.Location> _this_getLocations_value = getLocations();
            List<com.amazon.ember.mobile.items.Location> _other_getLocations_value = _other.getLocations();
            if (_this_getLocations_value != _other_getLocations_value) {
                if (_this_getLocations_value == null) {
                    return -1;
                }
                if (_other_getLocations_value == null) {
                    return 1;
                }
                if (_this_getLocations_value instanceof Comparable<?>) {
                    Comparable<List<com.amazon.ember.mobile.items.Location>> _comparable = (Comparable<List<com.amazon.ember.mobile.items.Location>>)_this_getLocations_value;
                    _result = _comparable.compareTo(_other_getLocations_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getLocations_value.equals(_other_getLocations_value)) {
                    int _this_getLocations_value_hash = _this_getLocations_value.hashCode();
                    int _other_getLocations_value_hash = _other_getLocations_value.hashCode();
                    if (_this_getLocations_value_hash < _other_getLocations_value_hash) {
                        return -1;
                    } else if (_this_getLocations_value_hash > _other_getLocations_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            // Uses < and >, so NaN is neither less nor greater and ties with any rating, and -0.0
            // ties with 0.0; 4.5 against 3.0 returns 1.
            double _this_getRating_value = getRating();
            double _other_getRating_value = _other.getRating();
            if (_this_getRating_value < _other_getRating_value) {
                return -1;
            } else if (_this_getRating_value > _other_getRating_value) {
                return 1;
            }
        }
        {
            String _this_getTitle_value = getTitle();
            String _other_getTitle_value = _other.getTitle();
            if (_this_getTitle_value != _other_getTitle_value) {
                if (_this_getTitle_value == null) {
                    return -1;
                }
                if (_other_getTitle_value == null) {
                    return 1;
                }
                if (_this_getTitle_value instanceof Comparable<?>) {
                    Comparable<String> _comparable = (Comparable<String>)_this_getTitle_value;
                    _result = _comparable.compareTo(_other_getTitle_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getTitle_value.equals(_other_getTitle_value)) {
                    int _this_getTitle_value_hash = _this_getTitle_value.hashCode();
                    int _other_getTitle_value_hash = _other_getTitle_value.hashCode();
                    if (_this_getTitle_value_hash < _other_getTitle_value_hash) {
                        return -1;
                    } else if (_this_getTitle_value_hash > _other_getTitle_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            String _this_getThumbnailUrl_value = getThumbnailUrl();
            String _other_getThumbnailUrl_value = _other.getThumbnailUrl();
            if (_this_getThumbnailUrl_value != _other_getThumbnailUrl_value) {
                if (_this_getThumbnailUrl_value == null) {
                    return -1;
                }
                if (_other_getThumbnailUrl_value == null) {
                    return 1;
                }
                if (_this_getThumbnailUrl_value instanceof Comparable<?>) {
                    Comparable<String> _comparable = (Comparable<String>)_this_getThumbnailUrl_value;
                    _result = _comparable.compareTo(_other_getThumbnailUrl_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getThumbnailUrl_value.equals(_other_getThumbnailUrl_value)) {
                    int _this_getThumbnailUrl_value_hash = _this_getThumbnailUrl_value.hashCode();
                    int _other_getThumbnailUrl_value_hash = _other_getThumbnailUrl_value.hashCode();
                    if (_this_getThumbnailUrl_value_hash < _other_getThumbnailUrl_value_hash) {
                        return -1;
                    } else if (_this_getThumbnailUrl_value_hash > _other_getThumbnailUrl_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            String _this_getDetailsUrl_value = getDetailsUrl();
            String _other_getDetailsUrl_value = _other.getDetailsUrl();
            if (_this_getDetailsUrl_value != _other_getDetailsUrl_value) {
                if (_this_getDetailsUrl_value == null) {
                    return -1;
                }
                if (_other_getDetailsUrl_value == null) {
                    return 1;
                }
                if (_this_getDetailsUrl_value instanceof Comparable<?>) {
                    Comparable<String> _comparable = (Comparable<String>)_this_getDetailsUrl_value;
                    _result = _comparable.compareTo(_other_getDetailsUrl_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getDetailsUrl_value.equals(_other_getDetailsUrl_value)) {
                    int _this_getDetailsUrl_value_hash = _this_getDetailsUrl_value.hashCode();
                    int _other_getDetailsUrl_value_hash = _other_getDetailsUrl_value.hashCode();
                    if (_this_getDetailsUrl_value_hash < _other_getDetailsUrl_value_hash) {
                        return -1;
                    } else if (_this_getDetailsUrl_value_hash > _other_getDetailsUrl_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            // Identifier comes last; two items that differ only here are ordered by the String
            // order of their identifiers.
            String _this_getIdentifier_value = getIdentifier();
            String _other_getIdentifier_value = _other.getIdentifier();
            if (_this_getIdentifier_value != _other_getIdentifier_value) {
                if (_this_getIdentifier_value == null) {
                    return -1;
                }
                if (_other_getIdentifier_value == null) {
                    return 1;
                }
                if (_this_getIdentifier_value instanceof Comparable<?>) {
                    Comparable<String> _comparable = (Comparable<String>)_this_getIdentifier_value;
                    _result = _comparable.compareTo(_other_getIdentifier_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getIdentifier_value.equals(_other_getIdentifier_value)) {
                    int _this_getIdentifier_value_hash = _this_getIdentifier_value.hashCode();
                    int _other_getIdentifier_value_hash = _other_getIdentifier_value.hashCode();
                    if (_this_getIdentifier_value_hash < _other_getIdentifier_value_hash) {
                        return -1;
                    } else if (_this_getIdentifier_value_hash > _other_getIdentifier_value_hash) {
                        return 1;
                    }
                }
            }
        }
        // All eleven fields tie, so the items are equal; there is no supertype comparison to fall
        // back on.
        _result = 0;
        return _result;
    }

}
