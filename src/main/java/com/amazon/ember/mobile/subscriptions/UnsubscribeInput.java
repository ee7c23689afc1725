/*
 * Carries the data for an unsubscribe request: a channel, a subscription name and a geoSeoName,
 * each a plain string, on top of whatever CommonInput holds. The class and getter annotations mark
 * it as a wrapped shape with an XML name, and give each string a declared length of 0 to 512
 * characters. The setters store any value without checking it. Equality, hashing and ordering all
 * read the same three fields in a fixed order before handing off to CommonInput. Because equals is
 * defined as compareTo returning 0, the two cannot disagree.
 */
package com.amazon.ember.mobile.subscriptions;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape
@Wrapper
@XmlName("UnsubscribeInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.subscriptions/")
public class UnsubscribeInput extends CommonInput {
    /**
     * Unset fields stay null. Null is accepted for all three strings, and in compareTo a null
     * sorts before any non-null string.
     */
    private String channel;

    private String subscriptionName;

    private String geoSeoName;


    /**
     * @return A short string with max length of 512 characters.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getChannel() {
        return this.channel;
    }

    /**
     * Stores the value as given; nothing here checks the 512-character bound declared on the
     * getter.
     */
    public void setChannel(final String channel) {
        this.channel = channel;
    }

    /**
     * @return A short string with max length of 512 characters.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getSubscriptionName() {
        return this.subscriptionName;
    }

    public void setSubscriptionName(final String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    /**
     * @return A short string with max length of 512 characters.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getGeoSeoName() {
        return this.geoSeoName;
    }

    public void setGeoSeoName(final String geoSeoName) {
        this.geoSeoName = geoSeoName;
    }

    /**
     * Adds the three string hashes to 1, counting null as 0, then folds in the inherited hash as
     * 31 * sum + super.hashCode(); int overflow simply wraps. Example: channel "a" (hash 97) with
     * the other two fields null gives 1 + 97 = 98, so the result is 3038 + super.hashCode().
     */
    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode = hashCode + ((getChannel() == null) ? 0 : getChannel().hashCode());
        hashCode = hashCode + ((getSubscriptionName() == null) ? 0 : getSubscriptionName().hashCode());
        hashCode = hashCode + ((getGeoSeoName() == null) ? 0 : getGeoSeoName().hashCode());
        hashCode = 31 * hashCode + super.hashCode();
        return hashCode;
    }

    /**
     * The same reference is equal at once. Null or any object that is not an UnsubscribeInput is
     * unequal, since instanceof is false for null. Otherwise equality means compareTo returns 0,
     * which also takes in the inherited CommonInput state.
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = true;
        if (o != this) {
            if (o instanceof UnsubscribeInput) {
                result = compareTo((UnsubscribeInput) o) == 0;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * A null argument returns -1 and a CommonInput of another subtype returns 1, so in both cases
     * no field is read. The same reference returns 0.
     */
    @Override
    public int compareTo(final CommonInput o) {
        int cmp = 0;
        if (o == null) {
            cmp = -1;
        } else if (o == this) {
            cmp = 0;
        } else if (!(o instanceof UnsubscribeInput)) {
            cmp = 1;
        } else {
            final UnsubscribeInput t = (UnsubscribeInput) o;

            @SuppressWarnings({"rawtypes"})
            Comparable c1;
            Object o1 = null;
            Object o2 = null;

            // Fields are compared in the order channel, subscriptionName, geoSeoName, and the
            // first difference decides. Identical references, including both null, skip to the
            // next field. A null on this side returns -1 and on the other side 1. Two non-null
            // strings use String.compareTo; for example "news" against "sports" gives 'n' - 's' =
            // -5.
            o1 = getChannel();
            o2 = t.getChannel();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    c1 = (Comparable) o1;
                    cmp = c1.compareTo(o2);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else {
                    if (!o1.equals(o2)) {
                        final int hc1 = o1.hashCode();
                        final int hc2 = o2.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        }
                        if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
            }
            o1 = getSubscriptionName();
            o2 = t.getSubscriptionName();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    c1 = (Comparable) o1;
                    cmp = c1.compareTo(o2);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else {
                    if (!o1.equals(o2)) {
                        final int hc1 = o1.hashCode();
                        final int hc2 = o2.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        }
                        if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
            }
            o1 = getGeoSeoName();
            o2 = t.getGeoSeoName();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    c1 = (Comparable) o1;
                    cmp = c1.compareTo(o2);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else {
                    if (!o1.equals(o2)) {
                        final int hc1 = o1.hashCode();
                        final int hc2 = o2.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        }
                        if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
            }
            // Only reached when all three fields match, so the inherited CommonInput comparison
            // breaks the tie and so also decides equals.
            cmp = super.compareTo(o);
        }
        return cmp;
    }
}
