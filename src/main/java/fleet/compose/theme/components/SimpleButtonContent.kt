/*
 * Lays out the inside of a button and builds the decoration around it. SimpleButtonContent places
 * a left icon or loading spinner, then the text through ContentWithText, then an optional right
 * icon, all colored from the Colors the Button overload computed. buttonDecoration stacks the
 * focus ring, fixed-height sizing, the surface and the padding in that order around the content
 * box. buttonActivationAction registers a context action that runs onClick on the Confirm or
 * Select trigger.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import fleet.compose.foundation.text.FontFeatureTag
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.surface
import fleet.compose.theme.text.TextSpec
import elnovia.ElnoviaContext
import elnovia.model.Action
import elnovia.model.ActionPresentation
import elnovia.model.CommonTrigger
import elnovia.model.Propagate
import elnovia.ui.core.contextActions
import elnovia.ui.events.HandlerScope
import org.jetbrains.annotations.Nls

/**
 * Content of a simple button: text with an optional icon on the chosen side, or the loading text while loading.
 */
@Composable
fun ElnoviaContext.SimpleButtonContent(
    @Nls(capitalization = Nls.Capitalization.Title) text: String? = null,
    textStyle: ThemeKey<TextSpec>,
    fontFeatures: Map<FontFeatureTag, Int> = emptyMap(),
    iconKey: ThemeKey<String>? = null,
    iconSide: IconSide = IconSide.Left,
    hintText: String?,
    isLoading: Boolean = false,
    loadingText: String = "Loading\u2026",
    iconSize: DpSize?,
    alignment: Alignment = Alignment.Center,
    iconPalette: Map<String, Color>? = null,
    textColor: Color,
    hintTextColor: Color
) {
    // Without an explicit palette the icon is tinted with the text color
    val colorPalette = iconPalette ?: mapOf("icon" to textColor)

    // The Box in Button propagates min constraints, so this Box can be wider than the row.
    // alignment then decides where the row sits, for example CenterStart in Menu items.
    Box(contentAlignment = alignment) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The loading spinner always takes the left slot, even when the icon is set to the
            // right side, so the button keeps one leading indicator while loading.
            val shouldShowLeftIcon = isLoading || (iconSide == IconSide.Left && iconKey != null)
            if (shouldShowLeftIcon) {
                if (isLoading) {
                    // The spinner is sized from iconSize and colored with the text color rather
                    // than the palette, so it follows the state's foreground even when a palette
                    // is set.
                    LoadingSpinnerForIconSize(iconSize, textColor)
                } else {
                    // Reaching here means isLoading is false, so the condition above guarantees
                    // iconKey is non-null.
                    Icon(
                        icon = iconKey!!,
                        modifier = Modifier,
                        size = iconSize,
                        iconPalette = colorPalette,
                    )
                }
            }
            // Gets isLoading and loadingText as well as the button text, so it can show the
            // loading text in its place while loading.
            ContentWithText(
                buttonText = text,
                isLoading = isLoading,
                loadingText = loadingText,
                textStyle = textStyle,
                fontFeatures = fontFeatures,
                hintText = hintText,
                textColor = textColor,
                hintTextColor = hintTextColor,
            )
            // The right icon is hidden while loading so the spinner is the only graphic shown.
            val shouldShowRightIcon = !isLoading && iconSide == IconSide.Right && iconKey != null
            if (shouldShowRightIcon) {
                Icon(
                    icon = iconKey,
                    size = iconSize,
                    iconPalette = colorPalette,
                )
            }
        }
    }
}

/**
 * Button decorations applied over the top of button elements. Decorations might include:
 * - Focus ring
 * - Size constraints
 * - Shape
 * - Background
 * - Border
 * - Content padding
 */
@Composable
internal fun Modifier.buttonDecoration(
    decorations: ButtonDecorations,
    focusState: FocusState?,
    colors: Colors
): Modifier {
    // A null focus state counts as unfocused.
    val isFocused: Boolean = focusState?.isFocused ?: false
    // The focus ring is applied first, making it the outermost layer around the sized surface.
    val withFocusRing = if (decorations.focusRing) {
        // The ring is drawn just outside the shape without changing the layout size, so turning
        // focus on or off does not move the button. It uses focusedOuterBorder in every state,
        // including Disabled.
        focusRing(isFocused, decorations.shape, colors.focusRing)
    } else {
        this
    }
    // minHeight and maxHeight are both set to the same height, so the height is fixed; only the
    // width can grow past its minimum.
    val sized = withFocusRing.sizeIn(
        minWidth = decorations.minWidth,
        minHeight = decorations.height,
        maxHeight = decorations.height
    )
    // Background and border are drawn only when a border thickness is set
    val borderThickness = decorations.borderThickness
    val withSurface = if (borderThickness != null) {
        // The ghost style sets Thickness.regular, so ghost buttons always take this branch. For
        // them, 20dp height minus 2dp padding on each side leaves 16dp for content.
        sized.surface(
            background = colors.background,
            border = BorderStroke(borderThickness, colors.border),
            shape = decorations.shape
        )
    } else {
        sized
    }
    // Padding comes after the surface, so it sits inside the background and border.
    return withSurface.padding(decorations.contentPadding)
}

/**
 * Confirm and Select both trigger the same activation, and isEnabled decides whether it runs.
 */
fun Modifier.buttonActivationAction(enabled: Boolean, onClick: HandlerScope.() -> Unit): Modifier = contextActions(
    Action(
        id = ButtonActionIds.Activation.id,
        presentation = ActionPresentation(
            title = "Button Activation",
            isEnabled = enabled,
        ),
        triggers = setOf(CommonTrigger.Confirm, CommonTrigger.Select),
    ) { actionContext ->
        onClick(HandlerScope(actionContext))
        // STOP keeps the activation from propagating further once this button has handled it.
        Propagate.STOP
    }
)
