/*
 * Exposes the JVM's java.util.concurrent ConcurrentHashMap under the shims package name.
 */
package fleet.multiplatform.shims

typealias ConcurrentHashMap<K, V> = java.util.concurrent.ConcurrentHashMap<K, V>
