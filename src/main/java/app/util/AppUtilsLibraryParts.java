package app.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.analytics.c12;
import app.analytics.c90;
import app.analytics.jf0;
import app.analytics.kf;
import app.analytics.lf;
import app.analytics.lp0;
import app.analytics.ng;
import app.analytics.od1;
import app.analytics.tc0;
import app.analytics.tj2;
import app.analytics.um2;
import app.analytics.uq0;
import app.analytics.yn1;

import v4.ia;

/**
 * Library code that was folded into AppUtils (frame headers, byte helpers, factory singletons). Nothing
 * calls it; it stays out of the build (README).
 */
class AppUtilsLibraryParts implements m2_2, uq0, u6.x_2, lf, um2 {
    public static final jf0 oneFactory = new jf0(1);
    public static final yn1 oneHelper = new yn1(1);
    public static final od1 oneSupplier = new od1(1);

    /**
     * Header must have at least 12 bytes or indexing throws. Returns header, derived duration and
     * a fixed 80 ms, each duration as 8 bytes.
     */
    public static List buildFrameList(byte[] header) {
        int kHeaderByte10 = header[10];
        int kHeaderByte11 = header[11];

        // Little-endian 16-bit value from bytes 10 and 11.
        int clockDivisor = ((kHeaderByte11 & 0xff) << 8 | (kHeaderByte10 & 0xff));
        // Duration in nanoseconds.
        long duration = clockDivisor * 1000000000L  /* 1 billion nanoseconds per second */ / 48000L  /*sample rate
        */;

        Object durationBytes = longToBytes(duration);

        // Build the list.
        List frameList = new ArrayList(3);

        // Header first.
        frameList.add(header);

        frameList.add(durationBytes);

        // Fixed 80 ms, in nanoseconds.
        frameList.add(longToBytes(80000000L));

        return frameList;
    }

    @Override
    public Object zza_4() {
        o2_2 ignored = p2_2.b;
        return ia.s.zza().l();
    }

    public static void requireNonNullKey(Object key, Object value) {
        if (key == null) {
            Objects.toString(value);
            String valueStr = String.valueOf(value);
            throw new NullPointerException("null key in entry: null=" + valueStr);
        }
    }

    public static final void xorBuffers(ByteBuffer result, ByteBuffer x, ByteBuffer y,
                                        int lengthToXor) {
        // All three buffers must hold at least lengthToXor remaining bytes; checked first so no
        // buffer's position moves before the throw.
        if (lengthToXor < 0 ||
                x.remaining() < lengthToXor ||
                y.remaining() < lengthToXor ||
                result.remaining() < lengthToXor) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in " +
                    "out-of-bond accesses.");
        }
        for (int i = 0; i < lengthToXor; i++) {
            // Relative get and put advance each buffer's position by lengthToXor.
            result.put((byte) (x.get() ^ y.get()));
        }
    }

    public static void emitValue(c12 c12, String str) {
        tc0.t(c12, new tj2(str), c90.f);
    }

    public final static boolean constantTimeEquals(byte[] x, byte[] y) {
        // Unequal lengths return at once, so only content, not length, is compared without early
        // exit.
        if (x == null || y == null || x.length != y.length) {
            return false;
        } else {
            int accumulator = 0;
            for (int i = 0; i < x.length; i++) {
                // Every byte is visited even after a mismatch; OR-ing the differences keeps the
                // time independent of where the arrays differ.
                accumulator |= x[i] ^ y[i];
            }
            return accumulator == 0;
        }
    }

    public static byte[] longToBytes(long y) {
        // Native byte order, so the bytes differ between little- and big-endian devices.
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(y).array();
    }

    public static byte[] concatBytes(byte[]... arrays) throws GeneralSecurityException {
        int length = 0;
        for (byte[] b : arrays) {
            // Written as a subtraction so the sum is checked before it can overflow int; e.g.
            // lengths 2^30 and 2^31 - 2^30 + 1 are rejected.
            if (length > Integer.MAX_VALUE - b.length) {
                throw new GeneralSecurityException("exceeded size limit");
            } else {
                length += b.length;
            }
        }
        // Zero arrays give an empty result.
        byte[] output = new byte[length];
        int pos = 0;
        for (byte[] b : arrays) {
            int b_len = b.length;
            System.arraycopy(b, 0, output, pos, b_len);
            pos += b_len;
        }
        return output;
    }

    public static final byte[] xorBytes(byte[] x, byte[] y) {
        int lengthToXor = x.length;
        if (lengthToXor != y.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        return xorRange(x, 0, y, 0, lengthToXor);
    }

    /**
     * XOR {@code length} bytes from {@code x} and {@code y}, starting from {@code offsetX} of {@code x} and from
     * {@code offsetY} of {@code y}.
     */
    public static final byte[] xorRange(byte[] x, int offsetX, byte[] y, int offsetY, int length) {
        // Subtracting length avoids overflow of offset + length; e.g. x.length 16, length 8 allows
        // offsetX up to 8. Negative offsets or length are not rejected here.
        if (x.length - length < offsetX || y.length - length < offsetY) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in " +
                    "out-of-bond accesses.");
        }
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (x[offsetX + i] ^ y[offsetY + i]);
        }
        return result;
    }

    @Override
    public void d_4(Object obj) {
        lp0 task = (lp0) obj;
        task.j();
    }

    @Override
    public Object e() {
        return new r6.b_2();
    }

    @Override
    public kf[] zza() {
        return new kf[]{new ng()};
    }
}
}
