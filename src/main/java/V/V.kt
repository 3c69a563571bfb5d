/*
 * Holds a primary and a secondary transform, each four untyped values.
 */
package V

// Primary (a) and secondary (b) transforms.
public class a_2(public val a: Transform, public val b: Transform)

public class Transform(public val c: Any?, public val d: Any?, public val f: Any?, public val g: Any?)

public open class e
