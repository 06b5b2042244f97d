package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types

import androidx.compose.runtime.Composable
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.G38Composeable

@Composable
fun streetSign() {
    // Not remembered: each recomposition builds a fresh instance, and with it a fresh feedback
    // value.
    val composeable = G38Composeable()

    Convenience.StreetSign("mama", "mia", composeable.feedback.value)
}
