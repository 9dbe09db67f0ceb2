/*
 * Builds a button that opens a popup anchored to it, where opening one popup closes the open popup
 * of the same exclusivity group. Group ids come from one shared counter. A shared map holds, per
 * group, the state cell of the popup now shown; each popup registers its cell while shown and
 * removes it when disposed. Content inside the popup gets the close callback through
 * LocalClosePopup. The popup is placed below the anchor, or above it when it does not fit.
 */
package elnovia.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import fleet.compose.theme.components.Button
import fleet.compose.theme.components.ButtonStyle
import fleet.compose.theme.components.Colors
import fleet.compose.theme.components.buttonStyle
import fleet.compose.theme.getDefaultPopupModifier
import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.state
import java.util.concurrent.atomic.AtomicInteger

/**
 * Identifies a group of popups of which at most one is open at a time.
 */
typealias PopupExclusivityGroupId = Int

/**
 * Shared by all compositions. incrementAndGet makes the first id 1 and gives every remembered call
 * a distinct id.
 */
private val lastPopupExclusivityGroupId = AtomicInteger()

/**
 * The cell of the open popup of each group. Only touched on the UI thread.
 */
private val openPopups = HashMap<PopupExclusivityGroupId, StateCell<Boolean>>()

/**
 * A fresh group id, kept for the life of the calling composition, so by default each call site
 * forms a group of its own.
 */
@Composable
fun ElnoviaContext.rememberPopupExclusivityGroupId(): PopupExclusivityGroupId =
  remember { lastPopupExclusivityGroupId.incrementAndGet() }

/**
 * Closes the popup the current content is shown in; outside a popup it does nothing.
 */
internal val LocalClosePopup = staticCompositionLocalOf<() -> Unit> { {} }

/**
 * Opens the popup under the anchor, or above it when there is no room below.
 */
private object BelowAnchorPositionProvider : PopupPositionProvider {
  /**
   * Returns the popup's top-left corner in window pixels, keeping the popup inside the window
   * wherever the bounds allow.
   */
  override fun calculatePosition(
    anchorBounds: IntRect,
    windowSize: IntSize,
    layoutDirection: LayoutDirection,
    popupContentSize: IntSize,
  ): IntOffset {
    // Example: window height 800, anchor top 670 and bottom 700, popup height 200. 700 + 200 = 900
    // > 800, so it does not fit below and y = 670 - 200 = 470.
    val fitsBelow = anchorBounds.bottom + popupContentSize.height <= windowSize.height
    // When the popup is taller than the space above the anchor, the clamp to 0 keeps it inside the
    // window, overlapping the anchor instead.
    val y = if (fitsBelow) anchorBounds.bottom else (anchorBounds.top - popupContentSize.height).coerceAtLeast(0)
    // The popup is left-aligned with the anchor but pulled left so its right edge stays inside the
    // window. Example: window width 1000, popup 300, anchor left 850, so x = 700. A popup wider
    // than the window ends at x = 0.
    val x = anchorBounds.left.coerceAtMost(windowSize.width - popupContentSize.width).coerceAtLeast(0)
    return IntOffset(x, y)
  }
}

/**
 * A button in [buttonStyle] that toggles [popupShownState] and, while it is true, shows
 * [popupBuilder] in a popup under the button. The popup closes on Escape, on a click outside it,
 * and when its content calls [LocalClosePopup] (a [fleet.compose.theme.components.Menu] does so
 * on a choice). Opening it closes any other open popup of [popupExclusivityGroupId]. The content
 * gets the resolved button colors and whether the popup is open.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ElnoviaContext.popupButton(
  popupBuilder: @Composable ElnoviaContext.() -> Unit,
  modifier: Modifier = Modifier,
  buttonStyle: ButtonStyle = buttonStyle(),
  enabled: Boolean = true,
  popupShownState: StateCell<Boolean> = state { false },
  popupExclusivityGroupId: PopupExclusivityGroupId = rememberPopupExclusivityGroupId(),
  content: @Composable ElnoviaContext.(Colors, Boolean) -> Unit,
) {
  // A disabled button cannot open its popup, and hides one opened before it was disabled.
  val shown = enabled && popupShownState.read()
  // Writing false into the caller's cell hides the popup on the next composition, since shown is
  // read from that cell. The same lambda serves dismissal, Escape and LocalClosePopup.
  val close = { popupShownState.update { false } }
  // A press on the button itself is no click outside the popup: the button's own click closes it,
  // where closing on the press would let that click open it again.
  val pointerOverButton = remember { booleanArrayOf(false) }
  // The box makes the button and its popup one layout child, and anchors the popup to the button.
  Box(
    modifier
      .onPointerEvent(PointerEventType.Enter) { pointerOverButton[0] = true }
      .onPointerEvent(PointerEventType.Exit) { pointerOverButton[0] = false },
    propagateMinConstraints = true,
  ) {
    // Toggling rather than setting to true means a click on the button while the popup is open
    // closes it.
    Button(
      onClick = { popupShownState.update { !it } },
      style = buttonStyle,
      enabled = enabled,
    ) { colors ->
      content(colors, shown)
    }
    // The effect and the Popup exist only inside this branch, so hiding the popup also disposes
    // its registration in openPopups.
    if (shown) {
      // Keyed on the cell and the group, so a new cell or group id first unregisters the old pair
      // and then registers the new one.
      DisposableEffect(popupShownState, popupExclusivityGroupId) {
        // put returns the cell registered before. If that belongs to another popup of the group,
        // setting it false closes that popup. If it is this popup's own cell, nothing is closed.
        openPopups.put(popupExclusivityGroupId, popupShownState)
          ?.takeIf { it !== popupShownState }
          ?.update { false }
        // The two-argument remove deletes the entry only while it still maps to this cell. A popup
        // closed by a newer one therefore leaves the newer popup's entry in place.
        onDispose { openPopups.remove(popupExclusivityGroupId, popupShownState) }
      }
      // onKeyEvent returns true, and so consumes the event, only for an Escape key-down. Every
      // other key passes on to the popup's content.
      Popup(
        popupPositionProvider = BelowAnchorPositionProvider,
        onDismissRequest = { if (!pointerOverButton[0]) close() },
        // Focusable, so it gets Escape; a click outside also reaches what it lands on, so another
        // popup button of the group opens its popup as this one closes.
        properties = PopupProperties(focusable = true, consumePointerInputOutside = false),
        onKeyEvent = {
          val escape = it.type == KeyEventType.KeyDown && it.key == Key.Escape
          if (escape) close()
          escape
        },
      ) {
        // Anything in popupBuilder, however deeply nested, can close this popup without access to
        // popupShownState. Outside any popupButton, the default no-op applies.
        CompositionLocalProvider(LocalClosePopup provides close) {
          Box(getDefaultPopupModifier()) {
            popupBuilder()
          }
        }
      }
    }
  }
}
