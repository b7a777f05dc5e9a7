package app.typeutil;

/**
 * A source that values are read from by type. The caller hands one in to readAs.
 */
public interface Source {
    <T> T read(Class<T> type);
}
