/*
 * Stand-in for the magicshow camera and GPU filter library (com.zero.magicshow), which no registry
 * here serves: the filter types this app lists. No filter is drawn by this stand-in.
 */
package com.zero.magicshow.common.utils

enum class MagicFilterType {
    NONE, WARM, COOL, SEPIA, GRAY, SKETCH
}

object Constants {
    @JvmField
    val FILTER_TYPES = MagicFilterType.values()
}
