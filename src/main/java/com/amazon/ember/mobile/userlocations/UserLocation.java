/*
 * Holds one saved location of a user as a data shape: a category and its display name, a point
 * identifier, a GeoCoordinate center and two strings annotated with a URL-like pattern. Each field
 * has a getter and a setter that stores the given reference. Length and pattern limits are
 * declared as annotations on the getters and are not checked in the setters, so a setter accepts
 * any value. equals, hashCode and compareTo read the six fields through their getters and then
 * fold in the CommonInput state. equals is defined as compareTo returning 0, so the two must
 * change together.
 */
package com.amazon.ember.mobile.userlocations;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;

@Shape
@Wrapper
@XmlName("UserLocation")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.userlocations/")
public class UserLocation extends CommonInput
{


    /**
     * Free-form category string. The getter's annotations declare 0 to 512 characters, so an empty
     * string is within range, and a null passed to the setter is stored as given.
     */
    private String category;

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    
public String getCategory()
    {
        return this.category;
    }
    
public void setCategory(final String category)
    {
        this.category = category;
    }
    /**
     * Has the same 0 to 512 length limit as category. It is compared second in compareTo, so it
     * only decides the order when the categories tie.
     */
    private String categoryDisplayName;

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    
public String getCategoryDisplayName()
    {
        return this.categoryDisplayName;
    }
    
public void setCategoryDisplayName(final String categoryDisplayName)
    {
        this.categoryDisplayName = categoryDisplayName;
    }
    private String removalUrl;

    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n" +
        "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n" +
        "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    
public String getRemovalUrl()
    {
        return this.removalUrl;
    }
    
public void setRemovalUrl(final String removalUrl)
    {
        this.removalUrl = removalUrl;
    }
    /**
     * Compared fourth in compareTo. If GeoCoordinate does not implement Comparable, unequal
     * centers are ordered by their hash codes.
     */
    private GeoCoordinate center;

    
public GeoCoordinate getCenter()
    {
        return this.center;
    }
    
public void setCenter(final GeoCoordinate center)
    {
        this.center = center;
    }
    /**
     * Has the same 0 to 512 length limit as the other short strings, and is compared fifth.
     */
    private String pointId;

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    
public String getPointId()
    {
        return this.pointId;
    }
    
public void setPointId(final String pointId)
    {
        this.pointId = pointId;
    }
    /**
     * Uses the same pattern as removalUrl and is compared last among this class's fields, just
     * before the inherited state.
     */
    private String editCategoryUrl;

    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n" +
        "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n" +
        "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    
public String getEditCategoryUrl()
    {
        return this.editCategoryUrl;
    }
    
public void setEditCategoryUrl(final String editCategoryUrl)
    {
        this.editCategoryUrl = editCategoryUrl;
    }
    /**
     * Starts at 1 and adds each field's hash, counting null as 0, then returns 31 times that sum
     * plus the inherited hash; int overflow wraps silently. With every field null and a parent
     * hash of 0, the result is 31. Because the field hashes are added, moving a value between two
     * string fields leaves the hash unchanged: category "a" with pointId "b" hashes the same as
     * the reverse.
     */
    public int hashCode()
    {
        int hashCode = 1;
        hashCode = hashCode + ((this.getCategory() == null) ? 0 : this.getCategory().hashCode());
        hashCode = hashCode + ((this.getCategoryDisplayName() == null) ? 0 : this.getCategoryDisplayName().hashCode());
        hashCode = hashCode + ((this.getRemovalUrl() == null) ? 0 : this.getRemovalUrl().hashCode());
        hashCode = hashCode + ((this.getCenter() == null) ? 0 : this.getCenter().hashCode());
        hashCode = hashCode + ((this.getPointId() == null) ? 0 : this.getPointId().hashCode());
        hashCode = hashCode + ((this.getEditCategoryUrl() == null) ? 0 : this.getEditCategoryUrl().hashCode());
        final int uniquifier = super.hashCode();
        return 31 * hashCode + uniquifier;
    }

    /**
     * Only another UserLocation can be equal, and only when compareTo reports 0 across all six
     * fields and the inherited state.
     */
    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (!(obj instanceof UserLocation)) return false;
        return compareTo((UserLocation) obj) == 0;
    }

    /**
     * Orders by category, categoryDisplayName, removalUrl, center, pointId and editCategoryUrl, in
     * that order. It returns at the first field that differs and otherwise defers to CommonInput.
     * A null argument returns -1, and a CommonInput of another type returns 1. For example,
     * categories "home" and "work" give a negative result from String.compareTo before any later
     * field is read.
     */
    @SuppressWarnings("unchecked")
public int compareTo(CommonInput obj)
    {
           if (obj == null) return -1;
        if (obj == this) return 0;
        if (!(obj instanceof UserLocation))
        {
            return 1;
        }
        UserLocation other = (UserLocation) obj;

        {
            // Each block follows the same steps. It skips the field when both sides are the same
            // reference or both null. It puts a null value first by returning -1 for this side or
            // 1 for the other. It uses compareTo when the value is Comparable, and otherwise falls
            // back to equals and hash codes.
            Object thisValue = this.getCategory();
            Object otherValue = other.getCategory();
             if (thisValue != otherValue)
            {
                if (thisValue == null) return -1;
                if (otherValue == null) return 1;
                // Strings take this branch, so the five string fields are ordered by String's
                // lexicographic order of UTF-16 code units.
                if (thisValue instanceof Comparable)
                {
                    Comparable thisValueComparable = (Comparable) thisValue;
                    int comparison = thisValueComparable.compareTo(otherValue);
                     if (comparison != 0)
                    {
                        return comparison;
                    }
                }
                else if (!thisValue.equals(otherValue))
                {
                    // Unequal values whose hash codes match pass both checks below, so this field
                    // counts as a tie and the next field decides.
                    int thisHashCode = thisValue.hashCode();
                    int otherHashCode = otherValue.hashCode();
                     if (thisHashCode < otherHashCode)
                    {
                        return -1;
                    }
                     if (thisHashCode > otherHashCode)
                    {
                        return 1;
                    }
                }
            }
        }

        {
            Object thisValue = this.getCategoryDisplayName();
            Object otherValue = other.getCategoryDisplayName();
             if (thisValue != otherValue)
            {
                if (thisValue == null) return -1;
                if (otherValue == null) return 1;
                if (thisValue instanceof Comparable)
                {
                    Comparable thisValueComparable = (Comparable) thisValue;
                    int comparison = thisValueComparable.compareTo(otherValue);
                     if (comparison != 0)
                    {
                        return comparison;
                    }
                }
                else if (!thisValue.equals(otherValue))
                {
                    int thisHashCode = thisValue.hashCode();
                    int otherHashCode = otherValue.hashCode();
                     if (thisHashCode < otherHashCode)
                    {
                        return -1;
                    }
                     if (thisHashCode > otherHashCode)
                    {
                        return 1;
                    }
                }
            }
        }

        {
            Object thisValue = this.getRemovalUrl();
            Object otherValue = other.getRemovalUrl();
             if (thisValue != otherValue)
            {
                if (thisValue == null) return -1;
                if (otherValue == null) return 1;
                if (thisValue instanceof Comparable)
                {
                    Comparable thisValueComparable = (Comparable) thisValue;
                    int comparison = thisValueComparable.compareTo(otherValue);
                     if (comparison != 0)
                    {
                        return comparison;
                    }
                }
                else if (!thisValue.equals(otherValue))
                {
                    int thisHashCode = thisValue.hashCode();
                    int otherHashCode = otherValue.hashCode();
                     if (thisHashCode < otherHashCode)
                    {
                        return -1;
                    }
                     if (thisHashCode > otherHashCode)
                    {
                        return 1;
                    }
                }
            }
        }

        {
            // The string fields always take the Comparable branch when both sides are non-null and
            // differ. GeoCoordinate takes one branch or the other depending on whether it
            // implements Comparable.
            Object thisValue = this.getCenter();
            Object otherValue = other.getCenter();
             if (thisValue != otherValue)
            {
                if (thisValue == null) return -1;
                if (otherValue == null) return 1;
                if (thisValue instanceof Comparable)
                {
                    Comparable thisValueComparable = (Comparable) thisValue;
                    int comparison = thisValueComparable.compareTo(otherValue);
                     if (comparison != 0)
                    {
                        return comparison;
                    }
                }
                else if (!thisValue.equals(otherValue))
                {
                    int thisHashCode = thisValue.hashCode();
                    int otherHashCode = otherValue.hashCode();
                     if (thisHashCode < otherHashCode)
                    {
                        return -1;
                    }
                     if (thisHashCode > otherHashCode)
                    {
                        return 1;
                    }
                }
            }
        }

        {
            Object thisValue = this.getPointId();
            Object otherValue = other.getPointId();
             if (thisValue != otherValue)
            {
                if (thisValue == null) return -1;
                if (otherValue == null) return 1;
                if (thisValue instanceof Comparable)
                {
                    Comparable thisValueComparable = (Comparable) thisValue;
                    int comparison = thisValueComparable.compareTo(otherValue);
                     if (comparison != 0)
                    {
                        return comparison;
                    }
                }
                else if (!thisValue.equals(otherValue))
                {
                    int thisHashCode = thisValue.hashCode();
                    int otherHashCode = otherValue.hashCode();
                     if (thisHashCode < otherHashCode)
                    {
                        return -1;
                    }
                     if (thisHashCode > otherHashCode)
                    {
                        return 1;
                    }
                }
            }
        }

        {
            Object thisValue = this.getEditCategoryUrl();
            Object otherValue = other.getEditCategoryUrl();
             if (thisValue != otherValue)
            {
                if (thisValue == null) return -1;
                if (otherValue == null) return 1;
                if (thisValue instanceof Comparable)
                {
                    Comparable thisValueComparable = (Comparable) thisValue;
                    int comparison = thisValueComparable.compareTo(otherValue);
                     if (comparison != 0)
                    {
                        return comparison;
                    }
                }
                else if (!thisValue.equals(otherValue))
                {
                    int thisHashCode = thisValue.hashCode();
                    int otherHashCode = otherValue.hashCode();
                     if (thisHashCode < otherHashCode)
                    {
                        return -1;
                    }
                     if (thisHashCode > otherHashCode)
                    {
                        return 1;
                    }
                }
            }
        }

        // Reached only when all six fields tie; the argument is known to be a UserLocation at this
        // point.
        return super.compareTo(obj);
    }
}
