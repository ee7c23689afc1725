package com.amazon.ember.mobile.model;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * Server-sent flags and texts that can force the client to show a message, re-authenticate or
 * quit. Equality, hashing and ordering all cover all six fields.
 */
@Shape
@Wrapper
@XmlName("CommonResponseMetadata")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model/")
public class CommonResponseMetadata implements Comparable<CommonResponseMetadata> {
    
    private String forcedMessageTitle;
    
    private String forceReauthenticateMessageText;
    
    private String forcedMessageURL;
    
    /**
     * Primitive flags default to false and can never be null, unlike the string fields.
     */
    private boolean forceReauthenticate;
    
    private String forcedMessageText;
    
    private boolean forceQuit;
    
    /**
     * @return A title suitable for displaying to a user in a single-line heading.
     *
     * <p>Upper bounded at 1024 characters as a &quot;reasonable limit&quot;.
     */
    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getForcedMessageTitle() {
        return forcedMessageTitle;
    }
    
    /**
     * @param forcedMessageTitle A title suitable for displaying to a user in a single-line heading.
     *
     * <p>Upper bounded at 1024 characters as a &quot;reasonable limit&quot;.
     */
    public void setForcedMessageTitle(String forcedMessageTitle) {
        this.forcedMessageTitle = forcedMessageTitle;
    }
    
    /**
     * @return A short string with max length of 512 characters.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getForceReauthenticateMessageText() {
        return forceReauthenticateMessageText;
    }
    
    /**
     * @param forceReauthenticateMessageText A short string with max length of 512 characters.
     */
    public void setForceReauthenticateMessageText(String forceReauthenticateMessageText) {
        this.forceReauthenticateMessageText = forceReauthenticateMessageText;
    }
    
    /**
     * @return A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL
     * matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this
     * is actually a URL, simply that it looks like one.
     */
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getForcedMessageURL() {
        return forcedMessageURL;
    }
    
    /**
     * @param forcedMessageURL A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL
     * matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this
     * is actually a URL, simply that it looks like one.
     */
    public void setForcedMessageURL(String forcedMessageURL) {
        this.forcedMessageURL = forcedMessageURL;
    }
    
    /**
     * @return A boolean value representing a true/false condition
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isForceReauthenticate() {
        // False unless set, so a response that omits the flag does not force re-authentication.
        return forceReauthenticate;
    }
    
    /**
     * @param forceReauthenticate A boolean value representing a true/false condition
     */
    public void setForceReauthenticate(boolean forceReauthenticate) {
        this.forceReauthenticate = forceReauthenticate;
    }
    
    /**
     * @return A short string with max length of 512 characters.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getForcedMessageText() {
        return forcedMessageText;
    }
    
    /**
     * @param forcedMessageText A short string with max length of 512 characters.
     */
    public void setForcedMessageText(String forcedMessageText) {
        this.forcedMessageText = forcedMessageText;
    }
    
    /**
     * @return A boolean value representing a true/false condition
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isForceQuit() {
        // False unless set, so a response that omits the flag does not force the client to quit.
        return forceQuit;
    }
    
    /**
     * @param forceQuit A boolean value representing a true/false condition
     */
    public void setForceQuit(boolean forceQuit) {
        this.forceQuit = forceQuit;
    }
    
    /**
     * Sums the field hashes, starting from 1, with each true flag adding 1. Instances that compare
     * equal therefore always hash equal. With every string null and both flags true the result is
     * 1 + 1 + 1 = 3.
     */
    @Override()
    public int hashCode() {
        int ret = 1;
        // A null string adds 0.
        ret += ((this.getForcedMessageTitle() == null) ? 0 : this.getForcedMessageTitle().hashCode());
        ret += ((this.getForceReauthenticateMessageText() == null) ? 0 : this.getForceReauthenticateMessageText().hashCode());
        ret += ((this.getForcedMessageURL() == null) ? 0 : this.getForcedMessageURL().hashCode());
        ret += ((this.isForceReauthenticate()) ? 1 : 0);
        ret += ((this.getForcedMessageText() == null) ? 0 : this.getForcedMessageText().hashCode());
        ret += ((this.isForceQuit()) ? 1 : 0);
        return ret;
    }
    
    /**
     * Equality is defined by compareTo returning 0, so editing the comparison also edits equality.
     */
    @Override()
    public boolean equals(Object obj) {
        return ((obj == this) || ((obj instanceof CommonResponseMetadata) && (this.compareTo(((CommonResponseMetadata) obj)) == 0)));
    }
    
    /**
     * Priority order: title, reauthenticate text, URL, reauthenticate flag, message text, quit
     * flag. The first differing field decides. Reordering these blocks changes sort order but not
     * equality.
     */
    @Override()
    public int compareTo(CommonResponseMetadata o) {
        // A null argument ranks this instance first rather than throwing.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        CommonResponseMetadata t = ((CommonResponseMetadata) o);
        {
            Comparable o1 = this.getForcedMessageTitle();
            Comparable o2 = t.getForcedMessageTitle();
            // The reference check lets two nulls, or the same object, fall through to the next
            // field.
            if (o1 != o2) {
                // Null sorts before any non-null string of the same field.
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    // Strings compare lexicographically and case-sensitively.
                    int c = ((Comparable) o1).compareTo(o2);
                    if (c != 0) {
                        return c;
                    }
                } else {
                    if (!o1 .equals(o2)) {
                        int hc1 = o1 .hashCode();
                        int hc2 = o2 .hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else {
                            if (hc1 > hc2) {
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        {
            Comparable o1 = this.getForceReauthenticateMessageText();
            Comparable o2 = t.getForceReauthenticateMessageText();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    int c = ((Comparable) o1).compareTo(o2);
                    if (c != 0) {
                        return c;
                    }
                } else {
                    if (!o1 .equals(o2)) {
                        int hc1 = o1 .hashCode();
                        int hc2 = o2 .hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else {
                            if (hc1 > hc2) {
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        {
            Comparable o1 = this.getForcedMessageURL();
            Comparable o2 = t.getForcedMessageURL();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    int c = ((Comparable) o1).compareTo(o2);
                    if (c != 0) {
                        return c;
                    }
                } else {
                    if (!o1 .equals(o2)) {
                        int hc1 = o1 .hashCode();
                        int hc2 = o2 .hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else {
                            if (hc1 > hc2) {
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        // For flags, false sorts before true.
        if (!this.isForceReauthenticate() && t.isForceReauthenticate()) {
            return -1;
        } else {
            if (this.isForceReauthenticate() && !t.isForceReauthenticate()) {
                return 1;
            }
        }
        {
            Comparable o1 = this.getForcedMessageText();
            Comparable o2 = t.getForcedMessageText();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    int c = ((Comparable) o1).compareTo(o2);
                    if (c != 0) {
                        return c;
                    }
                } else {
                    if (!o1 .equals(o2)) {
                        int hc1 = o1 .hashCode();
                        int hc2 = o2 .hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else {
                            if (hc1 > hc2) {
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        // Last tie-breaker. False sorts before true.
        if (!this.isForceQuit() && t.isForceQuit()) {
            return -1;
        } else {
            if (this.isForceQuit() && !t.isForceQuit()) {
                return 1;
            }
        }
        // Every field is equal, which equals treats as equality.
        return 0;
    }
    
}
