/* Stand-in for the support library's @RequiresApi annotation. */
package android.support.annotation;

public @interface RequiresApi {
    int value() default 1;
}
