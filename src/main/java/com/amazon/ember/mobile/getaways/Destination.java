/*
 * Holds one destination record as a mutable bean of six nullable fields, with length and pattern
 * constraints declared through annotations, and gives it value equality, ordering and hashing over
 * those fields. compareTo walks the fields in a fixed order (subtitle, title, destinationId,
 * destinationImages, description, url) and returns at the first one that differs. equals is true
 * exactly when compareTo returns zero, and hashCode sums the per-field hashes. No field is final
 * and each setter stores the reference it is given, so changing an instance after putting it in a
 * hashed or sorted collection changes its hash and its position.
 */
package com.amazon.ember.mobile.getaways;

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
 * Because subtitle is compared first, a sorted list of destinations groups entries with equal
 * subtitles together and then breaks ties by title, then id, and so on.
 */
@Documentation("A destination containing properties/offers")
@Shape
@Wrapper
@XmlName("Destination")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.getaways/")
public class Destination
    implements Comparable<Destination>
{
    private String subtitle;

    private String title;

    private String destinationId;

    /**
     * The getter returns this same list reference, so elements added or removed through it change
     * this object's hash and comparison results.
     */
    private List<DestinationImage> destinationImages;

    private String description;

    private String url;

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Documentation(value="A title suitable for displaying to a user in a single-line heading.\n\n"
        + "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getDestinationId() {
        return this.destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public List<DestinationImage> getDestinationImages() {
        return this.destinationImages;
    }

    public void setDestinationImages(List<DestinationImage> destinationImages) {
        this.destinationImages = destinationImages;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The pattern needs a leading letter, then any run of letters, digits or characters in the
     * range from '+' to '.', which covers '+', ',', '-' and '.', then a colon and anything after
     * it. For example "ab+c:rest" matches, while "1ab:rest" fails because it starts with a digit.
     */
    @Documentation(value="A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
        + "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
        + "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Starts at 1 and adds each field's hash, using 0 for a null field, so an instance with every
     * field null hashes to 1. Because this is a plain sum, field order does not matter: subtitle
     * "a" with title "b" hashes the same as subtitle "b" with title "a". Integer overflow wraps
     * around silently.
     */
    public int hashCode() {
        int hashCode = 1;
        hashCode += ((this.getSubtitle() == null) ? 0 : this.getSubtitle().hashCode());
        hashCode += ((this.getTitle() == null) ? 0 : this.getTitle().hashCode());
        hashCode += ((this.getDestinationId() == null) ? 0 : this.getDestinationId().hashCode());
        hashCode += ((this.getDestinationImages() == null) ? 0 : this.getDestinationImages().hashCode());
        hashCode += ((this.getDescription() == null) ? 0 : this.getDescription().hashCode());
        hashCode += ((this.getUrl() == null) ? 0 : this.getUrl().hashCode());
        return hashCode;
    }

    /**
     * A same-reference argument short-circuits to true. A null argument or any object that is not
     * a Destination fails instanceof and gives false. Otherwise two destinations are equal only
     * when compareTo finds every field equal.
     */
    public boolean equals(Object object) {
        boolean result = true;
        if (object != this) {
            if (object instanceof Destination) {
                result = (this.compareTo(((Destination) object)) == 0);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * A null argument returns -1, so this object ranks before null. For each field in turn,
     * identical references, including two nulls, skip the field. A null field sorts before a
     * non-null one. Comparable values such as String use their natural order. Any other value
     * falls back to equals and then to the numeric order of its hash code.
     */
    public int compareTo(Destination other) {
        int result;
        if (other == null) {
            result = -1;
        } else if (other == this) {
            result = 0;
        } else {
            Destination castOther = ((Destination) other);
            Object leftValue = this.getSubtitle();
            Object rightValue = castOther.getSubtitle();
            // This is reference inequality, not equals, so two distinct but equal strings still
            // reach compareTo below. That call returns 0 and lets the comparison move on to the
            // next field.
            if (leftValue!= rightValue) {
                if (leftValue == null) {
                    return -1;
                }
                if (rightValue == null) {
                    return 1;
                }
                if (leftValue instanceof Comparable) {
                    // String.compareTo returns a lexicographic difference, not just -1 or 1. For
                    // example, subtitle "Paris" against "Rome" returns 'P' - 'R' = -2, so callers
                    // must test the sign of the result rather than compare it with -1.
                    result = ((Comparable) leftValue).compareTo(rightValue);
                    if (result	!= 0) {
                        return result;
                    }
                } else {
                    // Equal values fall through to the next field.
                    if (leftValue.equals(rightValue)) {
                        ;
                    } else {
                        // Unequal non-Comparable values are ordered by their hash codes, so a
                        // value hashing to 5 sorts before one hashing to 9.
                        int leftCode = leftValue.hashCode();
                        int rightCode = rightValue.hashCode();
                        if (leftCode < rightCode) {
                            return -1;
                        }
                        if (leftCode > rightCode) {
                            return 1;
                        }
                    }
                }
            }
            leftValue = this.getTitle();
            rightValue = castOther.getTitle();
            if (leftValue!= rightValue) {
                if (leftValue == null) {
                    return -1;
                }
                if (rightValue == null) {
                    return 1;
                }
                if (leftValue instanceof Comparable) {
                    result = ((Comparable) leftValue).compareTo(rightValue);
                    if (result	!= 0) {
                        return result;
                    }
                } else {
                    if (leftValue.equals(rightValue)) {
                        ;
                    } else {
                        int leftCode = leftValue.hashCode();
                        int rightCode = rightValue.hashCode();
                        if (leftCode < rightCode) {
                            return -1;
                        }
                        if (leftCode > rightCode) {
                            return 1;
                        }
                    }
                }
            }
            leftValue = this.getDestinationId();
            rightValue = castOther.getDestinationId();
            if (leftValue!= rightValue) {
                if (leftValue == null) {
                    return -1;
                }
                if (rightValue == null) {
                    return 1;
                }
                if (leftValue instanceof Comparable) {
                    result = ((Comparable) leftValue).compareTo(rightValue);
                    if (result	!= 0) {
                        return result;
                    }
                } else {
                    if (leftValue.equals(rightValue)) {
                        ;
                    } else {
                        int leftCode = leftValue.hashCode();
                        int rightCode = rightValue.hashCode();
                        if (leftCode < rightCode) {
                            return -1;
                        }
                        if (leftCode > rightCode) {
                            return 1;
                        }
                    }
                }
            }
            // List types such as ArrayList do not implement Comparable, so image lists take the
            // else branch. Equal lists pass to the next field, and unequal lists are ordered by
            // hash code. Unequal lists that share a hash code compare as 0 at this step, and the
            // next field decides.
            leftValue = this.getDestinationImages();
            rightValue = castOther.getDestinationImages();
            if (leftValue!= rightValue) {
                if (leftValue == null) {
                    return -1;
                }
                if (rightValue == null) {
                    return 1;
                }
                if (leftValue instanceof Comparable) {
                    result = ((Comparable) leftValue).compareTo(rightValue);
                    if (result	!= 0) {
                        return result;
                    }
                } else {
                    // List.equals compares elements pairwise in order, using each
                    // DestinationImage's equals, which looks only at its url.
                    if (leftValue.equals(rightValue)) {
                        ;
                    } else {
                        int leftCode = leftValue.hashCode();
                        int rightCode = rightValue.hashCode();
                        if (leftCode < rightCode) {
                            return -1;
                        }
                        if (leftCode > rightCode) {
                            return 1;
                        }
                    }
                }
            }
            leftValue = this.getDescription();
            rightValue = castOther.getDescription();
            if (leftValue!= rightValue) {
                if (leftValue == null) {
                    return -1;
                }
                if (rightValue == null) {
                    return 1;
                }
                if (leftValue instanceof Comparable) {
                    result = ((Comparable) leftValue).compareTo(rightValue);
                    if (result	!= 0) {
                        return result;
                    }
                } else {
                    if (leftValue.equals(rightValue)) {
                        ;
                    } else {
                        int leftCode = leftValue.hashCode();
                        int rightCode = rightValue.hashCode();
                        if (leftCode < rightCode) {
                            return -1;
                        }
                        if (leftCode > rightCode) {
                            return 1;
                        }
                    }
                }
            }
            leftValue = this.getUrl();
            rightValue = castOther.getUrl();
            if (leftValue!= rightValue) {
                if (leftValue == null) {
                    return -1;
                }
                if (rightValue == null) {
                    return 1;
                }
                if (leftValue instanceof Comparable) {
                    result = ((Comparable) leftValue).compareTo(rightValue);
                    if (result	!= 0) {
                        return result;
                    }
                } else {
                    if (leftValue.equals(rightValue)) {
                        ;
                    } else {
                        int leftCode = leftValue.hashCode();
                        int rightCode = rightValue.hashCode();
                        if (leftCode < rightCode) {
                            return -1;
                        }
                        if (leftCode > rightCode) {
                            return 1;
                        }
                    }
                }
            }
            // Reached only when all six fields matched under the rules above.
            result = 0;
        }
        return result;
    }

}
