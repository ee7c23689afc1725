/*
 * A request type with no fields of its own. hashCode adds 31 to the inherited hash, and equals and
 * compareTo check the type before deferring entirely to CommonInput.
 */
package com.amazon.ember.mobile.userlocations;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape
@Wrapper
@XmlName("UserLocationsInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.userlocations/")
@Documentation("")
public class UserLocationsInput extends CommonInput
{
    public int hashCode()
    {
        final int uniquifier = super.hashCode();
        return 31 + uniquifier;
    }

    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (!(obj instanceof UserLocationsInput)) return false;
        return compareTo((UserLocationsInput) obj) == 0;
    }

    
/**
 * A null argument returns -1 and any other CommonInput subtype returns 1. Another
 * UserLocationsInput is compared by inherited state alone, so equals holds exactly when the parent
 * reports 0.
 */
public int compareTo(CommonInput obj)
    {
           if (obj == null) return -1;
        if (obj == this) return 0;
        if (!(obj instanceof UserLocationsInput))
        {
            return 1;
        }
        return super.compareTo(obj);
    }
}
