package com.obleno.interactivead.internal.model.helper

import com.squareup.moshi.JsonQualifier

/** Marks a field whose JSON value (an object, a list…) is kept as its JSON text. */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class DataString
