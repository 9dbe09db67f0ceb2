package andel.intervals

/**
 * Data attached to the range from..to of some coordinate, to exclusive.
 */
data class Interval<K, T>(val from: K, val to: K, val data: T)
