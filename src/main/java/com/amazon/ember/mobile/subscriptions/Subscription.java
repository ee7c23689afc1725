/*
 * Models a group of channels with subscribe and unsubscribe URLs, a geo flag, a title and a list
 * of SubscriptionChannel entries, exposed through plain getters and setters. The constraint
 * annotations on the getters declare URL patterns and a title length, but no setter checks them.
 * compareTo defines a field-by-field order: subscribeUrl, isGeoBased, unsubscribeUrl, channels,
 * title. equals builds on compareTo, and hashCode sums the field hashes so that equal objects hash
 * alike.
 */
package com.amazon.ember.mobile.subscriptions;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;
import java.util.Objects;

@XmlName("Subscription")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.subscriptions/")
@Shape
@Wrapper
public class Subscription implements Comparable<Subscription> {
    private String subscribeUrl;
    /**
     * Primitive, so it defaults to false and cannot be null. In compareTo, false orders before
     * true.
     */
    private boolean isGeoBased;
    private String unsubscribeUrl;
    /**
     * Held by reference: the setter stores the caller's list and the getter returns it. Later
     * changes to that list therefore alter this object's ordering and hash.
     */
    private List<SubscriptionChannel> channels;
    private String title;
    
    /**
     * @return The url to subscribe to this group of channels.
     */
    @Documentation(
            "A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
            + "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
            + "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    /**
     * @param subscribeUrl The url to subscribe to this group of channels.
     */
    public void setSubscribeUrl(String subscribeUrl) {
        // No validation happens here. A null or non-matching URL is stored, then sorts and hashes
        // like any other value.
        this.subscribeUrl = subscribeUrl;
    }

    /**
     * @return Whether this subscription is geo-based.
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isIsGeoBased() {
        return this.isGeoBased;
    }

    /**
     * @param isGeoBased Whether this subscription is geo-based.
     */
    public void setIsGeoBased(boolean isGeoBased) {
        this.isGeoBased = isGeoBased;
    }

    /**
     * @return The url to unsubscribe to this group of channels.
     */
    @Documentation(
            "A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
            + "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
            + "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getUnsubscribeUrl() {
        // Same pattern constraint as the subscribe URL. A value such as mailto:x matches, because
        // the pattern checks only for a letter-led scheme and a colon.
        return unsubscribeUrl;
    }

    /**
     * @param unsubscribeUrl The url to unsubscribe to this group of channels.
     */
    public void setUnsubscribeUrl(String unsubscribeUrl) {
        this.unsubscribeUrl = unsubscribeUrl;
    }

    /**
     * @return List of the channels of this subscription.
     */
    public List<SubscriptionChannel> getChannels() {
        return channels;
    }

    /**
     * @param channels List of the channels of this subscription.
     */
    public void setChannels(List<SubscriptionChannel> channels) {
        this.channels = channels;
    }

    /**
     * @return The title of this group of channels.
     */
    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n"
            + "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getTitle() {
        // The 0 to 1024 length limit is declared for the framework. This getter returns whatever
        // the setter stored, including null.
        return title;
    }

    /**
     * @param title The title of this group of channels.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds each field's hash, where null adds 0 and a true flag adds 1.
        // Example: a subscription with only isGeoBased true hashes to 1 + 1 = 2. The sum does not
        // depend on field order, and int overflow wraps around.
        int hash = 1;
        hash += (getSubscribeUrl() == null ? 0 : getSubscribeUrl().hashCode());
        hash += (isIsGeoBased() ? 1 : 0);
        hash += (getUnsubscribeUrl() == null ? 0 : getUnsubscribeUrl().hashCode());
        // List.hashCode depends on each element's hash, so this term reflects
        // SubscriptionChannel.hashCode for every channel.
        hash += (getChannels() == null ? 0 : getChannels().hashCode());
        hash += (getTitle() == null ? 0 : getTitle().hashCode());
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        boolean eq = true;
        // The identity check returns true before any field is read.
        if (obj != this) {
            if (obj instanceof Subscription) {
                // Equality goes through compareTo, with the channel lists also checked directly,
                // since compareTo may tie unequal lists that share a hash code.
                eq = (compareTo((Subscription) obj) == 0)
                        && Objects.equals(getChannels(), ((Subscription) obj).getChannels());
            } else {
                eq = false;
            }
        }
        return eq;
    }

    /**
     * Results are negative, zero or positive, but not limited to -1 and 1, because string
     * comparisons pass their raw difference through.
     */
    @Override
    public int compareTo(Subscription obj) {
        int CMP_LT = -1;
        int CMP_GT = 1;
        int CMP_EQ = 0;
        // A null argument returns -1 rather than throwing.
        if (obj == null) {
            return CMP_LT;
        } else if (obj == this) {
            return CMP_EQ;
        } else {
            Subscription other = (Subscription) obj;
            // Typed as Object so that one block shape handles both strings and lists. Each block
            // returns at the first difference.
            Object thisValue, thatValue;
            int cmp;

            thisValue = this.getSubscribeUrl();
            thatValue = other.getSubscribeUrl();
            // The same reference, including both null, skips the field. Otherwise a null side
            // sorts first, and strings use String.compareTo: "a:x" against "c:x" returns 'a' - 'c'
            // = -2.
            if (thisValue != thatValue) {
                if (thisValue == null) {
                    return CMP_LT;
                } else if (thatValue == null) {
                    return CMP_GT;
                } else if (thisValue instanceof Comparable) {
                    cmp = ((Comparable) thisValue).compareTo(thatValue);
                    if (cmp != CMP_EQ) {
                        return cmp;
                    }
                } else if (!thisValue.equals(thatValue)) {
                    int thisHash, thatHash;
                    thisHash = thisValue.hashCode();
                    thatHash = thatValue.hashCode();
                    if (thisHash < thatHash) {
                        return CMP_LT;
                    } else if (thisHash > thatHash) {
                        return CMP_GT;
                    }
                }
            }
            // A false flag sorts before a true one. Equal flags fall through to the next field.
            if (!this.isIsGeoBased() && other.isIsGeoBased()) {
                return CMP_LT;
            } else if (this.isIsGeoBased() && !other.isIsGeoBased()) {
                return CMP_GT;
            }
            thisValue = this.getUnsubscribeUrl();
            thatValue = other.getUnsubscribeUrl();
            if (thisValue != thatValue) {
                if (thisValue == null) {
                    return CMP_LT;
                } else if (thatValue == null) {
                    return CMP_GT;
                } else if (thisValue instanceof Comparable) {
                    cmp = ((Comparable) thisValue).compareTo(thatValue);
                    if (cmp != CMP_EQ) {
                        return cmp;
                    }
                } else if (!thisValue.equals(thatValue)) {
                    int thisHash, thatHash;
                    thisHash = thisValue.hashCode();
                    thatHash = thatValue.hashCode();
                    if (thisHash < thatHash) {
                        return CMP_LT;
                    } else if (thisHash > thatHash) {
                        return CMP_GT;
                    }
                }
            }
            // Standard List implementations are not Comparable, so channel lists go to the equals
            // check. Unequal lists are then ordered by their hash codes, and equal hash codes fall
            // through to the title.
            thisValue = this.getChannels();
            thatValue = other.getChannels();
            if (thisValue != thatValue) {
                if (thisValue == null) {
                    return CMP_LT;
                } else if (thatValue == null) {
                    return CMP_GT;
                } else if (thisValue instanceof Comparable) {
                    cmp = ((Comparable) thisValue).compareTo(thatValue);
                    if (cmp != CMP_EQ) {
                        return cmp;
                    }
                } else if (!thisValue.equals(thatValue)) {
                    int thisHash, thatHash;
                    thisHash = thisValue.hashCode();
                    thatHash = thatValue.hashCode();
                    if (thisHash < thatHash) {
                        return CMP_LT;
                    } else if (thisHash > thatHash) {
                        return CMP_GT;
                    }
                }
            }
            thisValue = this.getTitle();
            thatValue = other.getTitle();
            if (thisValue != thatValue) {
                if (thisValue == null) {
                    return CMP_LT;
                } else if (thatValue == null) {
                    return CMP_GT;
                } else if (thisValue instanceof Comparable) {
                    cmp = ((Comparable) thisValue).compareTo(thatValue);
                    if (cmp != CMP_EQ) {
                        return cmp;
                    }
                } else if (!thisValue.equals(thatValue)) {
                    int thisHash, thatHash;
                    thisHash = thisValue.hashCode();
                    thatHash = thatValue.hashCode();
                    if (thisHash < thatHash) {
                        return CMP_LT;
                    } else if (thisHash > thatHash) {
                        return CMP_GT;
                    }
                }
            }
            // Only reached when every field ties.
            return CMP_EQ;
        }
    }
}
