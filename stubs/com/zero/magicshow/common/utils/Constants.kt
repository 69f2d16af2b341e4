// Stand-in for magicshow (com.zero.magicshow), which no registry serves: the filter types listed.
package com.zero.magicshow.common.utils

enum class MagicFilterType {
    NONE, WARM, COOL, SEPIA, GRAY, SKETCH
}

object Constants {
    @JvmField
    val FILTER_TYPES = MagicFilterType.values()
}
