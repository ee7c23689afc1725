/*
 * A response type with no fields of its own. Hashing, equality and ordering each check the type
 * here and then defer to CommonOutput, so two instances are equal when the parent's compareTo
 * returns 0.
 */
package com.amazon.ember.mobile.userlocations;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

@Shape
@Wrapper
@XmlName("RemoveUserLocationOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.userlocations/")
@Documentation("")
public class RemoveUserLocationOutput extends CommonOutput
{
    /**
     * Adds 31 to the inherited hash, so a parent hash of 10 gives 41.
     */
    public int hashCode()
    {
        final int uniquifier = super.hashCode();
        return 31 + uniquifier;
    }

    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (!(obj instanceof RemoveUserLocationOutput)) return false;
        return compareTo((RemoveUserLocationOutput) obj) == 0;
    }

    
/**
 * A null argument returns -1, and any other CommonOutput subtype returns 1.
 */
public int compareTo(CommonOutput obj)
    {
           if (obj == null) return -1;
        if (obj == this) return 0;
        if (!(obj instanceof RemoveUserLocationOutput))
        {
            return 1;
        }
        return super.compareTo(obj);
    }
}
