/* Stand-in for Room's @Dao annotation (Room is served only from a registry this build can't reach). */
package android.arch.persistence.room;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Dao {
}
