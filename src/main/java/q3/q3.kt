/*
 * Declares an empty open class with no members, which other classes may extend.
 */
package q3

public open class d_2
