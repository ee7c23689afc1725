/*
 * Holds the two string keys for sorting restaurants, by price or by distance, and returns the
 * shared array listing both through values().
 */
package com.amazon.ember;

public class RestaurantSortOption {
    
    public static final String PRICE = "price";
    
    public static final String DISTANCE_TO_ORIGIN = "distance";
    
    private static final String[] values = new String[] {
        PRICE,
        DISTANCE_TO_ORIGIN
    };
    
    private RestaurantSortOption() {
        throw new UnsupportedOperationException();
    }
    
    public static String[] values() {
        return values;
    }

}
