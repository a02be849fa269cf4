// Stand-in of the IDE platform.
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileFilter
import java.nio.file.Files
import java.nio.file.Path

fun interface ContentIterator {
  fun processFile(file: VirtualFile): Boolean
}

class ModuleFileIndex(private val root: Path) {
  fun iterateContent(iterator: ContentIterator, filter: VirtualFileFilter): Boolean = Files.walk(root).use {
    // Only regular files reach the iterator here, while the platform's content iteration also
    // visits directories.
    it.filter(Files::isRegularFile).map(::VirtualFile).filter(filter::accept).allMatch(iterator::processFile)
  }
}

class ModuleRootManager(val fileIndex: ModuleFileIndex) {
  companion object {
    fun getInstance(module: Module) = ModuleRootManager(ModuleFileIndex(module.contentRoot))
  }
}
