// Stand-in for Anko Commons' intentFor (org.jetbrains.anko:anko-commons, not served here).
@file:JvmName("IntentsKt")
package org.jetbrains.anko

import android.content.Context
import android.content.Intent

/** An explicit intent for the activity T, with the pairs as (string) extras. */
inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, String?>): Intent {
    val intent = Intent(this, T::class.java)
    params.forEach { (key, value) -> intent.putExtra(key, value) }
    return intent
}
