/* Stand-in for Room's OnConflictStrategy constants. */
package android.arch.persistence.room;

public @interface OnConflictStrategy {
    int REPLACE = 1;
    int ABORT = 3;
}
