package b.g.a;

/** Stand-in for Picasso's NetworkPolicy: NO_CACHE asks the network, not the HTTP cache. */
public enum y {
    NO_CACHE
}
