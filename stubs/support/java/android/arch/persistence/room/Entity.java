/* Stand-in for Room's @Entity annotation. */
package android.arch.persistence.room;

public @interface Entity {
    String tableName() default "";
}
