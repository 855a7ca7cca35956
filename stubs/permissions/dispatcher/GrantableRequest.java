// Stand-in for PermissionsDispatcher's GrantableRequest: a PermissionRequest that also runs the action once granted.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
