/*
 * Wraps a single image URL for a property and supplies hashing, equality and ordering based only
 * on that URL, with equals defined through compareTo.
 */
package com.amazon.ember.mobile.model.travel.property;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("PropertyImage")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.travel.property/")
public class PropertyImage implements Comparable<PropertyImage> {

    private String url;

    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation("A string representing an authoritative urls for RESTful requests.")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        // Two fresh instances with null URLs both hash to 1, which matches compareTo treating them
        // as equal.
        hashCode = hashCode + (getUrl() == null ? 0 : getUrl().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object o) {
        return (o == this || (o instanceof PropertyImage && compareTo((PropertyImage)o) == 0));
    }

    @Override
    public int compareTo(PropertyImage o) {
        // A null argument returns -1. A null URL on this side sorts before a non-null one, and two
        // null URLs compare as equal.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        PropertyImage t = (PropertyImage)o;
        int c = 0;

        String o0 = getUrl();
        String o1 = t.getUrl();
        if (o0 != o1) {
            if (o0 == null) {
                return -1;
            }
            if (o1 == null) {
                return 1;
            }

            // A String URL always takes this branch, so URLs sort in character-code order.
            if (o0 instanceof Comparable) {
                c = ((Comparable)o0).compareTo(o1);
                if (c != 0) {
                    return c;
                }
            } else if (!o0.equals(o1)) {
                int h0 = o0.hashCode();
                int h1 = o1.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        return c;
    }
}
