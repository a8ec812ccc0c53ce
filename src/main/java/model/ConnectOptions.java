package model;

/**
 * The JS args of dlna.search; it takes none.
 */
public class ConnectOptions {
}
