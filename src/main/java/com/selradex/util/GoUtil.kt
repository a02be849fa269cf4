/*
 * Treats a name as a Go file when it ends in ".go", case-sensitively.
 */
package com.selradex.util

object GoUtil {
  fun isGoFile(name: CharSequence) = name.endsWith(".go")
}
