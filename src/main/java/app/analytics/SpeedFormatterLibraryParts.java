/*
 * Wraps one delegate object and serves each implemented method by casting it to the type that
 * method needs: a ByteBuffer for getCapacity and feedDigests, a ServiceCallback for onError and
 * sendDescriptor, and a KeccakState for permute. The constructor that was used fixes that type, so
 * calling a method meant for another kind of delegate throws ClassCastException. feedDigests moves
 * the shared buffer's position and limit, so it holds the buffer's lock while slicing and hashes
 * the slice after releasing it. The callback methods forward to the client and only log a
 * RemoteException. permute rewrites many state words in place without any lock.
 */
package app.analytics;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import app.error.ErrorInfo;
import app.remote.ErrorResult;
import app.remote.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Library code that was folded into SpeedFormatter (a ByteBuffer digest source, an ad-service callback and
 * a state permutation). Nothing calls it; it stays out of the build (README).
 */
final class SpeedFormatterLibraryParts implements ErrorHandler, BufferWriter, Sized {
    /**
     * Its runtime type decides which methods can run without a ClassCastException.
     */
    public final Object delegate;

    /**
     * Keeps a slice rather than the passed buffer. The slice has its own position and limit
     * starting at the caller's current position, so later changes made here do not move the
     * caller's buffer. The content is still shared, so writes show through both ways.
     */
    public SpeedFormatter(ByteBuffer byteBuffer) {
        this.delegate = byteBuffer.slice();
    }

    /**
     * This constructor and the two below store their argument as is, without the slicing the
     * ByteBuffer constructor does.
     */
    public SpeedFormatter(KeccakState keccakState) {
        this.delegate = keccakState;
    }

    public SpeedFormatter(ServiceCallback serviceCallback) {
        this.delegate = serviceCallback;
    }

    public SpeedFormatter(DelegateTarget target) {
        this.delegate = target;
    }

    @Override
    public final long getCapacity() {
        // This is the capacity of the slice, which equals the bytes remaining in the source buffer
        // at construction time and not the source's full capacity.
        return ((ByteBuffer) this.delegate).capacity();
    }

    /**
     * Hashes size bytes, starting at offset within the slice, into every digest given. The offset
     * is narrowed to int, and offset plus size must not exceed the slice's capacity, or limit
     * throws IllegalArgumentException. Example: offset 4 and size 10 on a 32-byte slice set
     * position 4 and limit 14, so each digest receives the same 10 bytes.
     */
    @Override
    public final void feedDigests(MessageDigest[] digests, long offset, int size) {
        // Declared outside the lock so that the slice made inside can still be used after the lock
        // is released.
        ByteBuffer buffer;
        // The shared buffer's position and limit are changed, so slicing happens under its lock.
        synchronized ((ByteBuffer) this.delegate) {
            ByteBuffer source = (ByteBuffer) this.delegate;
            // position is set before limit. Setting the limit first could put it below a stale,
            // larger position, which the platform then clamps, and the later position call would
            // throw.
            int start = (int) offset;
            ((Buffer) source).position(start);
            ((Buffer) (ByteBuffer) this.delegate).limit(start + size);
            // The slice keeps the chosen range and its own position, so it can be read outside the
            // lock. The shared buffer is left with this position and limit afterwards, which is
            // why every call sets both again.
            buffer = ((ByteBuffer) this.delegate).slice();
        }
        // The position is reset to 0 before each digest because update(ByteBuffer) consumes the
        // bytes up to the limit and leaves the position there. Without the reset, every digest
        // after the first would receive nothing. An empty array feeds nothing, but the shared
        // buffer's position and limit have still been changed.
        for (MessageDigest digest : digests) {
            ((Buffer) buffer).position(0);
            digest.update(buffer);
        }
    }

    /**
     * The throwable's own message is used unless StringUtils.isNullOrEmpty returns true for it, in
     * which case the mapped message is used instead. The error code always comes from the mapping.
     */
    @Override
    public final void onError(Throwable throwable) {
        try {
            ServiceCallback serviceCallback = (ServiceCallback) this.delegate;
            ErrorInfo errorInfo = ErrorMapper.fromThrowable(throwable);
            String message = StringUtils.isNullOrEmpty(throwable.getMessage()) ? errorInfo.message : throwable.getMessage();
            serviceCallback.onFailure(new ErrorResult(message, errorInfo.code));
        } catch (RemoteException e) {
            // A failed call into the client is logged and swallowed here. Any other exception,
            // such as a failed cast of the delegate, still reaches the caller.
            Logger.logError("Service can't call client", e);
        }
    }

    @Override
    public final void sendDescriptor(Object obj) {
        // The cast sits outside the try, so an argument that is not a ParcelFileDescriptor throws
        // ClassCastException to the caller instead of being logged.
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
        try {
            ((ServiceCallback) this.delegate).onFileDescriptor(parcelFileDescriptor);
        } catch (RemoteException e) {
            Logger.logError("Service can't call client", e);
        }
    }

    // Updates the state words of the delegate in place; the byte arrays are not read.
    @Override
    public final void permute(byte[] input, byte[] output) {
        // Each output word is XORed with its old value or built from words read near the top, so
        // the order of reads and writes matters. Several fields are written early (w38, w61, w9,
        // w96, and others) and read again later. Reordering a write ahead of a read of the same
        // field changes the result.
        KeccakState keccakState = (KeccakState) this.delegate;
        // All four of these fields are overwritten near the end, so t1 is built from their values
        // before the call. Example: w151 0b1100, w58 0b1010, w114 0 and w11 0b0001 give 0b0110 |
        // 0b0001, so t1 is 0b0111.
        int w151 = keccakState.w151;
        int w58 = keccakState.w58;
        int w114 = keccakState.w114;
        int w11 = keccakState.w11;
        // & binds tighter than ^, which binds tighter than |. This is (w151 ^ w58 ^ w114) | w11,
        // and the same precedence applies to every mixed expression below.
        int t1 = w151 ^ w58 ^ w114 | w11;
        // t2 keeps the incoming w35, which is replaced later. t197, t232 and t236 all use t2, so
        // they mix in the previous value of w35.
        int t2 = keccakState.w35;
        // w139, w71, w76 and w46 are all rewritten further down. The new w46 ends with ^ t3, so it
        // still carries the old words read on this line.
        int t3 = (keccakState.w139 | t2) ^ keccakState.w71 ^ keccakState.w76 ^ keccakState.w46;
        int w0 = keccakState.w0;
        int t4 = w0 & t3;
        int w54 = keccakState.w54;
        int t5 = t3 ^ w0;
        int t7 = t5 ^ w54;
        int t8 = keccakState.w30;
        int t9 = ~t8;
        int t10 = (t3 | w0) ^ keccakState.w66 ^ keccakState.w127;
        int t11 = keccakState.w99 ^ t3;
        int t12 = ~t3 & w0;
        int t13 = keccakState.w155 ^ t12;
        int t14 = t7 ^ t13 & t8;
        int t15 = ~t12;
        int t16 = t5 & t9 ^ t7;
        int t17 = w0 & t15;
        int t18 = keccakState.w106 ^ t17;
        int t19 = keccakState.w100 ^ t18;
        int t20 = t15 & w54;
        int t21 = (t12 ^ t20) & t8 ^ t7;
        int t22 = ~t17 & w54 ^ t4 ^ ~(t20 ^ t3) & t8;
        int t23 = ~w0;
        int t24 = w54 & t12 ^ ~t11 & t8;
        int t25 = t3 & t23;
        int t26 = w54 & t25;
        int t27 = t3 ^ t26;
        int t28 = ~(t5 & w54) & t8 ^ t27;
        int t29 = t4 ^ w54 ^ t8 & (t5 ^ w54 & (t25 | w0));
        int t30 = ~t27 & t8 ^ t7;
        int t31 = keccakState.w163 ^ t25;
        int t32 = t9 & t31 ^ t11;
        int t33 = (t31 | t8) ^ t13;
        int t34 = (t12 ^ t26 | t8) ^ t27;
        int t35 = (~t25 & w54 ^ t25) & t8 ^ t3;
        int t36 = t13 ^ (w0 ^ t26 | t8);
        int t37 = w54 & t3 ^ t17 ^ t26 & t8;
        int w19 = keccakState.w19;
        int t38 = w19 & t2;
        int w164 = keccakState.w164;
        int w57 = keccakState.w57;
        int t39 = keccakState.w93 ^ (w164 ^ t38) & w57 ^ keccakState.w133;
        int t40 = keccakState.w27;
        int t41 = ~t40 & t38;
        int w107 = keccakState.w107;
        int w112 = keccakState.w112;
        int w3 = keccakState.w3;
        // No field has been written before this line, so t42, and with it the new w38, depend only
        // on the incoming state. w150, w160, w107 and w112 are overwritten later.
        int t42 = keccakState.w150 ^ (~(w107 ^ t41) & w57 ^ w112 | w3) ^ keccakState.w160 ^ keccakState.w38;
        // Written here because w38 was read as the last term of t42. It must not be written before
        // that read.
        keccakState.w38 = t42;
        int w62 = keccakState.w62;
        int w1 = keccakState.w1;
        int w118 = keccakState.w118;
        int w14 = keccakState.w14;
        int w60 = keccakState.w60;
        int t43 = keccakState.w145;
        int t44 = ~t42;
        int w77 = keccakState.w77;
        int w6 = keccakState.w6;
        int t45 = ~w6;
        int t46 = (w77 ^ t43 & t44 ^ (w14 | w1 ^ t42 & w60)) & t45;
        int t47 = keccakState.w102;
        int t48 = keccakState.w48;
        int t49 = t22 & t42 ^ t33;
        int t50 = w77 ^ keccakState.w94 & t44 ^ keccakState.w74;
        int t51 = (keccakState.w116 & t44 ^ t8) & ~w14;
        int t52 = keccakState.w67 & t44 | w14;
        // Assignment inside the expression stores the new w61 and keeps it in t53 for use below.
        // The same pattern appears in many later lines.
        int t53 = keccakState.w61 = ~(t37 ^ ~t10 & t42) & w62 ^ (t28 ^ ~t24 & t42) ^ keccakState.w61;
        int t54 = keccakState.w81;
        int t55 = keccakState.w144;
        int t56 = (t47 | t42) ^ t48 | w14;
        // t57 keeps the new w9. Its complement t121 later masks the new w97, w151 and w106, and
        // parts of the new w64 and w162.
        int t57 = keccakState.w9 = t30 ^ ~t35 & t42 ^ (t34 ^ ~t19 & t42) & w62 ^ keccakState.w9;
        int t58 = t54 ^ t42 ^ t55 ^ (w118 ^ keccakState.w119 & t44 ^ (w118 ^ (w1 | t42) | w14)) & t45 ^ keccakState.w96;
        keccakState.w96 = t58;
        int t59 = keccakState.w134;
        keccakState.w65 = t59 | t58;
        int w68 = keccakState.w68;
        int t60 = t49 ^ (t29 ^ ~t32 & t42) & w62 ^ keccakState.w121;
        keccakState.w121 = t60;
        // Unlike most updated words, the new w129 is not XORed with its own previous value. It
        // ends with the local w11 captured at the top, which holds w11 from before that field is
        // rewritten near the end.
        keccakState.w129 = ~(t21 ^ t42 & t14) & w62 ^ (t16 ^ ~t36 & t42) ^ w11;
        int t61 = t50 ^ (keccakState.w132 & t44 ^ t8 ^ t51 | w6) ^ keccakState.w29;
        keccakState.w29 = t61;
        // t62 to t65 combine the new w61 (t53) with the new w29 (t61). The block from t124 to t146
        // builds on them together with the new w37.
        int t62 = t53 | t61;
        int t63 = ~t53;
        int t64 = t61 & t63;
        int t65 = t61 ^ t62;
        int t66 = t43 ^ (keccakState.w78 | t42) ^ t56;
        int t67 = ((w14 | w68 & t42) ^ (keccakState.w56 | t42) | w6) ^ t66 ^ keccakState.w55;
        keccakState.w55 = t67;
        int t68 = keccakState.w39;
        int t69 = ~t68;
        int t70 = t67 & t69;
        int t71 = t48 ^ (t42 | keccakState.w110) ^ t52 ^ t46 ^ keccakState.w51;
        keccakState.w51 = t71;
        int t72 = ~t71;
        int t73 = t60 & t72;
        int t74 = keccakState.w97;
        // w97 was read into t74 and is rewritten shortly after from t117 and t121, so t75 sees the
        // incoming w97. w162 is also read here, and it is written only in the final line.
        int t75 = keccakState.w162 ^ (w3 | t74 ^ t41 ^ w57 & t41) ^ t1 ^ keccakState.w24;
        keccakState.w24 = t75;
        int t76 = keccakState.w135;
        int t77 = t76 | t75;
        int w2 = keccakState.w2;
        int t78 = w2 | t75;
        int t79 = keccakState.w149;
        int t80 = ~t79;
        int t81 = t78 & t80;
        int t82 = ~w2;
        int t83 = t78 & t82;
        int t84 = t79 | t78;
        int t85 = t75 ^ w2;
        int t86 = t79 | t85;
        int t87 = ~t76;
        int t88 = t85 & t87;
        int w113 = keccakState.w113;
        int t89 = keccakState.w32;
        int t90 = keccakState.w40;
        int t91 = t85 ^ t79;
        int w16 = keccakState.w16;
        int t92 = w16 & t75;
        int t93 = t75 ^ t89;
        int t94 = (t75 ^ t86 ^ (t85 ^ w113) & t87 ^ (t89 | t85 ^ t86 ^ (t76 | t78))) & ~t90;
        int t95 = keccakState.w86 = t93 ^ w16;
        int t96 = ~(t89 | t75) & w16;
        int t97 = keccakState.w154;
        int t98 = keccakState.w8;
        int t99 = t82 & t75;
        int t100 = t99 & t80;
        int t101 = ~(t97 ^ t96) & t98;
        int t102 = keccakState.w101;
        int t103 = ~t89;
        int t104 = t75 & w2;
        int t105 = ~t104 & w2;
        int t106 = t79 | t105;
        int t107 = (t106 ^ t77) & t103;
        int t108 = t91 ^ (t76 | t106);
        int t109 = t105 ^ t84;
        int t111 = t80 & t104;
        // w19 was captured in the local w19 earlier, so the XOR uses the old value even though the
        // field is overwritten here.
        int t112 = keccakState.w19 = (t75 ^ t109 & t87 ^ (t109 ^ t88) & t103 | t90)
                ^ (t104 ^ t81 ^ t76 ^ (t75 ^ t111 ^ (t111 ^ t104) & t87) & t103) ^ w19;
        int t113 = ~t75;
        int t114 = w2 & t113;
        int t115 = t114 ^ keccakState.w104;
        int t116 = ((t85 ^ t100 ^ t102) & t103 ^ (t75 ^ t100 ^ (t76 | t83 ^ t100)) | t90)
                ^ ((t99 ^ t81) & t87 ^ (t78 ^ (t104 | t79)) ^ (keccakState.w125 ^ t115 | t89)) ^ keccakState.w89;
        keccakState.w89 = t116;
        int t117 = t116 | t58;
        int t118 = ~t116;
        int t119 = t58 & t118;
        int t120 = t57 | t119 ^ t59 & t117;
        int t121 = ~t57;
        keccakState.w97 = t117 & t121;
        int t122 = t58 ^ t117;
        int t123 = t115 ^ (t83 ^ t106) & t87 ^ t89 ^ t94 ^ keccakState.w37;
        keccakState.w37 = t123;
        int t124 = t123 ^ t61;
        int t125 = t124 ^ t64;
        int t126 = t123 ^ t124 & t63;
        int t127 = t124 ^ t53;
        int t128 = t123 & t61 ^ t62;
        int t129 = ~t123;
        int t130 = t61 & t129;
        int t131 = t61 & ~t130;
        int t132 = t130 & t63;
        int t133 = t61 ^ t132;
        int t134 = t130 ^ t53;
        int t135 = t123 ^ t132;
        int t136 = ~t61;
        int t137 = t123 & t136;
        int t138 = t137 ^ t64;
        int t139 = t53 | t137;
        int t140 = t137 ^ t139;
        int t141 = t137 & t63;
        int t142 = (t61 | t137) & t63;
        int t143 = t131 ^ t142;
        int t144 = t61 | t123;
        int t145 = keccakState.w66 = t144 ^ t142;
        int t146 = t124 ^ (t53 | t144);
        int t147 = t114 & t87;
        // t148 holds the new w15. Its complement t268 later gates w137 and w144, and w141, w81 and
        // w139 are each ORed with it.
        int t148 = keccakState.w15 = (t147 ^ t107 | t90) ^ (t108 ^ (t89 | t147)) ^ keccakState.w15;
        int t149 = t75 & t89;
        int t150 = t113 & t89;
        int t151 = ~t150 & t89;
        int t152 = w16 & t150;
        int t153 = keccakState.w103;
        int t154 = t103 & t75;
        int t155 = t150 ^ w16 & t154 | w0;
        int w69 = keccakState.w69;
        int t156 = ~w62 & (t150 ^ w16 & t149 ^ t155 ^ t98 & ~(t149 ^ t92 ^ (t150 | w0)));
        int t157 = t154 ^ t96;
        int t158 = t95 ^ (w0 | t157) ^ t98 & ~(t75 ^ (w0 | t151));
        keccakState.w41 = t75 ^ w16 & ~t151 ^ (t153 ^ t150 | w0) ^ t98 & ~(t151 & t23 ^ t157) ^ (keccakState.w73 ^ t98 & t157 | w62) ^ keccakState.w41;
        int t159 = t89 | t154;
        int t160 = ~(w69 ^ t155 ^ t98 & ~(t154 ^ t152 ^ t159 & t23)) & w62 ^ t158 ^ keccakState.w31;
        keccakState.w31 = t160;
        int t161 = t160 ^ t68;
        int t162 = t67 & t160 ^ t161;
        int t163 = t67 & ~t161 ^ t160;
        int t164 = ~t160;
        int t165 = t67 & t164;
        int t166 = t160 & t63;
        keccakState.w103 = t166;
        // t166 is t160 & ~t53, so ~t166 & t160 reduces to t53 & t160, and w164 equals the w114
        // stored on the next line. Example: t160 0b0110 and t53 0b1010 give t166 0b0100 and w164
        // 0b0010.
        keccakState.w164 = ~t166 & t160;
        int t167 = keccakState.w114 = t53 & t160;
        int t168 = t160 & t69;
        keccakState.w69 = t168;
        int t169 = t67 & t168;
        int t170 = t67 & (t168 | t68);
        int t171 = t168 ^ t170;
        int t172 = t68 & t160;
        int t173 = t172 ^ t169;
        keccakState.w150 = t173;
        int t174 = t172 ^ t165;
        int t175 = keccakState.w92 = t161 ^ t165;
        // The assignments run right to left. w72 gets t53 & ~t160, then w28 gets that value ORed
        // with t160, which equals t53 | t160. With t53 0b1010 and t160 0b0110, w72 is 0b1000 and
        // w28 is 0b1110.
        int t176 = keccakState.w28 = (keccakState.w72 = t53 & t164) | t160;
        int t177 = t68 & t164;
        int t178 = t67 & t177;
        int t179 = t161 ^ t178;
        int t180 = t68 & ~t177;
        int t181 = t180 ^ t70;
        int t182 = ~t180;
        int t183 = t68 ^ t67 & t182;
        int t184 = t68 ^ t178;
        int t185 = t180 ^ t67 & t172;
        keccakState.w109 = t53 ^ t160;
        int t186 = t160 | t68;
        int t187 = t186 ^ t165;
        int t188 = t160 ^ t165;
        int t189 = t186 ^ t178;
        int t190 = keccakState.w112 = t186 ^ t169;
        int t191 = w16 & t159;
        int t192 = t68 ^ t165;
        int t193 = keccakState.w78 = t95 ^ w0 & t191;
        int t194 = t161 ^ t67 & ~t186;
        // w138 is read here before it is set from t196 further down. The new w84 (t195) is later
        // combined with the new w21 and w5.
        int t195 = keccakState.w84 = keccakState.w138 ^ t193 ^ t156 ^ keccakState.w84;
        int t196 = keccakState.w154 = (t152 ^ (t93 ^ t191 | w0) ^ t101 | w62) ^ t158 ^ t40;
        // w85, w136, w43, w75 and w20 are all rewritten further down, so t197 is built from
        // incoming values. The new w20 is later XORed with t197.
        int t197 = ~(~t2 & keccakState.w85 ^ keccakState.w136) & keccakState.w43 ^ keccakState.w75 ^ keccakState.w20;
        int w4 = keccakState.w4;
        int t198 = t197 & w4;
        int t199 = ~t198;
        int t200 = keccakState.w36;
        int t201 = t200 & t198;
        int t202 = t200 & t199;
        int w12 = keccakState.w12;
        int t203 = t197 ^ w4;
        keccakState.w1 = t203;
        int t204 = ~t203 & w12;
        int w122 = keccakState.w122;
        int t205 = t200 & t203;
        int t206 = t197 ^ t205;
        int t207 = ~t206 & w12;
        int t208 = ~w122;
        int t209 = (t197 ^ t207) & t208;
        int t211 = t203 ^ t201 ^ w12 & (t198 ^ t202) ^ (t202 ^ t207 | w122);
        int t212 = t197 | w4;
        int t213 = t206 ^ (w12 | w4 ^ t200 & t212) ^ (t198 ^ t201 ^ t204 | w122);
        int w124 = keccakState.w124;
        int t214 = w124 & t213;
        int t215 = t213 | w124;
        int t216 = (t204 ^ (t203 ^ ~t212 & t200)) & t208 ^ (w4 ^ t205 ^ w12 & ~(t199 & w4 ^ t202));
        int t217 = ~w124 & t216 ^ t211 ^ keccakState.w63;
        keccakState.w63 = t217;
        // w93 was read into t39 at the top, so that earlier use saw its incoming value before the
        // write on the next line.
        int t218 = keccakState.w90 = t170 ^ t217 & t182;
        int t219 = keccakState.w93 = t183 ^ (t171 | t217);
        int t220 = ~t217;
        int t221 = keccakState.w163 = t173 ^ t68 & t220;
        // Each of t222 to t229 uses t217, the new w63. Each also has a part that is either masked
        // by t118, the complement of the new w89, or ORed with t116 itself.
        int t222 = t181 ^ t217 & t190 ^ (t175 ^ ~t190 & t217) & t118;
        int t223 = t218 ^ (t116 | t173 ^ t217 & t173);
        int t224 = t219 ^ (t160 ^ ~t189 & t217) & t118;
        int t225 = (keccakState.w77 = t188 ^ ~t187 & t217) ^ (t183 ^ t217 & t174) & t118;
        int t226 = (t116 | t163 ^ ~t175 & t217) ^ (keccakState.w76 = t168 ^ ~t162 & t217);
        int t227 = t194 ^ t217 & t188 ^ (t116 | t194 ^ t217 & t192);
        int t228 = t221 ^ (t190 ^ (t187 | t217)) & t118;
        int t229 = t179 ^ ~t185 & t217 ^ (t116 | t181 ^ t184 & t220);
        int t230 = keccakState.w53 = ~t216 & w124 ^ t211 ^ keccakState.w53;
        int t231 = t212 ^ t202 ^ keccakState.w91 ^ t209;
        keccakState.w49 = t215 ^ t231 ^ keccakState.w49;
        int t232 = t231 ^ t214 ^ t2;
        keccakState.w75 = t232;
        int t233 = t112 & t232;
        keccakState.w110 = t232 ^ t233;
        int t234 = ~t232;
        int t235 = t112 & t234;
        // t236 is t2 ^ (t40 | t2), which reduces to t40 & ~t2: the incoming w27 bits that are not
        // set in the incoming w35. Example: t40 0b1100 and t2 0b1010 give t40 | t2 = 0b1110, and
        // XOR with t2 gives 0b0100.
        int t236 = t2 ^ (t40 | t2);
        int t237 = keccakState.w130;
        int t238 = ~w3;
        int t239 = t39 ^ (keccakState.w159 ^ (t236 ^ t237) & t238) & ~w11 ^ keccakState.w42;
        keccakState.w42 = t239;
        int t240 = ~t239;
        int t241 = ~(keccakState.w17 & t240) & w124;
        int w123 = keccakState.w123;
        int t242 = keccakState.w79;
        int t243 = keccakState.w137;
        int w111 = keccakState.w111;
        int w25 = keccakState.w25;
        int w64 = keccakState.w64;
        int t244 = keccakState.w50;
        int w128 = keccakState.w128;
        int t245 = ~t244 & t239 ^ w128;
        int t246 = keccakState.w95;
        int t247 = (t243 & t239 ^ w111) & w124;
        // t246 keeps the incoming w95, so the new w95 is built from that value's complement masked
        // by t239 rather than XORed with it. w142, read here, is replaced later.
        int t248 = keccakState.w95 = ~t246 & t239 ^ keccakState.w142;
        int t249 = keccakState.w141;
        int t250 = keccakState.w147;
        int t251 = keccakState.w34;
        int t252 = ~t251;
        int t253 = t241 ^ (t242 ^ t239 & w123) ^ (~(w64 ^ ~w25 & t239) & w124 ^ ((w123 | t239) ^ t244)) & t252 ^ w57;
        // The local w57 captured at the top holds the incoming value, and it is the last term
        // XORed into the new w57.
        keccakState.w57 = t253;
        // From here to w165, each new word is a bitwise combination of t112 (new w19), t232 (new
        // w75) and t253 (new w57). The one exception is w138, which also uses t196.
        int t254 = keccakState.w130 = t112 & t253;
        int t255 = t253 & t234;
        keccakState.w123 = t255 ^ t112;
        keccakState.w17 = t112 & t255;
        int t256 = ~t253 & t232;
        keccakState.w147 = t256;
        keccakState.w91 = t256 ^ t235;
        keccakState.w142 = t112 & t256 ^ t256;
        keccakState.w145 = t233 ^ t253;
        int t257 = t253 | t232;
        keccakState.w79 = t257;
        // w133 is updated inside this expression. It was already read into t39 near the top, so
        // the read still sees the previous state.
        keccakState.w159 = t112 & ~(keccakState.w133 = t234 & t257);
        keccakState.w35 = t112 & ~t257 ^ t257;
        int t258 = t253 & t232;
        keccakState.w85 = t258;
        int t259 = ~t258;
        int t260 = t112 & t258;
        keccakState.w160 = t258 ^ t260;
        int t261 = t232 & t259;
        keccakState.w136 = t112 & t259 ^ t261;
        int t262 = t112 & ~t261;
        keccakState.w59 = t256 ^ t262;
        keccakState.w82 = t257 ^ t262;
        keccakState.w138 = t196 & ~t262;
        keccakState.w68 = t257 ^ t260;
        keccakState.w156 = t253 ^ t232;
        keccakState.w165 = t256 ^ t254;
        int t263 = keccakState.w143;
        int t264 = ~(t250 ^ ~t249 & t239) & w124 ^ (keccakState.w25 = (w25 | t239) ^ t263);
        int t265 = t248 ^ ~(keccakState.w70 & t240) & w124;
        // The inner read of w87 happens before its assignment, so w87 becomes w128 ^ (incoming w87
        // | t239), and that new value then feeds t266.
        int t266 = t264 ^ ((keccakState.w87 = w128 ^ (keccakState.w87 | t239)) ^ t247) & t252 ^ keccakState.w7;
        keccakState.w7 = t266;
        int t267 = ~t266;
        int t268 = ~t148;
        keccakState.w137 = (t167 ^ t53 & t267) & t268;
        keccakState.w141 = t176 & t267 | t148;
        keccakState.w81 = t176 ^ ~t176 & t266 | t148;
        int t269 = keccakState.w45;
        int t270 = t134 & t267;
        keccakState.w139 = t148 | t266 & t164;
        // t266 (the new w7) and t230 (the new w53) choose among the t123, t61 and t53 combinations
        // built earlier when setting w74, w100, w16, w22 and w4.
        int t271 = keccakState.w74 = t143 ^ (t266 | t131) ^ t230 & ~(t145 ^ t270);
        keccakState.w144 = t268 & (t166 & t267);
        // The inner assignments store w94 and w100 before w2 is computed. Plain w2 is the value
        // captured before any update.
        int t272 = keccakState.w2 = (keccakState.w100 = t271 ^ ~((keccakState.w94 = t146 & t267) ^ t270 & t230) & t269) ^ w2;
        keccakState.w16 = t124 ^ (t140 | t266) ^ t230 & (t65 ^ (t144 | t266))
                ^ (t139 ^ t135 & t267 ^ t230 & ~(t123 ^ (t128 | t266))) & t269 ^ w16;
        // The term t266 & t64 & t230 keeps only the bits set in the new w7, w29 and w53 and not
        // set in the new w61.
        keccakState.w22 = t127 ^ t266 & t133 ^ t230 & ~(t123 ^ t266 & t126) ^ (t123 ^ ~t125 & t266 ^ t266 & t64 & t230) & t269 ^ keccakState.w22;
        int t273 = keccakState.w4 = ~(t138 ^ t230 & ~(t130 ^ (t266 | t134))) & t269 ^ ((t123 ^ t141 & t267) & t230 ^ (t127 ^ t266))
                ^ w4;
        int w18 = keccakState.w18;
        int t274 = keccakState.w140;
        int t275 = keccakState.w131;
        int t276 = (t263 ^ ~keccakState.w158 & t239 ^ (~t274 & t239 ^ t275) & w124 | t251) ^ (t245 ^ (w18 & t239 ^ t244) & w124) ^ keccakState.w47;
        keccakState.w47 = t276;
        // The new w56 ends with w60, which this method never writes, and not with the old w56. The
        // old w56 was only read earlier, into t67.
        int t277 = keccakState.w56 = t222 ^ t276 & t226 ^ w60;
        keccakState.w8 = t223 ^ ~t227 & t276 ^ t98;
        // Uses the local w124 captured earlier. Because the field is only written here, all the
        // masks above with w124 used the old value.
        keccakState.w124 = w124 ^ (t224 ^ t276 & t225);
        int t278 = keccakState.w10 = t229 ^ t276 & ~t228 ^ keccakState.w10;
        int t279 = (w111 ^ t239 & keccakState.w120 | t251) ^ t265 ^ keccakState.w21;
        keccakState.w21 = t279;
        int t280 = ~t279;
        int t281 = t195 & t280;
        int t282 = t61 | t195 & t279 ^ t279;
        int t283 = t236 ^ keccakState.w13;
        int t284 = (w11 | t283 ^ t283 & t238) ^ keccakState.w108 ^ keccakState.w44;
        keccakState.w44 = t284;
        int t285 = w122 | t284;
        int t286 = w122 ^ t284;
        int t287 = w6 | t286;
        int w52 = keccakState.w52;
        int t288 = t284 & t208;
        int t289 = t288 & t45;
        int t290 = w122 & ~t284;
        int t291 = t290 ^ w6;
        int t292 = w6 | t290;
        int t293 = ~(w122 ^ t292 ^ keccakState.w157) & w52;
        keccakState.w83 = t288 ^ t292;
        int t294 = t284 | t290;
        int t295 = t294 ^ t287;
        int t296 = ~(w60 & ~(t285 ^ t289) ^ t284 & t45) & w52 ^ (t291 ^ w60 & ~(t284 ^ t294 & t45));
        // Because | binds loosest, w98 is t200 ORed with the rest, so every bit set in w36 comes
        // out set. The incoming w98 enters only under the w52 mask.
        keccakState.w98 = t200 | (t288 ^ t289) & w60 ^ (t290 ^ t290 & t45 ^ keccakState.w98) & w52;
        keccakState.w27 = (w6 ^ (w60 | t292)) & w52;
        int t297 = t285 ^ t292;
        int t298 = (t293 ^ (keccakState.w161 ^ t297)) & ~t200 ^ (~(~w60 & (t286 ^ t287)) & w52 ^ (t291 ^ (w60 | t295))) ^ keccakState.w5;
        keccakState.w5 = t298;
        // From here, the new w5 (t298) is combined with t279, t195, t71, t60, t196 and t232, which
        // are the new w21, w84, w51, w121, w154 and w75.
        int t299 = t298 ^ t279;
        int t300 = t195 & ~t299;
        int t301 = ~t298;
        int t302 = t196 | t298 ^ t60;
        int t303 = t71 ^ t298;
        int t304 = ~t196;
        int t305 = t71 & t298;
        int t306 = t60 & t305;
        int t307 = t196 | t305 ^ t306;
        int t308 = ~t305;
        int t309 = t298 & t308;
        int t310 = keccakState.w118 = t303 ^ t60 & ~t309;
        int t311 = t309 ^ t60;
        int t312 = t305 ^ t60;
        int t313 = t306 & t304;
        int t314 = t60 & t301;
        int t315 = ~t311 & t196;
        int t316 = t298 & t279;
        int t317 = t195 & ~t316 ^ t316;
        int t318 = t61 | t316 ^ t300;
        int t319 = t316 ^ t195 & t299;
        int t320 = keccakState.w126 = t299 ^ t195 & t298 ^ (t316 ^ t195 & t301) & t136 ^ (t61 & ~t319 ^ t317) & t129;
        int t321 = t298 & t72;
        int t322 = t303 ^ t60 ^ t321 & t196;
        int t323 = (t303 & t304 ^ t321) & t232;
        int t324 = (t60 & t308 ^ t321) & t196;
        int t325 = t60 & t298;
        int t326 = ~(t305 ^ t325 ^ (t303 ^ t314) & t196) & t232;
        int t327 = t298 | t279;
        int t328 = t195 & ~(t327 & t280);
        int t329 = (t317 ^ (t61 | t327)) & t129;
        int t330 = t195 & t327;
        int t331 = t330 ^ t61 & t319 | t123;
        int t332 = t327 ^ t195 & (t280 & t298) ^ (t61 | t300) ^ (t330 ^ t316 & t136) & t129;
        int t333 = t71 | t298;
        int t334 = ~t60 & t332;
        int t335 = t333 & t301;
        int t336 = ~t332 & t60;
        int t337 = ~t335;
        int t338 = t60 & t333;
        int t339 = t335 ^ t338 ^ ~(t337 & t60 ^ t305) & t196 ^ ~(t309 ^ t325 ^ ~(t335 ^ t73) & t196) & t232;
        int t340 = t298 ^ t338;
        keccakState.w117 = t340;
        int t341 = t333 ^ t321 & t60 ^ t196 & t337;
        int t342 = keccakState.w33;
        int t343 = t311 ^ t196 ^ t232 & t337 ^ ~(t323 ^ (t324 ^ t340)) & t342 ^ t197;
        keccakState.w20 = t343;
        // ~(t273 & t343) & t343 reduces to t343 & ~t273, so w140 equals the w113 set below.
        // Likewise, (t273 | t343) & ~t343 makes w119 equal to w127. With t273 0b1100 and t343
        // 0b1010, w140 and w113 are 0b0010, and w119 and w127 are 0b0100.
        keccakState.w140 = ~(t273 & t343) & t343;
        int t344 = keccakState.w155 = t273 | t343;
        int t345 = ~t343;
        keccakState.w119 = t344 & t345;
        keccakState.w18 = t273 ^ t343;
        keccakState.w113 = t343 & ~t273;
        keccakState.w127 = t345 & t273;
        int t346 = ~(t340 ^ t302 ^ t326) & t342 ^ t339 ^ w6;
        keccakState.w132 = t346;
        keccakState.w99 = ~t277 & t346;
        keccakState.w107 = t346 & t277;
        int t347 = t71 ^ t338;
        int t348 = t279 & t301;
        int t349 = t329 ^ (t348 ^ t281 ^ t318);
        // w108 is assigned first, so w120 keeps the bits of the new w56 that are clear in the new
        // w108.
        keccakState.w120 = t277 & ~(keccakState.w108 = t320 ^ (t349 | t60) ^ w52);
        // w58 is set before the outer XOR, and plain w62 is the local captured at the top. So w62
        // becomes the new w58 XORed with the incoming w62.
        keccakState.w62 = (keccakState.w58 = t320 ^ t349 & t60) ^ w62;
        int t350 = t328 ^ t348 ^ t282 ^ t331;
        keccakState.w161 = t350;
        int t351 = t350 ^ t336 ^ t251;
        keccakState.w34 = t351;
        int t352 = t278 & ~t351;
        // w43, w158 and w71 all come from t352. w43 keeps only the bits that are also set in the
        // new w2 (t272).
        keccakState.w43 = t352 & t272;
        keccakState.w70 = t278 & t351;
        keccakState.w158 = t352;
        keccakState.w71 = t352;
        // w149 and w135 are stored first, and w13 is their OR. Inside those expressions, t79 and
        // t76 hold the incoming values of the same two words.
        keccakState.w13 = (keccakState.w149 = t350 ^ t334 ^ t79)
                | (keccakState.w135 = (t307 ^ ~(t312 ^ t196 & ~(t305 ^ t314)) & t232) & t342 ^ (t322 ^ ~(t347 ^ t313) & t232) ^ t76);
        keccakState.w46 = ~(t232 & ~(t309 ^ t314 ^ t315) ^ t347) & t342 ^ (t341 ^ (t310 ^ t196 & (t298 ^ t71 & t301 & t60)) & t232)
                ^ t3;
        // w73 is assigned inside this expression. t353 becomes the new w115, and each word set
        // below is derived from it.
        int t353 = t296 ^ (t295 ^ w60 & (keccakState.w73 = t286 ^ t292) ^ w52 & t297 | t200) ^ keccakState.w115;
        keccakState.w115 = t353;
        int t354 = ~t58 & t353;
        keccakState.w146 = t116 | t354;
        // With t354 = ~t58 & t353, the expression ~t354 & t353 reduces to t353 & t58. So w11 holds
        // the bits set in both the new w115 and the new w96.
        int t355 = t116 | (keccakState.w11 = ~t354 & t353);
        int t356 = t354 ^ t355;
        keccakState.w104 = t356;
        int t357 = t354 ^ t117;
        keccakState.w101 = t357;
        keccakState.w148 = t357 & t59;
        keccakState.w157 = t353 & t118 ^ t58;
        int t358 = t58 ^ t353;
        int t359 = t358 ^ t117;
        keccakState.w80 = t359;
        int t360 = ~t59;
        keccakState.w116 = (keccakState.w102 = t116 | t358) ^ ~t356 & t59;
        int t361 = keccakState.w125 = t353 | t58;
        int t362 = ~t353 & t58;
        keccakState.w151 = (t58 ^ t362 & t59) & t121;
        // w143 is stored first and then XORed with t120 to give w48. w143 had been read into t263
        // earlier, so t264 used its incoming value.
        keccakState.w48 = (keccakState.w143 = ~(t362 & t118) & t59 ^ t359) ^ t120;
        keccakState.w106 = (t122 ^ ~(t362 ^ t117) & t59) & t121;
        int t363 = keccakState.w111 = t362 ^ t355;
        int t364 = t116 | t362;
        keccakState.w64 = (t356 ^ (t361 ^ t364) & t59 ^ (t119 ^ t359 & t360) & t121) & t220;
        int t365 = keccakState.w67 = t363 ^ ~t364 & t59;
        // w131 is assigned inside and is t353 | t362, which equals t353 | t58. The whole new w162
        // is then masked by t217, keeping only bits that are set in the new w63.
        keccakState.w162 = t217 & ((((keccakState.w131 = t353 | t362) ^ t119) & t360 ^ t357) & t121 ^ t365);
    }

}
