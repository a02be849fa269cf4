// Stand-in of the IDE platform.
package com.intellij.openapi.util.io

import java.io.File
import java.nio.file.Files
import java.nio.file.Path

object FileUtil {
  /**
   * Deletion failures are ignored here, unlike the platform's FileUtil.delete(Path), which throws
   * IOException.
   */
  fun delete(path: Path) = path.toFile().deleteRecursively()

  fun moveDirWithContent(source: File, target: File): Path = Files.move(source.toPath(), target.toPath())
}
