/*
 * Gives the runtime one shared logger that records swallowed failures at SEVERE level, with the
 * throwable attached.
 */
package androidx.compose.runtime

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Logs failures that runtime callbacks catch and swallow.
 */
object RuntimeLogger {
  /**
   * A single instance made when the object is first used. The constructor is internal, so outside
   * code gets this one.
   */
  val logger: ErrorLogger = ErrorLogger(Logger.getLogger("elnovia.runtime"))

  /** Writes errors with their throwable to a java.util.logging logger. */
  class ErrorLogger internal constructor(private val logger: Logger) {
    fun error(t: Throwable, message: String) {
      // The throwable goes in as the record's thrown value, so handlers receive its stack trace.
      logger.log(Level.SEVERE, message, t)
    }
  }
}
