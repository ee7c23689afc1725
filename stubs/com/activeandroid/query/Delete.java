/* Stand-in for ActiveAndroid's Delete query builder: deletes rows of a Model table. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
