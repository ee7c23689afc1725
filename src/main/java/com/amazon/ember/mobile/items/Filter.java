/*
 * Category filter entry pairing a display name and a query parameter with both an int and a long
 * count. The class orders itself through Comparable and has no parent, so hashCode, equals and
 * compareTo consider exactly these four fields. equals is compareTo returning 0, and compareTo
 * checks longCount, count, queryParameter, then name. Filters holds lists of these, so its
 * equality and hashing rest on this class's.
 */
package com.amazon.ember.mobile.items;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Wrapper
@Shape
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.items/")
@XmlName("Filter")
public class Filter implements Comparable<Filter>{
    
    /**
     * Independent of longCount; nothing keeps the two counts in agreement, and both take part in
     * ordering and hashing.
     */
    private int count;
    
    private long longCount;
    
    /**
     * May be null; a null value orders before any non-null one in compareTo.
     */
    private String queryParameter;
    
    /**
     * Compared last, only when both counts and the query parameter tie.
     */
    private String name;
    
    @Documentation("A long value representing number without decimals")
    public long getLongCount() {
        return longCount;
    }
    
    public void setLongCount(long longCount) {
        this.longCount = longCount;
    }
    
    @Documentation("An integer value representing a quantity of some thing.")
    public int getCount() {
        return count;
    }
    
    public void setCount(int count) {
        this.count = count;
    }
    
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getQueryParameter() {
        return queryParameter;
    }
    
    public void setQueryParameter(String queryParameter) {
        this.queryParameter = queryParameter;
    }
    
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    @Override
    public int hashCode() {
        // Sums a seed of 1, the long count narrowed to int, the int count and the string hashes,
        // with no multiplier; e.g. longCount 5, count 3 and both strings null give 1 + 5 + 3 = 9.
        // The cast keeps only the low 32 bits, so longCount 4294967303 (2^32 + 7) adds 7.
        int hashCode = 1;
        hashCode += (int)(getLongCount() );
        hashCode += getCount();
        hashCode += (getQueryParameter() == null ? 0 : this.getQueryParameter().hashCode());
        hashCode += (getName() == null ? 0 : this.getName().hashCode());
        return hashCode;
    }
    
    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        // The same reference is equal; null and other types are unequal; otherwise all four fields
        // must tie in compareTo.
        if (o != this) {
            if (o instanceof Filter) {
                equal = equal && compareTo((Filter)o) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }
    
    public int compareTo(Filter o) {
        int result;
        // A null argument yields -1, so this orders before null instead of throwing.
        if (o == null) {
            result =  -1;
        } else {
            if (o == this) {
                result =  0;
            } else {
                Filter other = o;
                // Counts compare first, longCount before count, by plain relational tests; e.g.
                // longCount 2 against 7 gives -1 before count is looked at.
                if (this.getLongCount() < other.getLongCount()) {
                    result =  -1;
                } else {
                    if (this.getLongCount() > other.getLongCount()) {
                        result =  1;
                    } else {
                        if (this.getCount() < other.getCount()) {
                            result =  -1;
                        } else {
                            if (this.getCount() > other.getCount()) {
                                result =  1;
                            } else {
                                // Both null ties, a null on this side returns -1, a null on the
                                // other side 1; otherwise String ordering decides and a non-zero
                                // value returns at once.
                                String queryParameter1 = this.getQueryParameter();
                                String queryParameter2 = other.getQueryParameter();
                                if (queryParameter1 != queryParameter2) {
                                    if (queryParameter1 == null) {
                                        return  -1;
                                    } else {
                                        if (queryParameter2 == null) {
                                            return  1;
                                        } else {
                                            if (queryParameter1 instanceof Comparable) {
                                                Comparable<String> comparableValue = (Comparable<String>)queryParameter1;
                                                // e.g. queryParameter "a" against "b" returns -1.
                                                result = comparableValue.compareTo(queryParameter2);
                                                if (result != 0) {
                                                    return result;
                                                }
                                            } else {
                                                if (!queryParameter1 .equals(queryParameter2)) {
                                                    int thisHashCode = queryParameter1.hashCode();
                                                    int otherHashCode = queryParameter2.hashCode();
                                                    if (thisHashCode < otherHashCode) {
                                                        return  -1;
                                                    } else {
                                                        if (thisHashCode > otherHashCode) {
                                                            return  1;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The same locals are reused for the name, the last tie-breaker.
                                queryParameter1 = this.getName();
                                queryParameter2 = other.getName();
                                if (queryParameter1 != queryParameter2) {
                                    if (queryParameter1 == null) {
                                        return  -1;
                                    } else {
                                        if (queryParameter2 == null) {
                                            return  1;
                                        } else {
                                            if (queryParameter1 instanceof Comparable) {
                                                Comparable<String> comparableValue = (Comparable<String>)queryParameter1;
                                                result = comparableValue.compareTo(queryParameter2);
                                                if (result != 0) {
                                                    return result;
                                                }
                                            } else {
                                                if (!queryParameter1 .equals(queryParameter2)) {
                                                    int thisHashCode = queryParameter1.hashCode();
                                                    int otherHashCode = queryParameter2.hashCode();
                                                    if (thisHashCode < otherHashCode) {
                                                        return  -1;
                                                    } else {
                                                        if (thisHashCode > otherHashCode) {
                                                            return  1;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Every field tied, so the filters compare as equal; there is no
                                // parent comparison to defer to.
                                result = 0;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
