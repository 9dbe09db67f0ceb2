/*
 * Entry point: opens one 1100 by 900 dp window whose close request exits the application. Inside
 * ElnoviaRoot it stacks the gallery sections 24 dp apart in a single vertically scrolling column.
 * The sections are ElnoviaContext extensions, which ElnoviaRoot's content lambda makes callable.
 */
package gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import elnovia.ElnoviaRoot

/** The gallery example: one window that shows every component of the library, grouped by area. */
fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Gallery", state = rememberWindowState(size = DpSize(1100.dp, 900.dp))) {
        ElnoviaRoot {
            // Scrolling is applied before padding, so the 16 dp padding scrolls along with the
            // content.
            Column(
                Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                ButtonsSection()
                ListsSection()
                ThemeSection()
                EditorSection()
            }
        }
    }
}
