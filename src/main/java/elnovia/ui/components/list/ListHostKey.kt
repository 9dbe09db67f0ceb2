/*
 * Singleton object implementing OverlayHostKey, usable as the list's host key.
 */
package elnovia.ui.components.list

import elnovia.ui.layout.OverlayHostKey

object ListHostKey : OverlayHostKey
