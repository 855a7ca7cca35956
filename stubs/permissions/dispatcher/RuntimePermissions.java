// Stand-in for PermissionsDispatcher's @RuntimePermissions annotation: marks the class whose permission flows a *PermissionsDispatcher runs.
// Compile-time marker only; the committed *PermissionsDispatcher classes do the work.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
