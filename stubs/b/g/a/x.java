package b.g.a;

/** Stand-in for Picasso's MemoryPolicy. The stand-in keeps no images in memory. */
public enum x {
    NO_CACHE
}
