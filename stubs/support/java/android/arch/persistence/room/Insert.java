/* Stand-in for Room's @Insert annotation. */
package android.arch.persistence.room;

public @interface Insert {
    int onConflict() default OnConflictStrategy.ABORT;
}
