/* Stand-in for Room's @PrimaryKey annotation. */
package android.arch.persistence.room;

public @interface PrimaryKey {
    boolean autoGenerate() default false;
}
