// Stand-in for DataFixerUpper serialization (Codec): encodes values into any DynamicOps format (encoding only here).
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return input == null ? DataResult.error(() -> "Null string") : DataResult.success(ops.createString(input));
        }
    };

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    /** Builds a codec for B that encodes through this codec after mapping with from. */
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, B input) {
                return self.encodeStart(ops, from.apply(input));
            }
        };
    }
}
