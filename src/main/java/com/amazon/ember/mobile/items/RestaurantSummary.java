/*
 * Extends ItemSummary with a restaurant's delivery, pricing, location and catalogue details as an
 * XML-mapped shape whose getters carry validation annotations that the setters do not apply
 * themselves. compareTo walks the restaurant fields in a fixed order and returns at the first
 * field that decides. ItemSummary's compareTo is consulted only after every restaurant field has
 * tied. equals is true exactly when compareTo returns 0. hashCode adds per-field contributions,
 * multiplies the sum by 31 and adds the superclass hash, so the inherited state takes part in both
 * hashing and equality.
 */
package com.amazon.ember.mobile.items;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.EnumValues;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.deal.Address;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;
import com.amazon.ember.mobile.restaurants.OrderingHours;
import com.amazon.embershared.Currency;

@Shape
@Wrapper
@XmlName("RestaurantSummary")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.items/")
public class RestaurantSummary extends ItemSummary {
    /**
     * This is the first key of compareTo, so a shorter delivery duration orders a restaurant
     * earlier before any other field is looked at.
     */
    private long deliveryDurationInMillis;
    /**
     * This is compared second. A null address orders before a non-null one, and otherwise the
     * Address type's own ordering or its hash decides.
     */
    private Address address;
    private String phoneNumber;
    /**
     * In compareTo, false orders before true. Only equal takeout flags let the comparison go on to
     * the price tier.
     */
    private boolean takeout;
    /**
     * This is compared as a plain String, so shorter runs of '$' come first. For example, "$"
     * before "$$" before "$$$".
     */
    private String priceTier;
    /**
     * hashCode truncates this to an int, while compareTo uses the full double value.
     */
    private double distanceFromInputLocation;
    private int preparationTime;
    private OrderingHours orderingHours;
    /**
     * Like takeout, false orders before true, and only equal flags go on to the delivery fee.
     */
    private boolean delivery;
    private Currency deliveryFee;
    /**
     * This is the flag checked just before the coordinate in compareTo. false orders before true.
     */
    private boolean deliversToCoordinate;
    private GeoCoordinate geoCoordinate;
    private String subcategory;
    private String asin;
    private Currency deliveryOrderMinimum;
    private String squareThumbnailUrl;

    @Documentation("A long value representing number without decimals")
    public long getDeliveryDurationInMillis() {
        return deliveryDurationInMillis;
    }
    
    public void setDeliveryDurationInMillis(long deliveryDurationInMillis) {
        this.deliveryDurationInMillis = deliveryDurationInMillis;
    }
    
    /**
     * @return the address
     */
    public Address getAddress() {
        return address;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(Address address) {
        this.address = address;
    }
    
    /**
     * The pattern annotation only describes the allowed form. The setter below stores any string
     * it receives, including null.
     */
    @Documentation("Phone number")
    @Pattern("^[0-9\\)\\-]*")
    public String getPhoneNumber() {
        return phoneNumber;
    }
    
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    
    @Documentation("A boolean value representing a true/false condition")
    public boolean isTakeout() {
        return takeout;
    }
    
    public void setTakeout(boolean takeout) {
        this.takeout = takeout;
    }
    
    /**
     * Only these five tiers are listed as valid values. Because they are ordered as Strings, their
     * sort order matches their length.
     */
    @Documentation("A price rating for how expensive a restaurant is expressed in $s.")
    @EnumValues({"$", "$$", "$$$", "$$$$", "$$$$$"})
    public String getPriceTier() {
        return priceTier;
    }
    
    public void setPriceTier(String priceTier) {
        this.priceTier = priceTier;
    }
    
    @Documentation("A \"double\" value representing number with decimals. e.g) latitude/longitude")
    public double getDistanceFromInputLocation() {
        return distanceFromInputLocation;
    }
    
    public void setDistanceFromInputLocation(double distanceFromInputLocation) {
        this.distanceFromInputLocation = distanceFromInputLocation;
    }
    
    @Documentation("An integer value representing minutes.")
    public int getPreparationTime() {
        return preparationTime;
    }

    public void setPreparationTime(int preparationTime) {
        this.preparationTime = preparationTime;
    }

    @Documentation("Available days and times when food can be ordered.")
    public OrderingHours getOrderingHours() {
        return orderingHours;
    }

    public void setOrderingHours(OrderingHours orderingHours) {
        this.orderingHours = orderingHours;
    }
    
    @Documentation("A boolean value representing a true/false condition")
    public boolean isDelivery() {
        return delivery;
    }
    
    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public Currency getDeliveryFee() {
        return deliveryFee;
    }
    
    public void setDeliveryFee(Currency deliveryFee) {
        this.deliveryFee = deliveryFee;
    }
    
    @Documentation("A boolean value representing a true/false condition")
    public boolean isDeliversToCoordinate() {
        return deliversToCoordinate;
    }
    
    public void setDeliversToCoordinate(boolean deliversToCoordinate) {
        this.deliversToCoordinate = deliversToCoordinate;
    }
    
    public GeoCoordinate getGeoCoordinate() {
        return geoCoordinate;
    }
    
    public void setGeoCoordinate(GeoCoordinate geoCoordinate) {
        this.geoCoordinate = geoCoordinate;
    }
    
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getSubcategory() {
        return subcategory;
    }
    
    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }
    
    @Documentation("Amazon Standard Item Number\n\n"
    + "        An ASIN is a 10-character string composed of the numbers 0 "
    + "through 9 and letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    public String getAsin() {
        return asin;
    }
    
    public void setAsin(String asin) {
        this.asin = asin;
    }
    
    public Currency getDeliveryOrderMinimum() {
        return deliveryOrderMinimum;
    }
    
    public void setDeliveryOrderMinimum(Currency deliveryOrderMinimum) {
        this.deliveryOrderMinimum = deliveryOrderMinimum;
    }
    
    @Documentation("A string representing an absolute fully-qualified URL. "
    + "To ensure this shape is properly applied, a liberal URL\n        matching regular expression"
    + " is applied as a constraint. This constraint cannot be relied"
    + " upon to validate that this\n        is actually a URL, simply that it "
    + "looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getSquareThumbnailUrl() {
        return squareThumbnailUrl;
    }
    
    public void setSquareThumbnailUrl(String squareThumbnailUrl) {
        this.squareThumbnailUrl = squareThumbnailUrl;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Each field adds its own hash, with 0 for null and 1 or 0 for a boolean. Integer overflow
        // during the sum wraps around.
        int ret = 1;
        // The cast keeps only the low 32 bits of the long. For example, 4294967297 ms (2^32 + 1)
        // contributes 1.
        ret += (int) getDeliveryDurationInMillis();
        ret += getAddress() == null ? 0 : getAddress().hashCode();
        ret += getPhoneNumber() == null ? 0 : getPhoneNumber().hashCode();
        ret += isTakeout() ? 1 : 0;
        ret += getPriceTier() == null ? 0 : getPriceTier().hashCode();
        // The cast truncates toward zero, so distances of 2.1 and 2.9 both add 2, and -0.5 adds 0.
        ret += (int) getDistanceFromInputLocation();
        ret += getPreparationTime();
        ret += getOrderingHours() == null ? 0 : getOrderingHours().hashCode();
        ret += isDelivery() ? 1 : 0;
        ret += getDeliveryFee() == null ? 0 : getDeliveryFee().hashCode();
        ret += isDeliversToCoordinate() ? 1 : 0;
        ret += getGeoCoordinate() == null ? 0 : getGeoCoordinate().hashCode();
        ret += getSubcategory() == null ? 0 : getSubcategory().hashCode();
        ret += getAsin() == null ? 0 : getAsin().hashCode();
        ret += getDeliveryOrderMinimum() == null ? 0 : getDeliveryOrderMinimum().hashCode();
        ret += getSquareThumbnailUrl() == null ? 0 : getSquareThumbnailUrl().hashCode();
        
        // Scaling the restaurant sum before adding the inherited hash keeps the two parts from
        // simply adding together. For example, a field sum of 10 and a super hash of 7 give 317.
        ret *= 31;
        ret += super.hashCode();
        
        return ret;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        boolean eq = true;
        
        // An identical reference is equal at once. A null or other type yields false. Any other
        // RestaurantSummary is equal only if compareTo, including the inherited ItemSummary
        // comparison, returns 0.
        if (obj != this) {
            if (obj instanceof RestaurantSummary) {
                eq = compareTo((RestaurantSummary) obj) == 0 ? true : false;
            } else {
                eq = false;
            }
        }
        
        return eq;
    }
    
    /* (non-Javadoc)
     * @see com.amazon.ember.mobile.items.ItemSummary#compareTo(com.amazon.ember.mobile.items.ItemSummary)
     */
    @Override
    public int compareTo(ItemSummary obj) {
        // The result is either set in one branch of the nested if/else chain and returned at the
        // end, or returned early as soon as a reference-typed field decides.
        int compareTo = -1;
       
        // A null argument gets -1, so a restaurant orders ahead of null.
        if (obj == null) {
            compareTo = -1;
        } else if (obj == this) {
            compareTo = 0;
        } else {
            // Any other ItemSummary that is not a RestaurantSummary makes this one compare as
            // greater, whatever its field values.
            if (!(obj instanceof RestaurantSummary)) {
                compareTo = 1;
            } else {
                RestaurantSummary rComp = (RestaurantSummary) obj;
                
                // Delivery duration is compared numerically first. For example, 600000 against
                // 900000 gives -1, and nothing further is compared.
                if (getDeliveryDurationInMillis() < rComp.getDeliveryDurationInMillis()) {
                    compareTo = -1;
                } else if (getDeliveryDurationInMillis() > rComp.getDeliveryDurationInMillis()) {
                    compareTo = 1;
                } else {
                    // Each reference field follows the same steps. The same reference or both null
                    // moves on to the next field, and a null value orders first. If the value is
                    // Comparable, its nonzero result is returned. Otherwise unequal values are
                    // ordered by hashCode, and tied hashes fall through to the next field.
                    if (getAddress() != rComp.getAddress()) {
                        if (getAddress() == null) {
                            return -1;
                        } else if (rComp.getAddress() == null) {
                            return 1;
                        } else if (getAddress() instanceof Comparable) {
                            compareTo = ((Comparable<Address>) getAddress())
                                    .compareTo(rComp.getAddress());
                            if (compareTo != 0) {
                                return compareTo;
                            }
                        } else if (!getAddress().equals(rComp.getAddress())) {
                            int lhcHash = getAddress().hashCode();
                            int rhcHash = rComp.getAddress().hashCode();
                            if (lhcHash < rhcHash) {
                                return -1;
                            }
                            if (lhcHash > rhcHash) {
                                return 1;
                            }
                        }
                    }
                    
                    // Phone numbers compare as Strings, character by character, not numerically.
                    // So "212" orders before "9" because '2' < '9', regardless of length.
                    if (getPhoneNumber() != rComp.getPhoneNumber()) {
                        if (getPhoneNumber() == null) {
                            return -1;
                        } else if (rComp.getPhoneNumber() == null) {
                            return 1;
                        } else if (getPhoneNumber() instanceof Comparable) {
                            compareTo = ((Comparable<String>) getPhoneNumber())
                                    .compareTo(rComp.getPhoneNumber());
                            if (compareTo != 0) {
                                return compareTo;
                            }
                        } else if (!getPhoneNumber().equals(rComp.getPhoneNumber())) {
                            int lhcHash = getPhoneNumber().hashCode();
                            int rhcHash = rComp.getPhoneNumber().hashCode();
                            if (lhcHash < rhcHash) {
                                return -1;
                            }
                            if (lhcHash > rhcHash) {
                                return 1;
                            }
                        }
                    }
                    
                    // The boolean fields nest the remaining comparisons. Once takeout differs, the
                    // result is fixed and the price tier and every later field are skipped.
                    if (!isTakeout() && rComp.isTakeout()) {
                        compareTo = -1;
                    } else if (isTakeout() && !rComp.isTakeout()) {
                        compareTo = 1;
                    } else {
                        // Comparing price tiers as Strings gives the length difference when one is
                        // a prefix of the other. For example, "$" against "$$" returns 1 - 2 = -1.
                        if (getPriceTier() != rComp.getPriceTier()) {
                            if (getPriceTier() == null) {
                                return -1;
                            } else if (rComp.getPriceTier() == null) {
                                return 1;
                            } else if (getPriceTier() instanceof Comparable) {
                                compareTo = ((Comparable<String>) getPriceTier())
                                        .compareTo(rComp.getPriceTier());
                                if (compareTo != 0) {
                                    return compareTo;
                                }
                            } else if (!getPriceTier().equals(rComp.getPriceTier())) {
                                int lhcHash = getPriceTier().hashCode();
                                int rhcHash = rComp.getPriceTier().hashCode();
                                if (lhcHash < rhcHash) {
                                    return -1;
                                }
                                if (lhcHash > rhcHash) {
                                    return 1;
                                }
                            }
                        }
                
                        // The distance uses plain < and > tests, so 0.0 and -0.0 tie. A NaN on
                        // either side passes neither test and moves on as a tie.
                        if (getDistanceFromInputLocation() < rComp.getDistanceFromInputLocation()) {
                            compareTo = -1;
                        } else if (getDistanceFromInputLocation() > rComp
                                .getDistanceFromInputLocation()) {
                            compareTo = 1;
                        } else {
                            // Preparation time is compared numerically. It is reached only when
                            // the distances are not ordered by < or >.
                            if (getPreparationTime() < rComp.getPreparationTime()) {
                                compareTo = -1;
                            } else if (getPreparationTime() > rComp.getPreparationTime()) {
                                compareTo = 1;
                            } else {
                                // Ordering hours follow the shared rule for reference fields. They
                                // are compared after the preparation time and before the delivery
                                // flag.
                                if (getOrderingHours() != rComp.getOrderingHours()) {
                                    if (getOrderingHours() == null) {
                                        return -1;
                                    } else if (rComp.getOrderingHours() == null) {
                                        return 1;
                                    } else if (getOrderingHours() instanceof Comparable) {
                                        compareTo = ((Comparable<OrderingHours>) getOrderingHours())
                                                .compareTo(rComp.getOrderingHours());
                                        if (compareTo != 0) {
                                            return compareTo;
                                        }
                                    } else if (!getOrderingHours().equals(rComp.getOrderingHours())) {
                                        int lhcHash = getOrderingHours().hashCode();
                                        int rhcHash = rComp.getOrderingHours().hashCode();
                                        if (lhcHash < rhcHash) {
                                            return -1;
                                        }
                                        if (lhcHash > rhcHash) {
                                            return 1;
                                        }
                                    }
                                }
                                
                                // A difference in the delivery flag decides here and skips the
                                // fee, coordinate, subcategory, asin, order minimum, thumbnail and
                                // inherited comparisons.
                                if (!isDelivery() && rComp.isDelivery()) {
                                    compareTo = -1;
                                } else if (isDelivery() && !rComp.isDelivery()) {
                                    compareTo = 1;
                                } else {
                                    // The delivery fee orders by the Currency type's own
                                    // comparison when it is Comparable, and otherwise by hashCode
                                    // when the fees are unequal.
                                    if (getDeliveryFee() != rComp.getDeliveryFee()) {
                                        if (getDeliveryFee() == null) {
                                            return -1;
                                        } else if (rComp.getDeliveryFee() == null) {
                                            return 1;
                                        } else if (getDeliveryFee() instanceof Comparable) {
                                            compareTo = ((Comparable<Currency>) getDeliveryFee())
                                                    .compareTo(rComp.getDeliveryFee());
                                            if (compareTo != 0) {
                                                return compareTo;
                                            }
                                        } else if (!getDeliveryFee().equals(rComp.getDeliveryFee())) {
                                            int lhcHash = getDeliveryFee().hashCode();
                                            int rhcHash = rComp.getDeliveryFee().hashCode();
                                            if (lhcHash < rhcHash) {
                                                return -1;
                                            }
                                            if (lhcHash > rhcHash) {
                                                return 1;
                                            }
                                        }
                                    }
                                    
                                    // This is the last boolean key. When it ties, the remaining
                                    // reference fields and then the superclass are compared in
                                    // sequence without further nesting.
                                    if (!isDeliversToCoordinate() && rComp.isDeliversToCoordinate()) {
                                        compareTo = -1;
                                    } else if (isDeliversToCoordinate() 
                                            && !rComp.isDeliversToCoordinate()) {
                                        compareTo = 1;
                                    } else {
                                        // The coordinate is compared with the same null-first,
                                        // Comparable-or-hash steps as the other reference fields.
                                        if (getGeoCoordinate() != rComp.getGeoCoordinate()) {
                                            if (getGeoCoordinate() == null) {
                                                return -1;
                                            } else if (rComp.getGeoCoordinate() == null) {
                                                return 1;
                                            } else if (getGeoCoordinate() instanceof Comparable) {
                                                compareTo = ((Comparable<GeoCoordinate>) 
                                                        getGeoCoordinate())
                                                        .compareTo(rComp.getGeoCoordinate());
                                                if (compareTo != 0) {
                                                    return compareTo;
                                                }
                                            } else if (!getGeoCoordinate().equals(rComp
                                                    .getGeoCoordinate())) {
                                                int lhcHash = getGeoCoordinate().hashCode();
                                                int rhcHash = rComp.getGeoCoordinate().hashCode();
                                                if (lhcHash < rhcHash) {
                                                    return -1;
                                                }
                                                if (lhcHash > rhcHash) {
                                                    return 1;
                                                }
                                            }
                                        }
                                        
                                        // Subcategories compare lexicographically as Strings, with
                                        // uppercase letters ordering before lowercase ones. For
                                        // example, "Thai" before "sushi" because 'T' (84) < 's'
                                        // (115).
                                        if (getSubcategory() != rComp.getSubcategory()) {
                                            if (getSubcategory() == null) {
                                                return -1;
                                            } else if (rComp.getSubcategory() == null) {
                                                return 1;
                                            } else if (getSubcategory() instanceof Comparable) {
                                                compareTo = ((Comparable<String>) getSubcategory())
                                                        .compareTo(rComp.getSubcategory());
                                                if (compareTo != 0) {
                                                    return compareTo;
                                                }
                                            } else if (!getSubcategory().equals(rComp
                                                    .getSubcategory())) {
                                                int lhcHash = getSubcategory().hashCode();
                                                int rhcHash = rComp.getSubcategory().hashCode();
                                                if (lhcHash < rhcHash) {
                                                    return -1;
                                                }
                                                if (lhcHash > rhcHash) {
                                                    return 1;
                                                }
                                            }
                                        }
                                        
                                        // The asin values compare by their first differing
                                        // character. For example, "B000000001" against
                                        // "0000000001" returns 'B' - '0' = 66 - 48 = 18, so the
                                        // digit-leading one orders first.
                                        if (getAsin() != rComp.getAsin()) {
                                            if (getAsin() == null) {
                                                return -1;
                                            } else if (rComp.getAsin() == null) {
                                                return 1;
                                            } else if (getAsin() instanceof Comparable) {
                                                compareTo = ((Comparable<String>) getAsin())
                                                        .compareTo(rComp.getAsin());
                                                if (compareTo != 0) {
                                                    return compareTo;
                                                }
                                            } else if (!getAsin().equals(rComp.getAsin())) {
                                                int lhcHash = getAsin().hashCode();
                                                int rhcHash = rComp.getAsin().hashCode();
                                                if (lhcHash < rhcHash) {
                                                    return -1;
                                                }
                                                if (lhcHash > rhcHash) {
                                                    return 1;
                                                }
                                            }
                                        }
                                        
                                        // The order minimum is compared after the asin, using the
                                        // Currency type's ordering when it is available.
                                        if (getDeliveryOrderMinimum() != rComp
                                                .getDeliveryOrderMinimum()) {
                                            if (getDeliveryOrderMinimum() == null) {
                                                return -1;
                                            } else if (rComp.getDeliveryOrderMinimum() == null) {
                                                return 1;
                                            } else if (getDeliveryOrderMinimum() instanceof Comparable) {
                                                compareTo = ((Comparable<Currency>) 
                                                        getDeliveryOrderMinimum())
                                                        .compareTo(rComp.getDeliveryOrderMinimum());
                                                if (compareTo != 0) {
                                                    return compareTo;
                                                }
                                            } else if (!getDeliveryOrderMinimum().equals(rComp
                                                    .getDeliveryOrderMinimum())) {
                                                int lhcHash = getDeliveryOrderMinimum().hashCode();
                                                int rhcHash = rComp.getDeliveryOrderMinimum()
                                                        .hashCode();
                                                if (lhcHash < rhcHash) {
                                                    return -1;
                                                }
                                                if (lhcHash > rhcHash) {
                                                    return 1;
                                                }
                                            }
                                        }
                                        
                                        // The thumbnail URL is the last restaurant field. It is
                                        // compared as a String, so differences in the scheme or
                                        // host decide before the path does.
                                        if (getSquareThumbnailUrl() != rComp.getSquareThumbnailUrl()) {
                                            if (getSquareThumbnailUrl() == null) {
                                                return -1;
                                            } else if (rComp.getSquareThumbnailUrl() == null) {
                                                return 1;
                                            } else if (getSquareThumbnailUrl() 
                                                    instanceof Comparable) {
                                                compareTo = ((Comparable<String>) 
                                                        getSquareThumbnailUrl())
                                                        .compareTo(rComp.getSquareThumbnailUrl());
                                                if (compareTo != 0) {
                                                    return compareTo;
                                                }
                                            } else if (!getSquareThumbnailUrl().equals(rComp
                                                    .getSquareThumbnailUrl())) {
                                                int lhcHash = getSquareThumbnailUrl().hashCode();
                                                int rhcHash = rComp.getSquareThumbnailUrl()
                                                        .hashCode();
                                                if (lhcHash < rhcHash) {
                                                    return -1;
                                                }
                                                if (lhcHash > rhcHash) {
                                                    return 1;
                                                }
                                            }
                                        }
                                        
                                        // This is reached only when every restaurant field has
                                        // tied. The inherited ItemSummary ordering then decides,
                                        // and its result is returned unchanged.
                                        compareTo = super.compareTo(obj);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // This holds whichever numeric or boolean comparison set it last, or the superclass result
        // when every restaurant field tied.
        return compareTo;
    }
}
