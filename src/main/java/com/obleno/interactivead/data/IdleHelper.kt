/*
 * Declares an empty class that holds no state and does nothing.
 */
package com.obleno.interactivead.data

class IdleHelper
