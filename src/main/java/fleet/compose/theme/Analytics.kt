/*
 * Keeps component events in memory. Components reach a recorder through LocalAnalytics or through
 * a context's analytics property.
 */
package fleet.compose.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

import elnovia.ElnoviaContext

/**
 * Records the component events it is given, in order. Nothing is sent anywhere.
 */
class Analytics {
  enum class ComponentType {
    Button, ToggleButton
  }

  /**
   * One event: which kind of component it came from, and an optional name for it.
   */
  data class Metadata(val componentType: ComponentType, val name: String?)

  private val recorded = mutableListOf<Metadata>()

  fun log(metadata: Metadata) {
    /**
     * Locking on the list keeps concurrent logs from different threads from losing additions.
     */
    synchronized(recorded) { recorded.add(metadata) }
  }
}

/**
 * The analytics recorder in effect; without a provider, one recorder shared by the process.
 */
val LocalAnalytics: ProvidableCompositionLocal<Analytics> = staticCompositionLocalOf { Analytics() }

/**
 * Read through getCurrent, so it also works in handlers outside composition.
 */
val ElnoviaContext.analytics: Analytics
  get() = getCurrent(LocalAnalytics)
