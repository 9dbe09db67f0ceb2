package fleet.compose.theme
import androidx.compose.ui.test.*
import elnovia.ElnoviaRoot
import gallery.ThemeSection
import androidx.compose.ui.graphics.toAwtImage
import org.junit.Test
@OptIn(ExperimentalTestApi::class)
class TmpThemeGalleryTest {
  @Test fun renders() = runComposeUiTest {
    setContent { ElnoviaRoot { ThemeSection() } }
    onNodeWithText("Click me").performClick(); onNodeWithText("status: clicked: Surface").assertExists()
    onNodeWithText("Select me").performClick(); onNodeWithText("status: selected: true").assertExists()
    onNodeWithText("Off").performClick(); onNodeWithText("status: toggled: true").assertExists()
    onRoot().captureToImage().let { img -> javax.imageio.ImageIO.write(img.toAwtImage(), "png", java.io.File("/tmp/theme-gallery.png")) }
  }
}
