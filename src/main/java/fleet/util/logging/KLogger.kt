/*
 * Wraps java.util.logging: each KLogger fetches the logger of its name and logs errors at SEVERE
 * with the throwable attached.
 */
package fleet.util.logging

import java.util.logging.Level
import java.util.logging.Logger
import kotlin.reflect.KClass

/**
 * A named logger; messages go to java.util.logging under the same name.
 */
class KLogger(val name: String) {
  private val logger: Logger = Logger.getLogger(name)

  fun error(t: Throwable, message: String) {
    logger.log(Level.SEVERE, message, t)
  }
}

/**
 * Local and anonymous classes have no qualifiedName, so the JVM class name is used for them.
 */
object KLoggers {
  /**
   * A logger named after kClass.
   */
  fun logger(kClass: KClass<*>): KLogger = KLogger(kClass.qualifiedName ?: kClass.java.name)
}
