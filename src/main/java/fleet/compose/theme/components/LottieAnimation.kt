package fleet.compose.theme.components

import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers

private object LottieAnimation {
  /**
   * Logger named after LottieAnimation, for messages from this file.
   */
  val logger: KLogger = KLoggers.logger(LottieAnimation::class)
}
