// Stand-in for Anko's Fragment.startActivity with extras (androidx Fragment).
@file:JvmName("SupportAnkoIntents")

package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import org.jetbrains.anko.fillIntent

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(fillIntent(Intent(requireContext(), T::class.java), params))
}
