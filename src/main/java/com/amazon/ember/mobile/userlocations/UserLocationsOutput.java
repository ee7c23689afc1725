/*
 * A response type carrying a list of UserLocation entries. Hashing, equality and ordering look at
 * that list first and then at the inherited CommonOutput state, and equals is defined as compareTo
 * returning 0.
 */
package com.amazon.ember.mobile.userlocations;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

import java.util.List;

@Shape
@Wrapper
@XmlName("UserLocationsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.userlocations/")
@Documentation("Returns the user's locations, including confirmed and unconfirmed (e.g., Amazon.com billing) locations.")
public class UserLocationsOutput extends CommonOutput
{


    /**
     * Stored and returned as the same reference the setter received. Changes a caller makes to
     * that list afterwards show up here and in later hash and compare results.
     */
    private List<UserLocation> locations;

    
public List<UserLocation> getLocations()
    {
        return this.locations;
    }
    
public void setLocations(final List<UserLocation> locations)
    {
        this.locations = locations;
    }
    /**
     * The list's hash, or 0 when the list is null, is added to 1 and multiplied by 31 before the
     * inherited hash is added. For a java.util List, that hash depends on element order and on
     * each UserLocation.hashCode.
     */
    public int hashCode()
    {
        int hashCode = 1;
        hashCode = hashCode + ((this.getLocations() == null) ? 0 : this.getLocations().hashCode());
        final int uniquifier = super.hashCode();
        return 31 * hashCode + uniquifier;
    }

    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (!(obj instanceof UserLocationsOutput)) return false;
        return compareTo((UserLocationsOutput) obj) == 0;
    }

    /**
     * A null locations list sorts before a non-null one. A List that is not Comparable is compared
     * with equals, which for java.util lists checks element by element through
     * UserLocation.equals. Unequal lists are then ordered by hash code, and matching hashes count
     * as a tie, leaving the decision to the inherited state.
     */
    @SuppressWarnings("unchecked")
public int compareTo(CommonOutput obj)
    {
           if (obj == null) return -1;
        if (obj == this) return 0;
        if (!(obj instanceof UserLocationsOutput))
        {
            return 1;
        }
        UserLocationsOutput other = (UserLocationsOutput) obj;

        {
            Object thisValue = this.getLocations();
            Object otherValue = other.getLocations();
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

        return super.compareTo(obj);
    }
}
