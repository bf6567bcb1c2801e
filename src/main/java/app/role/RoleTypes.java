package app.role;

/**
 * The code of a user role as a push message names it ("userRole"): 1 manager, 2 worker,
 * 3 global (messages for every user), 4 supplier; 0 for any other or no role.
 */
public final class RoleTypes {

    private RoleTypes() {
    }

    public static int getRoleType(String role) {
        if ("Manager".equalsIgnoreCase(role)) {
            return 1;
        } else if ("Worker".equalsIgnoreCase(role)) {
            return 2;
        } else if ("global".equalsIgnoreCase(role)) {
            return 3;
        } else if ("Supplier".equalsIgnoreCase(role)) {
            return 4;
        }
        return 0;
    }
}
