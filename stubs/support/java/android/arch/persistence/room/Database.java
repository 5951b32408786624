/* Stand-in for Room's @Database annotation. */
package android.arch.persistence.room;

public @interface Database {
    Class<?>[] entities();

    int version();
}
