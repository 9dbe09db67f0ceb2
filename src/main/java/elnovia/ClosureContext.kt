/*
 * Declares the context type that callbacks receive, with a ready-made default.
 */
package elnovia

/**
 * The context handed to callbacks (clicks, focus changes, placement), as opposed to composition. The companion is
 * the default instance for callbacks that have no context of their own.
 */
interface ClosureContext {
  /**
   * The companion itself implements the interface, so the name ClosureContext used as a value is
   * that default context.
   */
  companion object : ClosureContext
}
