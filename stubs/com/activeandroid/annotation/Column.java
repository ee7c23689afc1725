/* Stand-in for ActiveAndroid's @Column: maps a Model field to a table column. */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /** SQLite conflict clause used for a unique column. */
    enum ConflictAction {
        /**
         * ActiveAndroid also has ROLLBACK, ABORT and IGNORE; this stub lacks them.
         */
        FAIL, REPLACE
    }

    String name();

    boolean unique() default false;

    boolean index() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;
}
