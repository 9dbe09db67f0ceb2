/*
 * Checks the theme key table and its default theme, Color.css hex parsing, icon rendering and
 * asynchronous icon loading, match-preserving text trimming, and the spinner and Lottie drawing.
 * The Compose tests place their content in a white, 20 dp padded box tagged "area" and then read
 * single pixels from a capture of it. Anything left undrawn therefore reads as Color.White, and
 * all content starts 20 pixels in from the top and the left.
 */
package fleet.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import fleet.compose.theme.ai.AiThemeKeys
import fleet.compose.theme.components.ClasspathIconReader
import fleet.compose.theme.components.Icon
import fleet.compose.theme.components.IconData
import fleet.compose.theme.components.IconResourceReader
import fleet.compose.theme.components.LottieAnimation
import fleet.compose.theme.components.Trim
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.buildStringWithMatcher
import fleet.compose.theme.components.loadIconPainter
import fleet.compose.theme.components.progressIndicators.ProgressSpinner
import fleet.compose.theme.components.snippets.Lottie
import fleet.compose.theme.graphics.css
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import elnovia.ElnoviaContext
import elnovia.ElnoviaRoot
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.*
import org.junit.Test

/** The theme data, colour parsing, and the icons, text, spinner and Lottie animations other components show. */
@OptIn(ExperimentalTestApi::class)
class ThemeRulesTest {
  private fun ComposeUiTest.show(content: @Composable ElnoviaContext.() -> Unit) =
    setContent { ElnoviaRoot { Box(Modifier.testTag("area").background(Color.White).padding(20.dp)) { content() } } }

  /**
   * Captures the whole area on every call, so each read sees the latest frame.
   */
  private fun ComposeUiTest.pixel(x: Int, y: Int): Color =
    onNodeWithTag("area").captureToImage().toPixelMap()[x, y]

  @Test
  fun defaultThemeHoldsEveryKeyAndIconFilesExist() {
    // Collects every key by reflection: each no-argument method on the three key objects that
    // returns ThemeKey, meaning their getters, is invoked on the object.
    val keys = listOf(ThemeKeys, AiThemeKeys, TextStyleKeys).flatMap { keys ->
      keys.javaClass.declaredMethods.filter { it.parameterCount == 0 && it.returnType == ThemeKey::class.java }
        .map { it.invoke(keys) as ThemeKey<*> }
    }
    // The sum of fixed counts for the three objects, so adding or removing a key means changing
    // this number.
    assertEquals(283 + 20 + 6, keys.size)
    // The key name is the failure message, so a key missing from the default theme is named in the
    // report.
    keys.forEach { assertNotNull(it.name, Theme.default[it]) }
    val iconPath = Theme.default[ThemeKeys.chevronDownIcon]
    // The icon value is a classpath resource path.
    assertNotNull(javaClass.classLoader.getResource(iconPath))
    // Looking up a key the theme does not hold throws, and the message names the key.
    val error = assertThrows(IllegalStateException::class.java) { Theme.default[ThemeKey<Color>("nope")] }
    assertTrue(error.message!!.contains("nope"))
  }

  @Test
  fun cssParsesSixAndEightDigitsWithAlphaLastAndRejectsTheRest() {
    // Eight digits put the alpha last, so "33669940" becomes alpha 0x40 over 336699; six digits
    // give full opacity, 0xFF.
    assertEquals(Color(0x40336699), Color.css("33669940"))
    assertEquals(Color(0xFF336699), Color.css("336699"))
    // Four digits, a leading '#' and a non-hex digit are all rejected.
    listOf("3366", "#336699", "33669g").forEach { hex ->
      assertThrows(IllegalArgumentException::class.java) { Color.css(hex) }
    }
  }

  @Test
  fun iconDrawsItsSvgInThePaletteOrTheThemeIconColour() = runComposeUiTest {
    show {
      // The first icon maps its "icon" colour to red and the second falls back to the theme's
      // iconPrimary; the second one starts at 20 + 40 = 60.
      Icon(ThemeKeys.partialCheckmarkIcon, DpSize(32.dp, 32.dp), iconPalette = mapOf("icon" to Color.Red))
      Icon(ThemeKeys.partialCheckmarkIcon, DpSize(32.dp, 32.dp), Modifier.padding(start = 40.dp))
    }
    // Icons load asynchronously, hence the wait; (36, 36) is the centre of the first 32-pixel
    // icon, which starts at 20.
    waitUntil(timeoutMillis = 3000) { pixel(36, 36) == Color.Red }
    // Four pixels into the icon, above its shape, the area's white still shows.
    assertEquals(Color.White, pixel(36, 24))
    // 76 is the centre of the second icon.
    waitUntil(timeoutMillis = 3000) { pixel(76, 36) == Theme.default[ThemeKeys.iconPrimary] }
  }

  @Test
  fun anIconLoadCancelledMidReadLoadsOnTheNextCall() = runBlocking {
    var reads = 0
    val reader = object : IconResourceReader {
      override suspend fun read(path: String): ByteArray? {
        // reads++ == 0 is true only on the first call, so only the first read suspends until
        // cancelled.
        if (reads++ == 0) awaitCancellation()
        return ClasspathIconReader.read(path)
      }
    }
    val icon = IconData(Theme.default[ThemeKeys.chevronDownIcon], Density(2f), null, reader)
    // The 200 ms timeout cancels the load while it is suspended in the first read.
    assertNull(withTimeoutOrNull(200) { loadIconPainter(icon) })
    // The next call reads again and succeeds, so the cancelled load left nothing behind that
    // blocks a later one.
    assertNotNull(loadIconPainter(icon))
  }

  @Test
  fun centerVisibleRegionKeepsTheMatchInViewWhenTheTextIsCut() = runComposeUiTest {
    // 95 characters, with "match" at 80 until 85, far wider than 150 dp at the default text size.
    val text = "a".repeat(80) + "match" + "b".repeat(10)
    show {
      Box(Modifier.width(150.dp)) {
        UiText(buildStringWithMatcher(text, { listOf(80 until 85) }, Color.Black), trim = Trim.CenterVisibleRegion)
      }
    }
    // Reads the text that is actually shown from the semantics node that contains the match.
    val shown = onNodeWithText("match", substring = true).fetchSemanticsNode()
      .config[SemanticsProperties.Text].first().text
    // The leading ellipsis and the shorter length show the text was cut at the start, keeping the
    // match that lies near the end.
    assertTrue(shown, shown.startsWith("\u2026") && shown.length < text.length)
  }

  @Test
  fun spinnerTurnsAndLottieDrawsItsShapeInTheGivenColour() = runComposeUiTest {
    // Frames advance only when the test tells the clock to, so the two spinner captures come from
    // known times.
    mainClock.autoAdvance = false
    show {
      ProgressSpinner(DpSize(32.dp, 32.dp), Color.Red)
      Box(Modifier.padding(start = 40.dp)) {
        LottieAnimation(Lottie.SearchingIcon(Color.Red, Color.Blue), size = DpSize(32.dp, 32.dp))
      }
    }
    // The 32 by 32 pixels from 20 until 52 in both directions, where the spinner sits.
    fun spinner() = onNodeWithTag("area").captureToImage().toPixelMap()
      .let { map -> (20 until 52).flatMap { x -> (20 until 52).map { y -> map[x, y] } } }
    // One frame first, so the initial capture shows a drawn spinner.
    mainClock.advanceTimeByFrame()
    val before = spinner()
    // 250 ms later the pixels must differ, which shows the spinner turns.
    mainClock.advanceTimeBy(250)
    assertNotEquals(before, spinner())
    // The Lottie icon starts at 60, so 76 is its centre, and it is drawn in the first colour
    // given.
    assertEquals(Color.Red, pixel(76, 36))
  }
}
