package profile;

/**
 * Opens a user's public profile from a detail screen. type 2 shows the profile flag; container is
 * the view id the profile screen replaces.
 */
public interface ProfilePageCallBack {
    void showProfile(long id, int type, int container);
}
