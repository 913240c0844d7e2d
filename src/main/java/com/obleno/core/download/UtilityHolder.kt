/*
 * Declares a class whose body has no members.
 */
package com.obleno.core.download

class UtilityHolder {
}
