/* Stand-in for Room's @ColumnInfo annotation. */
package android.arch.persistence.room;

public @interface ColumnInfo {
    String name() default "";
}
