/*
 * Holds two repeated lists read from protobuf input: messages under tag 10, and int values under
 * tag 40 or in packed form under tag 42. Anything else is routed to codedOutput and ends up in
 * unknownFields. The serialized size is computed once and cached. f() writes messages first, then
 * the values as one packed run, then the unknown fields. f() depends on a() having set packedSize.
 */
package app.proto;

import C2.D_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

import sa.n;

public final class RepeatedFieldMessage extends n {
    public static final ma.a_2 messageFieldType = new ma.a_2(27);
    public static final RepeatedFieldMessage defaultInstance;
    /**
     * -1 means not yet computed; a() stores the result.
     */
    public int memoizedSerializedSize = -1;
    public List messages;
    /**
     * Byte length of the packed values payload, set by a() and written by f() as the length
     * prefix.
     */
    public int packedSize = -1;
    public List values;
    public final sa.d_2 unknownFields;

    /**
     * -1 means not yet checked, 1 means initialized.
     */
    public byte memoizedInitialized = -1;

    public RepeatedFieldMessage() {
        this.unknownFields = sa.d_2.a;
    }


    public RepeatedFieldMessage(f_2 builder) {
        sa.d_2 unknownFields;
        unknownFields = builder.a;
        this.unknownFields = unknownFields;
    }

    static {
        // The default instance shares the immutable empty list for both lists, so a() and f() can
        // iterate without null checks.
        RepeatedFieldMessage local = new RepeatedFieldMessage();
        defaultInstance = local;

        List messages = Collections.EMPTY_LIST;
        defaultInstance.messages = messages;
        defaultInstance.values = messages;
    }

    public RepeatedFieldMessage(sa.e_2 input, sa.g_2 registry) {
        // Both lists start as the shared empty list and are replaced only when a first element
        // arrives.
        this.values = messages = Collections.EMPTY_LIST;
        final sa.c_2 output = new sa.c_2();
        int done = 0;
        // codedOutput wraps output, and output.k() later becomes unknownFields.
        final D_2 codedOutput = D_2.u(output, 1);

        // Bit 1 marks messages and bit 2 marks values as fresh ArrayLists; only those are wrapped
        // unmodifiable later, so the shared empty list is never added to.
        int mutableBits = 0;
        try {
            while (done == 0) {
                try {
                    try {
                        int gc = input.n();
                        switch (gc) {
                            // A tag of 0 ends the loop.
                            case 0: done =1;
                                break;
                            // 10 is field 1, length-delimited (1<<3 | 2); each occurrence adds one
                            // element parsed with i_2.n and the registry.
                            case 10: {
                                if ((mutableBits & 1) != 1){
                                    this.messages = new ArrayList();
                                    mutableBits |= 1;
                                }
                                this.messages.add(input.g(i_2.n, registry));
                                break;
                            }
                            // 40 is field 5 as a varint (5<<3 | 0), one value per tag.
                            case 40: {
                                if ((mutableBits & 2) != 2){
                                    this.values = new ArrayList();
                                    mutableBits |= 2;
                                }
                                this.values.add(input.k());
                                break;
                            }
                            // Packed form of the repeated int values.
                            case 42: {
                                // The result of d() is saved in gc and handed back to c() after
                                // the loop, so gc no longer holds the tag here. A run that holds
                                // no values leaves the shared empty list untouched.
                                gc = input.d(input.k());
                                if ((mutableBits & 2) != 2 && input.b() > 0){
                                    this.values = new ArrayList();
                                    mutableBits |= 2;
                                }
                                while (input.b() > 0) {
                                    this.values.add(input.k());
                                }
                                input.c(gc);
                                break;
                            }
                            default: {
                                // When q() returns false for a tag, parsing stops.
                                if (input.q(gc, codedOutput)) break;
                                done =1;
                            }
                        }
                    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        // Attaches this partly built message to the exception before rethrowing
                        // it.
                        invalidProtocolBufferException.a = this;
                        throw invalidProtocolBufferException;
                    } catch (IOException iOException) {
                        // Any IOException is converted into InvalidProtocolBufferException,
                        // keeping its message.
                        InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(iOException.getMessage());
                        invalidProtocolBufferException.a = this;
                        throw invalidProtocolBufferException;
                    }
                } catch (Throwable throwable) {
                    // On failure the lists are still frozen and unknownFields still set, so the
                    // message attached to the exception is complete as far as it got.
                    if ((mutableBits & 1) == 1) {
                        this.messages = Collections.unmodifiableList(this.messages);
                    }
                    if ((mutableBits & 2) == 2) {
                        this.values = Collections.unmodifiableList(this.values);
                    }
                    try {
                        // An IOException from m() is ignored, and the finally block still sets
                        // unknownFields.
                        codedOutput.m();
                    } catch (IOException iOException) {
                    } finally {
                        this.unknownFields = output.k();
                    }
                    throw throwable;
                }
            }
            if ((mutableBits & 1) == 1) {
                this.messages = Collections.unmodifiableList(this.messages);
            }

            if ((mutableBits & 2) == 2 ){
                this.values = Collections.unmodifiableList(this.values);
            }

            try {
                codedOutput.m();
            } catch (IOException iOException) {

            } finally {
                this.unknownFields = output.k();
            }
        } catch (Throwable throwable) {
            // The helper never returns; the throw keyword only satisfies the compiler.
            throw rethrowUnchecked(throwable);
        }
    }


    @Override
    public final int a() {
        // Returns the cached size if a() has already run.
        int cachedSerializedSize = this.memoizedSerializedSize;
        if (cachedSerializedSize != -1) {
            return cachedSerializedSize;
        }

        int bytesUsed = 0;
        for (int i = 0; i < this.messages.size(); ++i) {
            // Each message is sized with field number 1, matching the out.H(1, …) call in f().
            bytesUsed += D_2.g(1, (sa.a_2) this.messages.get(i));
        }
        int valuesSerializedSize = 0;
        for (int i = 0; i < this.values.size(); ++i) {
            valuesSerializedSize += D_2.f((Integer) this.values.get(i));
        }
        bytesUsed += valuesSerializedSize;
        // Adds 1 byte for the 42 tag plus the size of the length prefix. Example: values whose
        // sizes sum to 3 contribute 3 + 1 + D_2.f(3); an empty list contributes nothing, matching
        // f(), which then writes no header.
        if (!this.values.isEmpty()) {
            bytesUsed += 1;
            bytesUsed += D_2.f(valuesSerializedSize);
        }
        this.packedSize = valuesSerializedSize;
        bytesUsed += this.unknownFields.size();
        this.memoizedSerializedSize = bytesUsed;
        return bytesUsed;
    }

    @Override
    public final sa.i_2 b() {
        // b() and e() both start from an f_2 whose c and d are the shared empty list; e() then
        // passes this message to the builder's f().
        f_2 builder = new f_2();
        builder.d = builder.c = Collections.EMPTY_LIST;
        return builder;
    }

    @Override
    public final sa.i_2 e() {
        f_2 builder = new f_2();
        builder.d = builder.c = Collections.EMPTY_LIST;
        builder.f(this);
        return builder;
    }

    @Override
    public final void f(D_2 out) {
        // Must run first so packedSize is current; otherwise -1 would be written as the length.
        a();
        for (int i = 0; i < this.messages.size(); ++i) {
            sa.a_2 element = (sa.a_2) this.messages.get(i);
            out.H(1, element);
        }
        // The header, tag 42 and then the payload length, is written only when values exist.
        if (this.values.size() > 0) {
            out.O(42);
            out.O(this.packedSize);
        }
        // Values follow the header bare, without per-value tags, as packed form requires.
        for (int i = 0; i < values.size(); ++i) {
            out.G((Integer) values.get(i));
        }
        out.K(this.unknownFields);
    }

    @Override
    public final boolean isInitialized() {
        // Always returns true; no fields are checked, and the result is cached as 1.
        byte isInitialized = memoizedInitialized;
        if (isInitialized == 1) {
            return true;
        }
        memoizedInitialized = 1;
        return true;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
