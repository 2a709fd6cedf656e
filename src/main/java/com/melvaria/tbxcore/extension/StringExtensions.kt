package com.melvaria.tbxcore.extension

/** True when this text contains at least one of [others]. */
fun CharSequence.containsSomeOf(others: Array<out CharSequence>, ignoreCase: Boolean = false): Boolean =
    others.any { contains(it, ignoreCase) }
