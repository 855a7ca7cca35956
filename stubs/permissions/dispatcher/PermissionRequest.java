// Stand-in for PermissionsDispatcher's PermissionRequest: the answer to a rationale (ask again, or give up).
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
