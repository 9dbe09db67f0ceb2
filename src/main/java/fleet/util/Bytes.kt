/*
 * Decodes bytes as UTF-8; malformed sequences become replacement characters instead of errors.
 */
package fleet.util

fun ByteArray.decodeToStringUtf8(): String = decodeToString()
