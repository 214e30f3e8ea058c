package unnamed;

/** What one update brings. */
public interface UpdateInfo {
}
