/*
 * Assembles a reflection Type at runtime from a raw class plus type arguments appended in order,
 * so a generic type can be described without a TypeToken subclass. newInstance starts a builder,
 * addTypeParam appends arguments and returns the builder for chaining, and build produces the
 * result.
 */
package com.galtenia.tapp.refactor.util.type_builder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 在运行时构造泛型类型，如 DataResponse&lt;T&gt;，供 Gson 解析
 */
public class TypeBuilder {

    private final Class<?> raw;
    private final List<Type> args = new ArrayList<>();

    private TypeBuilder(Class<?> raw) {
        this.raw = raw;
    }

    public static TypeBuilder newInstance(Class<?> raw) {
        return new TypeBuilder(raw);
    }

    public TypeBuilder addTypeParam(Type type) {
        args.add(type);
        return this;
    }

    public Type build() {
        // With no arguments the raw class itself is returned, not a parameterized type.
        if (args.isEmpty()) {
            return raw;
        }
        // The arguments are copied into an array here, so later addTypeParam calls do not change
        // types already built.
        final Type[] typeArgs = args.toArray(new Type[0]);
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                // A copy is returned so callers cannot alter the captured arguments.
                return typeArgs.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                // A null owner marks the type as top-level.
                return null;
            }

            @Override
            public String toString() {
                // A raw DataResponse with argument String prints as its class name followed by
                // <class java.lang.String>, since each argument prints through its own toString.
                return raw.getName() + Arrays.toString(typeArgs).replace('[', '<').replace(']', '>');
            }
        };
    }
}
