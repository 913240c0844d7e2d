/*
 * Implements the DataString annotation as an ordinary object: annotationType reports DataString,
 * equals accepts any DataString instance whatever its members hold, and hashCode is fixed at 0 so
 * it agrees with that equality.
 */
package com.obleno.interactivead.data;

import com.obleno.interactivead.internal.model.helper.DataString;

import java.lang.annotation.Annotation;

public final class DataStringImpl implements DataString {
    public DataStringImpl() {
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return DataString.class;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof DataString;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "@com.obleno.interactivead.internal.model.helper.DataString()";
    }
}
