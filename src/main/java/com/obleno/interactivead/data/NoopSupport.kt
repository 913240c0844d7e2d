/*
 * Declares an empty class with no members or behavior at all.
 */
package com.obleno.interactivead.data

class NoopSupport
