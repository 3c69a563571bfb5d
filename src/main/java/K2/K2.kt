/*
 * Declares an open base type with no members of its own.
 */
package K2

public open class h_2
