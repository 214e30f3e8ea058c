package unnamed;

/**
 * The crash reporter's client-report counter key (the library keeps its own private): a discard
 * reason with a data category, equal by both.
 */
public final class ClientReportKey {
    public final String reason;
    public final String category;

    public ClientReportKey(String reason, String category) {
        this.reason = reason;
        this.category = category;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClientReportKey && reason.equals(((ClientReportKey) other).reason) && category.equals(((ClientReportKey) other).category);
    }

    @Override
    public int hashCode() {
        return 31 * reason.hashCode() + category.hashCode();
    }
}
