// Stand-in for PermissionsDispatcher's PermissionRequest (not served by the registry): lets a rationale go on with the request.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();
}
