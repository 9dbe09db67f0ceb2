/*
 * Checks the shadow modifiers and their local-settings switch, hex colour parsing with percent
 * alpha, the popup modifier and outline, and Surface clicking, selecting, toggling and interaction
 * state. The Compose tests put their content in a white, 20 dp padded box tagged "area" and read
 * pixels from a capture of it. Because of that padding, a box placed at start padding p covers
 * pixels 20 + p onward.
 */
package fleet.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.unit.dp
import fleet.common.settings.LOCAL_SETTINGS_PATH_PROPERTY
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.ui.largeShadow
import fleet.compose.theme.ui.shadow
import fleet.compose.theme.ui.stringToColor
import elnovia.ElnoviaContext
import elnovia.ElnoviaRoot
import java.io.File
import org.junit.Assert.*
import org.junit.Test

/** Shadows and their local-settings switch, popup styling and outline, surfaces. */
@OptIn(ExperimentalTestApi::class)
class ThemeTest {
  private fun ComposeUiTest.show(content: @Composable ElnoviaContext.() -> Unit) =
    setContent { ElnoviaRoot { Box(Modifier.testTag("area").background(Color.White).padding(20.dp)) { content() } } }

  /** The pixel at (x, y) dp from the area's top-left corner (density 1 in tests). */
  private fun ComposeUiTest.pixel(x: Int, y: Int): Color =
    onNodeWithTag("area").captureToImage().toPixelMap()[x, y]

  @Test
  fun shadowsDrawOutsideTheShapeOnly() = runComposeUiTest {
    show {
      Box(Modifier.size(40.dp).largeShadow(RoundedCornerShape(4.dp)))
      Box(Modifier.padding(start = 100.dp).size(20.dp).shadow(Color.Red, blurRadius = 1.dp, spreadRadius = 6.dp))
    }
    // (40, 40) is inside the first 40 dp box, which covers 20 to 60, so no shadow is drawn under
    // the shape.
    assertEquals(Color.White, pixel(40, 40))
    // Three pixels below the box's bottom edge at 60, the large shadow darkens the white.
    assertTrue(pixel(40, 63).red < 0.95f)
    // A spread shadow reaches past the left side as far as past the right one.
    assertTrue(pixel(116, 30).green < 0.5f && pixel(143, 30).green < 0.5f)
  }

  @Test
  fun shadowTestFlagInLocalSettingsTakesTheShadowValuesFromThere() {
    // A temporary settings file, deleted on exit, whose contents each run of shadowBelow replaces.
    val settings = File.createTempFile("settings", ".json").apply { deleteOnExit() }
    // Writes the JSON, or deletes the file when it is null, then composes a fresh test and reads
    // the pixel 6 below the box, where an 8-pixel Y offset moves the shadow.
    fun shadowBelow(json: String?): Color {
      if (json == null) settings.delete() else settings.writeText(json)
      var color = Color.Unspecified
      runComposeUiTest {
        show { Box(Modifier.size(40.dp).largeShadow()) }
        color = pixel(40, 66)
      }
      return color
    }
    // Set before any composition, and cleared in finally so other tests do not read this file.
    System.setProperty(LOCAL_SETTINGS_PATH_PROPERTY, settings.path)
    try {
      val red = """"largeShadow.primary.color": "#FF0000", "largeShadow.primary.offsetY": 8"""
      // A red minus blue above 0.1 means the red shadow from the file is drawn; that happens only
      // when ff.shadowTest is true.
      assertTrue(shadowBelow("""{"ff.shadowTest": true, $red}""").let { it.red - it.blue > 0.1f })
      // With the flag false, or with no file at all, the shadow stays neutral even though the red
      // values are present.
      assertTrue(shadowBelow("""{"ff.shadowTest": false, $red}""").let { it.red - it.blue < 0.01f })
      assertTrue(shadowBelow(null).let { it.red - it.blue < 0.01f })
    } finally {
      System.clearProperty(LOCAL_SETTINGS_PATH_PROPERTY)
    }
  }

  @Test
  fun stringToColorReadsHexAndPercentAlphaAndGivesNullOnBadInput() {
    // A trailing % makes the last two digits a percent alpha, so 25 gives 0.25.
    assertEquals(Color(0f, 0f, 0f, 0.25f), stringToColor("#00000025%"))
    // Without %, eight digits put the alpha last, as a byte of 0x1A.
    assertEquals(Color(0x1A000000), stringToColor("#0000001A"))
    // Unlike Color.css, a leading '#' is optional here, and six digits give full opacity.
    assertEquals(Color(0xFF336699), stringToColor("336699"))
    // Null, a percent form with too few digits, five digits, a non-hex digit and a colour name all
    // give null instead of throwing.
    listOf(null, "#12%", "#00000", "#0000zz", "red").forEach { assertNull(it, stringToColor(it)) }
  }

  @Test
  fun popupModifierFillsWithThePopupBackgroundAndOutlineDrawsOnlyOutside() = runComposeUiTest {
    show {
      Box(getDefaultPopupModifier().size(40.dp))
      Box(Modifier.padding(start = 60.dp).size(20.dp).outline(2.dp, Color.Red))
    }
    // The popup box covers 20 to 60, so (40, 40) shows the popup background.
    assertEquals(Theme.default[ThemeKeys.popupBackground], pixel(40, 40))
    // The outlined box covers 80 to 100; the red 2 dp outline shows at 79 and 101 just outside it,
    // while 81 and 99 inside stay white.
    assertEquals(Color.Red, pixel(79, 30))
    assertEquals(Color.White, pixel(81, 30))
    assertEquals(Color.White, pixel(99, 30))
    assertEquals(Color.Red, pixel(101, 30))
  }

  @Test
  fun surfacesClickSelectAndToggleOnlyWhileEnabled() = runComposeUiTest {
    var clicks = 0
    var selections = 0
    var checked by mutableStateOf(false)
    show {
      Column {
        Surface(onClick = { clicks++ }, Modifier.size(20.dp).testTag("click")) {}
        // Adds 10, so any click that got through on the disabled surface would change the count.
        Surface(onClick = { clicks += 10 }, Modifier.size(20.dp).testTag("off"), enabled = false) {}
        Surface(selected = true, onClick = { selections++ }, Modifier.size(20.dp).testTag("select")) {}
        Surface(checked = checked, onCheckedChange = { checked = it }, Modifier.size(20.dp).testTag("toggle")) {}
      }
    }
    onNodeWithTag("click").performClick()
    onNodeWithTag("off").performClick()
    // selected = true is exposed to semantics as selected.
    onNodeWithTag("select").assertIsSelected().performClick()
    // The toggle starts off and turns on only because onCheckedChange writes the state it reads.
    onNodeWithTag("toggle").assertIsOff().performClick().assertIsOn()
    assertEquals(1, clicks)
    assertEquals(1, selections)
    assertTrue(checked)
  }

  @Test
  fun interactionStateFollowsHoverPressAndEnabled() = runComposeUiTest {
    val source = MutableInteractionSource()
    var enabled by mutableStateOf(true)
    var state: InteractionState? = null
    show {
      // Read on every recomposition, so state always holds the latest collected value.
      state = source.collectInteractionStateAsState(enabled).value
      Surface(onClick = {}, Modifier.size(20.dp).testTag("s"), interactionSource = source) {}
    }
    // No interaction yet gives Idle.
    assertEquals(InteractionState.Idle(), state)
    onNodeWithTag("s").performMouseInput { moveTo(center) }
    waitForIdle()
    assertEquals(InteractionState.Hovered(), state)
    onNodeWithTag("s").performMouseInput { press() }
    waitForIdle()
    // Checked with is because the other Pressed fields are not fixed here.
    assertTrue(state is InteractionState.Pressed)
    enabled = false
    waitForIdle()
    // Disabling wins while the press is still held down.
    assertEquals(InteractionState.Disabled, state)
  }
}
