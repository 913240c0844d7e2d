/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.obleno.interactivead.data

class VoidHolder
