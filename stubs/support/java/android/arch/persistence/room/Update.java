/* Stand-in for Room's @Update annotation. */
package android.arch.persistence.room;

public @interface Update {
    int onConflict() default OnConflictStrategy.ABORT;
}
