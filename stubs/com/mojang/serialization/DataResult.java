// Stand-in for DataFixerUpper serialization (DataResult): a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final String message;

    private DataResult(R value, String message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        // The message supplier runs at once in this stub, where DataFixerUpper keeps it and calls
        // it only when the message is read.
        return new DataResult<>(null, message.get());
    }

    public Optional<R> result() {
        return message == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<Error> error() {
        return message == null ? Optional.empty() : Optional.of(new Error(message));
    }

    public R getOrThrow() {
        if (message != null) {
            throw new IllegalStateException(message);
        }
        return value;
    }

    public record Error(String message) {
    }
}
