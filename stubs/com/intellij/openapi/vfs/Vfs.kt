// Stand-in of the IDE platform.
package com.intellij.openapi.vfs

import java.nio.file.Path

/**
 * Wraps a Path here, unlike the platform's abstract VirtualFile.
 */
class VirtualFile(val path: Path) {
  val nameSequence: CharSequence get() = "${path.fileName}"
}

fun interface VirtualFileFilter {
  fun accept(file: VirtualFile): Boolean

  fun and(other: VirtualFileFilter) = VirtualFileFilter { accept(it) && other.accept(it) }
}
