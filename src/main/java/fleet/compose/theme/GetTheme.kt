package fleet.compose.theme

import elnovia.ElnoviaContext

/**
 * Function form of theme. It lives in its own file because it has the JVM name of theme's getter.
 */
fun ElnoviaContext.getTheme(): Theme = theme
