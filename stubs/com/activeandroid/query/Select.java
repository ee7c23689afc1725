/* Stand-in for ActiveAndroid's Select query builder: selects whole rows of a Model table. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
