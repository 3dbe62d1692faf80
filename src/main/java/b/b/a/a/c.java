package b.b.a.a;

/** One BER-TLV item as {@link com.garbebex.meldavex.util.TlvParser} returns it. */
public class c {
    private final byte[] tag;
    private final byte[] value;

    public c(byte[] tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    /** The tag bytes, e.g. 5A. */
    public byte[] a() {
        return tag;
    }

    /** The value bytes. */
    public byte[] c() {
        return value;
    }
}
