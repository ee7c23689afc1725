/*
 * Models one channel inside a subscription: cadence text, title, push and subscribed flags,
 * subscribe and unsubscribe URLs, a description and a list of CadenceOption entries. Accessors
 * store and return values as given, and the length and URL-pattern constraints are only declared
 * on the getters. compareTo orders channels field by field in a fixed sequence, equals is true
 * exactly when compareTo returns 0, and hashCode sums the field hashes. Subscription compares and
 * hashes its channel list, so changing a channel in that list changes the owning Subscription's
 * order and hash.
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

@XmlName("SubscriptionChannel")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.subscriptions/")
@Shape
@Wrapper
public class SubscriptionChannel implements Comparable<SubscriptionChannel> {
    /**
     * Limited to 512 characters by its getter's constraint. It is the first key in compareTo, so
     * channels sort primarily by cadence.
     */
    private String cadence;
    private String title;
    /**
     * Primitive flags default to false. In compareTo, requiresPush is checked before subscribed,
     * and false sorts before true.
     */
    private boolean requiresPush;
    private boolean subscribed;
    private String subscribeUrl;
    private String unsubscribeUrl;
    private String description;
    /**
     * Held by reference like the other fields. CadenceOption elements take part in this channel's
     * hash through List.hashCode.
     */
    private List<CadenceOption> cadenceOptions;
    
    /**
     * @return The current cadence of this subscription.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getCadence() {
        // Returns the stored value, which may be null or longer than the declared 512-character
        // limit, because the setter does not check it.
        return cadence;
    }

    /**
     * @param cadence The current cadence of this subscription.
     */
    public void setCadence(String cadence) {
        this.cadence = cadence;
    }

    /**
     * @return The title of this individual channel.
     */
    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n"
            + "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getTitle() {
        // Bounded at 0 to 1024 characters by annotation only. The title is the second sort key
        // after cadence.
        return title;
    }

    /**
     * @param title The title of this individual channel.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return Whether this subscription requires push notifications to be enabled.
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isRequiresPush() {
        return this.requiresPush;
    }

    /**
     * @param requiresPush Whether this subscription requires push notifications to be enabled.
     */
    public void setRequiresPush(boolean requiresPush) {
        this.requiresPush = requiresPush;
    }

    /**
     * @return Whether the user is subscribed to this individual channel.
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isSubscribed() {
        return this.subscribed;
    }

    /**
     * @param subscribed Whether the user is subscribed to this individual channel.
     */
    public void setSubscribed(boolean subscribed) {
        // Setting this flag changes the channel's order relative to others that share its cadence,
        // title and push flag. It also adds 1 to, or removes 1 from, its hash.
        this.subscribed = subscribed;
    }

    /**
     * @return The url to unsubscribe to this individual channel.
     */
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
    + "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
    + "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getUnsubscribeUrl() {
        return unsubscribeUrl;
    }

    /**
     * @param unsubscribeUrl The url to unsubscribe to this individual channel.
     */
    public void setUnsubscribeUrl(String unsubscribeUrl) {
        this.unsubscribeUrl = unsubscribeUrl;
    }

    /**
     * @return The url to subscribe to this individual channel.
     */
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
    + "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
    + "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    /**
     * @param subscribeUrl The url to subscribe to this individual channel.
     */
    public void setSubscribeUrl(String subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }

    /**
     * @return The description of this individual channel.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getDescription() {
        // No length bound is declared for the description, unlike the title and cadence.
        return description;
    }

    /**
     * @param description The description of this individual channel.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return List of the available cadence options.
     */
    public List<CadenceOption> getCadenceOptions() {
        return cadenceOptions;
    }

    /**
     * @param cadenceOptions List of the available cadence options.
     */
    public void setCadenceOptions(List<CadenceOption> cadenceOptions) {
        // Stores the caller's list itself. Changing that list afterwards changes this channel's
        // compareTo and hashCode results.
        this.cadenceOptions = cadenceOptions;
    }

    @Override
    public int hashCode() {
        // The sum of 1, each non-null field's hash, and 1 per true flag. Example: a channel with
        // only requiresPush and subscribed true hashes to 1 + 1 + 1 = 3. Both flags add the same
        // amount, so a channel with just requiresPush true and one with just subscribed true both
        // hash to 2.
        int hash = 1;
        hash += (getCadence() == null ? 0 : getCadence().hashCode());
        hash += (getTitle() == null ? 0 : getTitle().hashCode());
        hash += (isRequiresPush() ? 1 : 0);
        hash += (isSubscribed() ? 1 : 0);
        hash += (getUnsubscribeUrl() == null ? 0 : getUnsubscribeUrl().hashCode());
        hash += (getSubscribeUrl() == null ? 0 : getSubscribeUrl().hashCode());
        hash += (getDescription() == null ? 0 : getDescription().hashCode());
        hash += (getCadenceOptions() == null ? 0 : getCadenceOptions().hashCode());
        return hash;
    }

    /**
     * Equality rests entirely on compareTo. The identity check returns true without reading any
     * field, and objects that are not channels, including null, are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean eq = true;
        if (obj != this) {
            if (obj instanceof SubscriptionChannel) {
                eq = (compareTo((SubscriptionChannel) obj) == 0);
            } else {
                eq = false;
            }
        }
        return eq;
    }

    /**
     * Returns the result for the first field that differs, in this order: cadence, title,
     * requiresPush, subscribed, unsubscribeUrl, subscribeUrl, description, cadenceOptions.
     */
    @Override
    public int compareTo(SubscriptionChannel obj) {
        int CMP_LT = -1;
        int CMP_GT = 1;
        int CMP_EQ = 0;
        // A null argument gives -1 rather than an exception.
        if (obj == null) {
            return CMP_LT;
        } else if (obj == this) {
            return CMP_EQ;
        } else {
            SubscriptionChannel other = (SubscriptionChannel) obj;
            Object thisValue, thatValue;
            int cmp;

            thisValue = this.getCadence();
            thatValue = other.getCadence();
            // If both fields are the same reference, including both null, the comparison moves to
            // the next key. A null cadence sorts before a set one. Two strings compare
            // lexicographically, so "daily" against "weekly" returns 'd' - 'w' = -19.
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
                    // Titles use the same string comparison. This step is reached only when the
                    // cadences tie.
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
            // A channel that does not require push sorts before one that does. Only when both
            // match does the subscribed flag decide, with the same false-before-true rule.
            if (!this.isRequiresPush() && other.isRequiresPush()) {
                return CMP_LT;
            } else if (this.isRequiresPush() && !other.isRequiresPush()) {
                return CMP_GT;
            }
            if (!this.isSubscribed() && other.isSubscribed()) {
                return CMP_LT;
            } else if (this.isSubscribed() && !other.isSubscribed()) {
                return CMP_GT;
            }
            // The unsubscribe URL is compared before the subscribe URL, so two channels that
            // differ in both order by the unsubscribe URL. This is the reverse of Subscription.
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
            thisValue = this.getSubscribeUrl();
            thatValue = other.getSubscribeUrl();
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
            // Descriptions compare as strings with no length limit, and the comparison reads only
            // up to the first differing character.
            thisValue = this.getDescription();
            thatValue = other.getDescription();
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
            // Standard List implementations are not Comparable, so option lists go to the equals
            // check. Unequal lists are then ordered by comparing their hash codes, and lists with
            // equal hashes fall through to the final tie.
            thisValue = this.getCadenceOptions();
            thatValue = other.getCadenceOptions();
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
            // Reached when all eight keys tie. This is also the only way equals returns true for
            // two distinct objects.
            return CMP_EQ;
        }
    }
}
