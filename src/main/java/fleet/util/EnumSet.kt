/*
 * A read-only Set of enum constants that passes every query to a wrapped set. equals accepts any
 * Set with the same elements and hashCode matches it, so it mixes with ordinary sets.
 */
package fleet.util

/**
 * A read-only set of enum constants. allOf() takes the enum type from the expected type.
 */
class EnumSet<E : Enum<E>> @PublishedApi internal constructor(private val elements: Set<E>) : Set<E> by elements {
  override fun equals(other: Any?): Boolean = other is Set<*> && elements == other

  override fun hashCode(): Int = elements.hashCode()

  override fun toString(): String = elements.toString()

  companion object {
    inline fun <reified E : Enum<E>> allOf(): EnumSet<E> = EnumSet(enumValues<E>().toSet())
  }
}

fun <E : Enum<E>> enumSetOf(vararg elements: E): EnumSet<E> = EnumSet(elements.toSet())
