package unnamed;

/** The camera-extensions API version that this camera code is written against. */
public final class ClientVersion {
    public static final ClientVersion CURRENT = new ClientVersion(new ApiVersion(1, 4, 0));

    public final ApiVersion version;

    public ClientVersion(ApiVersion version) {
        this.version = version;
    }
}
